/*
 * Carries one group-member title attachment object in a public field that callers can change.
 */
package app.events;

import cn.lannenia.im.custom.command.GroupMemberTitleAttachment;

public class GroupMemberTitlePayload {

    public GroupMemberTitleAttachment title;

    public GroupMemberTitlePayload(GroupMemberTitleAttachment title) {
        this.title = title;
    }
}
