/*
 * Carries the id of the group whose profile should be refreshed.
 */
package app.events;

public class GroupProfileRefreshPayload {

    public long groupId;

    public GroupProfileRefreshPayload(long groupId) {
        this.groupId = groupId;
    }
}
