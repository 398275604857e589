/*
 * Carries one RecentContactItem, held in the public item field for listeners.
 */
package app.events;

import app.chat.RecentContactItem;

public class UnReplySessionPayload {

    public RecentContactItem item;

    public UnReplySessionPayload(RecentContactItem item) {
        this.item = item;
    }
}
