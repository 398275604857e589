/*
 * Has no fields and serves only as a command tagged CHAT_DELETE_FRIEND_COMMAND. It reports type 0
 * and an empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

public class DeleteFriendAttachment implements IAttachmentBean {
    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "CHAT_DELETE_FRIEND_COMMAND";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return 0;
    }
}
