/*
 * Defines a game gift-pack attachment carrying display text, icon, red pack id, claim tip and game
 * type, all starting as "".
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

/**
 * description：群游戏礼包
 */

public class GameBonusAttachment implements IAttachmentBean {

    // 显示文本
    public String text;
    // icon icon链接
    public String icon;
    // red_pack_id 红包 id
    public String red_pack_id;
    // red_pack_tips 领取后提示文案
    public String red_pack_tips;
    // group_type 群游戏类型
    public String group_type;

    public GameBonusAttachment() {

        text = "";
        icon = "";
        red_pack_id = "";
        red_pack_tips = "";
        group_type = "";
    }

    @Override
    public int getType() {
        return 114;
    }

    @Override
    public String getDesc(boolean remoteSync) {
        // The summary is a fixed prompt to claim the gift pack, whatever the fields or remoteSync
        // hold.
        return "[轻友世界]点击领取礼包";
    }

    @Override
    public String getMsgType() {
        return "QY_GAME_BONUS";
    }
}
