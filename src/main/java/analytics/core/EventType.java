package analytics.core;

/**
 * The kinds of tracked events, each with the name it is sent and matched under.
 */
public enum EventType {
    CLICK("click"),
    VIEW("view"),
    PAGE_VIEW_START("page_view_start"),
    PAGE_VIEW_END("page_view_end"),
    LOG("log");

    private final String key;

    EventType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return key;
    }

    public String getEventName() {
        return key;
    }
}
