/*
 * Attachment bean that carries the current intimacy value under message type
 * CHAT_INTIMACY_INCR_COMMAND and numeric type 15.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 亲密度变化带字段
 */
public class ChatIntimacyAttachment implements IAttachmentBean {
    public int intimacy; //当前亲密度

    public int getIntimacy() {
        return intimacy;
    }

    @Override
    public String getMsgType() {
        return "CHAT_INTIMACY_INCR_COMMAND";
    }

    @Override
    public int getType() {
        return 15;
    }

    @Override
    public String getDesc(boolean isSender) {
        // Gives an empty string rather than null, whichever side sent it.
        return "";
    }
}
