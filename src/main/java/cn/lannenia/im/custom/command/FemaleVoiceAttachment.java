/*
 * Describes a voice message with an avatar, content, a duration in milliseconds and a voice URL.
 * Its summary falls back to a fixed tag when the content is empty.
 */
package cn.lannenia.im.custom.command;

import android.text.TextUtils;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class FemaleVoiceAttachment implements IAttachmentBean {
    public String avatar = "";
    public String content = "";
    public long duration_ms;
    public String voice_url = "";

    @Override
    public String getDesc(boolean isSender) {
        // Null or empty content gives the fixed Chinese voice-message tag.
        return TextUtils.isEmpty(this.content) ? "[语音消息]" : this.content;
    }

    @Override
    public String getMsgType() {
        return "FIRST_CHAT_FEMALE_VOICE_SEND";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_FEMALE_VOICE_SEND;
    }
}
