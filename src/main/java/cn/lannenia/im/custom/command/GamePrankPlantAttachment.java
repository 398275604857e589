/*
 * Defines a prank-planting message attachment with sender and receiver texts, prop name, button
 * text, expiry tip and the user involved.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.UserInfoBean;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * description：种植
 */

public class GamePrankPlantAttachment implements IAttachmentBean {

    public String sender_text;

    public String receiver_text;

    public String prop_name;

    public String btn_text;

    public String expire_tip;

    public UserInfoBean user_info;

    /**
     * All five strings start as "", while user_info stays null until set.
     */
    public GamePrankPlantAttachment() {

        sender_text = "";
        receiver_text = "";
        prop_name = "";
        expire_tip = "";
        btn_text = "";
    }

    @Override
    public int getType() {
        return 115;
    }

    @Override
    public String getDesc(boolean remoteSync) {
        // The summary is a fixed text, independent of the fields and of remoteSync.
        return "[轻友世界]我给你种出了整蛊头饰";
    }

    @Override
    public String getMsgType() {
        return "QY_GAME_PRANK_PLANT";
    }
}
