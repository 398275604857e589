/*
 * Describes a pinned room message with content and a maximum show time in seconds. It inherits
 * visible_uids and is marked @Keep. Its summary is the content itself.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

import androidx.annotation.Keep;

@Keep
public class ChatRoomTopMsgAttachment extends ChatRoomBaseAttachment {
    public int max_show_seconds;
    public String msg_content;

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        // msg_content has no default, so this returns null until the field is assigned.
        return this.msg_content;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "CHAT_ROOM_TOP_MSG";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TOP_MSG;
    }
}
