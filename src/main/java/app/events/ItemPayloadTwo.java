package app.events;

import app.chat.RecentContactItem;

public class ItemPayloadTwo {

    public RecentContactItem item;

    public ItemPayloadTwo(RecentContactItem item) {
        this.item = item;
    }
}
