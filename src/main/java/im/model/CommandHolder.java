/*
 * Wraps one CommandAttachment so it travels as a single object, readable through the field or
 * getAttachment.
 */
package im.model;

import cn.lannenia.im.custom.CommandAttachment;

public class CommandHolder {
    public CommandAttachment attachment;

    public CommandHolder(CommandAttachment attachment) {
        this.attachment = attachment;
    }

    public CommandAttachment getAttachment() {
        return attachment;
    }
}
