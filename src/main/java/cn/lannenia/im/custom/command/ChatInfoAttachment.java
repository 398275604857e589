/*
 * Has no fields and serves only as a command tagged REFRESH_CHAT_INFO_COMMAND. Its type code is
 * ChatConstant.MESSAGE_TYPE_CHAT_REFRESH and its summary is always empty.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class ChatInfoAttachment implements IAttachmentBean {
    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "REFRESH_CHAT_INFO_COMMAND";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_REFRESH;
    }
}
