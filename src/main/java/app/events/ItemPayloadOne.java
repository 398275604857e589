package app.events;

import app.chat.RecentContactItem;

public class ItemPayloadOne {

    public RecentContactItem item;

    public ItemPayloadOne(RecentContactItem item) {
        this.item = item;
    }
}
