/*
 * Carries one content string for a become-friends message. getDesc returns that string unchanged
 * on both sides, and the message is tagged chat_become_friend_message.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class BecomeFriendAttachment implements IAttachmentBean {
    /**
     * The empty default is replaced by the constructor's argument, which may be null.
     */
    public String content = "";

    public BecomeFriendAttachment(String content) {
        this.content = content;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return this.content;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "chat_become_friend_message";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_BECOME_FRIEND;
    }
}
