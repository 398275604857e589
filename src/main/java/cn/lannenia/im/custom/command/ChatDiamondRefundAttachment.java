/*
 * Describes a refund notice with separate male and female texts. Neither text is used by getDesc,
 * which returns the same fixed summary for every viewer.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class ChatDiamondRefundAttachment implements IAttachmentBean {
    public String male_text = "";
    public String female_text = "";

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        // Always returns a fixed Chinese tag meaning coins refunded, whatever isSender is.
        return "[金币退回]";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "CHAT_DIAMOND_REFUND";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TIP_DIAMOND_REFUND;
    }
}
