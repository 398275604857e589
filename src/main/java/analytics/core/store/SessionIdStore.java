/*
 * Keeps the session id under "session_id"; ActivityLifecycleTracker replaces it with a random UUID
 * on a new session.
 */
package analytics.core.store;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class SessionIdStore extends PersistentStore {

    public SessionIdStore(Future<SharedPreferences> preferences) {
        super(preferences, "session_id");
    }

    public String get() {
        return read();
    }

    public void set(String value) {
        write(value);
    }
}
