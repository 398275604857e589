/*
 * Pairs a long timestamp with a boolean flag, both set through the single constructor.
 */
package app.events;

public class TimestampFlagPayload {

    public long timestamp;
    public boolean enabled;

    public TimestampFlagPayload(long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
