/*
 * Describes a match call that is waiting for an answer. It holds several highlighted tip texts, a
 * match type, push text and a waiting timeout. It is tagged VIDEO_MATCH_CALLING and always returns
 * an empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class AVMatchCallingAttachment implements IAttachmentBean {
    public HighLightTextBean charge_tip;
    public HighLightTextBean expire_warn_tip;
    public String match_type;
    public HighLightTextBean msg_tip;
    /**
     * Defaults to 0, and the constructor doesn't set it.
     */
    public long msg_expire_time = 0;
    public String push_text;
    public int waiting_expire_seconds = 60;
    public HighLightTextBean remind_sub_tip = null;
    public HighLightTextBean remind_tip = null;

    /**
     * Sets only the timeout, match type and message tip; every other tip stays null and push_text
     * stays null.
     */
    public AVMatchCallingAttachment(int waitingExpireSeconds, String matchType, HighLightTextBean msgTip) {
        // Only a positive value replaces the 60-second default: 30 sets 30, while 0 or -5 leaves
        // 60.
        if (waitingExpireSeconds > 0) {
            this.waiting_expire_seconds = waitingExpireSeconds;
        }
        this.match_type = matchType;
        this.msg_tip = msgTip;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "VIDEO_MATCH_CALLING";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_AV_MATCH_CALLING;
    }
}
