/*
 * Reports group join applications with an application count and a group id. It inherits
 * visible_uids from ChatRoomBaseAttachment, is tagged GROUP_APPLY_MSG and always returns an empty
 * summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

public class ChatApplyAttachment extends ChatRoomBaseAttachment {
    public int apply_number;
    public long group_id;

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "GROUP_APPLY_MSG";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_GROUP_APPLY_MSG;
    }
}
