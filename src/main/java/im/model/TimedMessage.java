/*
 * Stamps one chat list entry with a long timestamp whose unit is chosen by whoever builds it.
 */
package im.model;

import app.chat.ChatListItem;

public class TimedMessage {
    public ChatListItem entry;
    public long timestamp;

    public TimedMessage(ChatListItem entry, long timestamp) {
        this.entry = entry;
        this.timestamp = timestamp;
    }
}
