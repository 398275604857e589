/*
 * Carries a reminder text and a video flag for the end of a wait for a match call. Both are given
 * to the constructor and stored unchanged. It is tagged STOP_WAIT_MATCH_CALL and always returns an
 * empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class AVStopWaitMatchCallAttachment implements IAttachmentBean {
    public String remind_tip;
    public String video_flag;

    public AVStopWaitMatchCallAttachment(String remindTip, String videoFlag) {
        this.remind_tip = remindTip;
        this.video_flag = videoFlag;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "STOP_WAIT_MATCH_CALL";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_STOP_WAIT_MATCH_CALL;
    }
}
