/*
 * Defines a card inviting a user into a group game, with icon, group id, title, content, button
 * text and scheme.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

/**
 * description：群游戏邀请卡片
 */

public class InviteGameCardAttachment implements IAttachmentBean {

    // icon icon链接
    public String icon;
    // 群组 id
    public long group_id;
    // 标题
    public String title;
    //  内容
    public String content;
    // 按钮
    public String bt_text;
    // scheme
    public String scheme;

    /**
     * The five strings start as "", and group_id stays 0 until assigned.
     */
    public InviteGameCardAttachment() {
        
        icon = "";
        title = "";
        content = "";
        bt_text = "";
        scheme = "";
    }

    @Override
    public int getType() {
        return 111;
    }

    @Override
    public String getDesc(boolean remoteSync) {
        // The summary is a fixed invitation text regardless of the card's fields.
        return "[邀请你加入轻友世界]";
    }

    @Override
    public String getMsgType() {
        return "INVITE_JOIN_QY_GAME";
    }
}
