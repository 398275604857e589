/*
 * Bundles three separate lists of chat list items, each stored by reference. Any of the three may
 * be passed as null, since the constructor does not check them.
 */
package app.events;

import app.chat.ChatListItem;

import java.util.List;

public class ThreeListPayload {
    public List<ChatListItem> first;
    public List<ChatListItem> second;
    public List<ChatListItem> third;

    public ThreeListPayload(List<ChatListItem> first, List<ChatListItem> second, List<ChatListItem> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
