package app.events;

public class TimestampPayload {

    public long timestamp;

    public TimestampPayload(long timestamp, boolean success) {
        this.timestamp = timestamp;
    }
}
