package im.model;

import app.chat.MessageItem2;

/**
 * Pairs a message item with a timestamp in a single object.
 */
public class TimedMessage {
    public MessageItem2 entry;
    public long timestamp;

    public TimedMessage(MessageItem2 entry, long timestamp) {
        this.entry = entry;
        this.timestamp = timestamp;
    }
}
