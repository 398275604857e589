package app.events;

import app.chat.RecentContactItem;

public class ItemPayloadThree {

    public RecentContactItem item;

    public ItemPayloadThree(RecentContactItem item) {
        this.item = item;
    }
}
