/*
 * Describes a match that has connected. It pairs a match type with a video-info bean and is tagged
 * VIDEO_MATCH_CONNECT. Its summary is always empty.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.AVChatInfoBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class AVMatchConnectAttachment implements IAttachmentBean {
    public long msg_expire_time = 0;
    /**
     * The constructor doesn't set this, so it stays null until it is assigned directly;
     * msg_expire_time likewise stays 0.
     */
    public String success_type;
    public String match_type;
    public AVChatInfoBean video_info;

    public AVMatchConnectAttachment(String matchType, AVChatInfoBean videoInfo) {
        this.match_type = matchType;
        this.video_info = videoInfo;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "VIDEO_MATCH_CONNECT";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_AV_MATCH_CONNECT;
    }
}
