/*
 * Carries one chat-input attachment object in a public field that callers can change.
 */
package app.events;

import cn.lannenia.im.custom.command.ChatInputAttachment;

public class ChatInputAttachmentPayload {

    public ChatInputAttachment attachment;

    public ChatInputAttachmentPayload(ChatInputAttachment attachment) {
        this.attachment = attachment;
    }
}
