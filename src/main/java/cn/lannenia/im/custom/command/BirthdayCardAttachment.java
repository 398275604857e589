/*
 * Describes a birthday card with an image and content text. It inherits the visible_uids list from
 * ChatRoomBaseAttachment and uses its content, unchanged, as the summary on both sides.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

public class BirthdayCardAttachment extends ChatRoomBaseAttachment {
    public String img = "";
    public String content = "";

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return this.content;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "BIRTHDAY_CARD";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_BIRTHDAY_CARD;
    }
}
