/*
 * Keeps text under the "event_cache" key; ActivityLifecycleTracker stores there the time the app
 * went to the background.
 */
package analytics.core.store;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class EventCacheStore extends PersistentStore {

    public EventCacheStore(Future<SharedPreferences> preferences) {
        super(preferences, "event_cache");
    }

    public String get() {
        return read();
    }

    public void set(String value) {
        write(value);
    }
}
