/*
 * Holds a single CommandAttachment as given, with no checks, so it may be null.
 */
package im.model;

import cn.lannenia.im.custom.CommandAttachment;

public class CommandPayload {
    public CommandAttachment attachment;

    public CommandPayload(CommandAttachment attachment) {
        this.attachment = attachment;
    }

    public CommandAttachment getAttachment() {
        return attachment;
    }
}
