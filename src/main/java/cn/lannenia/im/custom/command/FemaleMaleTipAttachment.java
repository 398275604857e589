/*
 * Carries a notice with separate male and female texts plus a stored msg_type string. Its summary
 * picks one of the two texts whatever the viewer's side.
 */
package cn.lannenia.im.custom.command;

import android.text.TextUtils;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class FemaleMaleTipAttachment implements IAttachmentBean {
    public String female_text = "";
    /**
     * A separate field from the constant that getMsgType returns; this class never reads it.
     */
    public String msg_type = "";
    public String male_text = "";

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        // male_text wins when it is non-empty; otherwise female_text is used, and "" when both are
        // empty.
        return !TextUtils.isEmpty(this.male_text) ? this.male_text : !TextUtils.isEmpty(this.female_text) ? this.female_text : "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "FEMALE_MALE_TEXT_NOTICE";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.FEMALE_MALE_TEXT_TIP;
    }
}
