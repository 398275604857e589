/*
 * Wraps one call id in an attachment tagged VIDEO_HANG_UP_FAIL, with an always-empty summary.
 * There is no no-argument constructor, so creating one always needs a call id, which is stored
 * unchanged in call_id.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class AVChatHangUpAttachment implements IAttachmentBean {
    public long call_id;

    public AVChatHangUpAttachment(long callId) {
        this.call_id = callId;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "VIDEO_HANG_UP_FAIL";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_VIDEO_HANG_UP_FAIL;
    }
}
