/*
 * Carries a voice-call request: a content string and a request-info object. It is tagged
 * AUDIO_CHAT_REQUEST, and its summary depends on which side views it.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.VideoChatRequestInfo;

public class AudioChatRequestMsgAttachment implements IAttachmentBean {
    public String content = "";
    public VideoChatRequestInfo info;

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        // The sender sees its own content, which is empty by default. The receiver always gets a
        // fixed Chinese line saying the other side invites them to a voice call.
        return isSender ? this.content : "对方邀请你语音通话";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "AUDIO_CHAT_REQUEST";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_AUDIO_CHAT_REQUEST;
    }
}
