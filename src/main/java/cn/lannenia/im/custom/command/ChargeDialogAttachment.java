/*
 * Describes a charge dialog with a background and a number of seconds left. It inherits
 * visible_uids from ChatRoomBaseAttachment and always returns an empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

public class ChargeDialogAttachment extends ChatRoomBaseAttachment {
    public String dialog_bg = "";
    public int left_seconds;

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "CHARGE_DIALOG";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHARGE_DIALOG;
    }
}
