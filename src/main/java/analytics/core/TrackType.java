package analytics.core;

/**
 * How an event is counted: a custom record (logs), a counter or a timed event.
 */
public enum TrackType {
    CUSTOM("custom"),
    COUNTER("counter"),
    TIMER("timer");

    private final String eventType;

    TrackType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    /** Each of these carries the device block. */
    public boolean isTrackEvent() {
        return true;
    }

    public boolean isSystemEvent() {
        return false;
    }
}
