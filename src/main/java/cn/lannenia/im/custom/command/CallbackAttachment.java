/*
 * Describes a call from a female user to a male user. It holds the male user's ids, nick and
 * avatar, a call type and reminder text, and always returns an empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class CallbackAttachment implements IAttachmentBean {
    public int call_type;
    public String male_avatar;
    public String male_im_account_id;
    public String male_nick_name;
    public long male_uid;
    public String remind_tip;

    /**
     * True only when call_type is exactly 1; any other value, including the default 0, counts as
     * not video.
     */
    public boolean isVideo() {
        return 1 == this.call_type;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "FEMALE_CALL";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_FEMALE_CALL;
    }
}
