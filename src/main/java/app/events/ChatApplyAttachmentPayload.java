/*
 * Carries one chat-apply attachment object in a public field that callers can change.
 */
package app.events;

import cn.lannenia.im.custom.command.ChatApplyAttachment;

public class ChatApplyAttachmentPayload {

    public ChatApplyAttachment attachment;

    public ChatApplyAttachmentPayload(ChatApplyAttachment attachment) {
        this.attachment = attachment;
    }
}
