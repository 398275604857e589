package analytics.core;

/**
 * The event cache: one row per event, its JSON under "data".
 */
public class EventContract {

    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_CREATED_AT = "created_at";

    public enum EventTable {
        EVENTS("events");

        private final String name;

        EventTable(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
