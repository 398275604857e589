/*
 * Abstract base for room attachments that adds a visible_uids list and leaves the interface
 * methods to its subclasses.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

public abstract class ChatRoomBaseAttachment implements IAttachmentBean {
    public List<Long> visible_uids;
}
