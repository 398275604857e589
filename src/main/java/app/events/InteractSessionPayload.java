/*
 * Carries one RecentContactItem, held in the public item field for listeners.
 */
package app.events;

import app.chat.RecentContactItem;

public class InteractSessionPayload {

    public RecentContactItem item;

    public InteractSessionPayload(RecentContactItem item) {
        this.item = item;
    }
}
