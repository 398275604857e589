/*
 * Carries the unreplied unread count as a single int field.
 */
package app.events;

public class UnReplyUnreadCountPayload {

    public int count;

    public UnReplyUnreadCountPayload(int count) {
        this.count = count;
    }
}
