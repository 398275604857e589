/*
 * Defines an opening dynamic attachment; the constructor fills icon_url, dynamic_type and
 * dynamic_text with "" but leaves dynamic_id and callback_msg null.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

/**
 * description：开屏动态
 */

public class GameLandDynamicAttachment implements IAttachmentBean {

    // 显示文本
    public String dynamic_text;
    // icon
    public String icon_url;
    // 类型
    public String dynamic_type;
    // id
    public String dynamic_id;
    // msg
    public String callback_msg;


    public GameLandDynamicAttachment() {

        icon_url = "";
        dynamic_type = "";
        dynamic_text = "";
    }

    @Override
    public String getDesc(boolean remoteSync) {
        // Returns dynamic_text as it is, so the summary is null if that field was later set to
        // null.
        return dynamic_text;
    }

    @Override
    public int getType() {
        return 113;
    }

    @Override
    public String getMsgType() {
        return "QY_GAME_LAND_DYNAMIC";
    }
}
