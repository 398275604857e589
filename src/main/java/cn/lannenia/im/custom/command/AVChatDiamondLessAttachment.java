/*
 * Describes an attachment tagged VIDEO_DIAMOND_NOT_ENOUGH that carries a remaining time and three
 * text fields; its summary text is always empty and its type code is
 * ChatConstant.MESSAGE_TYPE_VIDEO_DIAMOND_LESS.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class AVChatDiamondLessAttachment implements IAttachmentBean {
    public int remain_time;
    /**
     * The text fields start as empty strings, not null, until something assigns them.
     */
    public String video_flag = "";
    public String dialog_tip = "";
    public String btn_text = "";

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "VIDEO_DIAMOND_NOT_ENOUGH";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VIDEO_DIAMOND_LESS;
    }
}
