/*
 * Carries one group-info refresh attachment object in a public field that callers can change.
 */
package app.events;

import cn.lannenia.im.custom.command.GroupInfoRefreshAttachment;

public class GroupInfoRefreshPayload {

    public GroupInfoRefreshAttachment attachment;

    public GroupInfoRefreshPayload(GroupInfoRefreshAttachment attachment) {
        this.attachment = attachment;
    }
}
