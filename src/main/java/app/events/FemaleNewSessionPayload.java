/*
 * Carries one RecentContactItem, held in the public item field for listeners.
 */
package app.events;

import app.chat.RecentContactItem;

public class FemaleNewSessionPayload {

    public RecentContactItem item;

    public FemaleNewSessionPayload(RecentContactItem item) {
        this.item = item;
    }
}
