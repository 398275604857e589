/*
 * Keeps the distinct id as text under the "distinct_id" key; get returns null when nothing is
 * stored.
 */
package analytics.core.store;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class DistinctIdStore extends PersistentStore {

    public DistinctIdStore(Future<SharedPreferences> preferences) {
        super(preferences, "distinct_id");
    }

    public String get() {
        return read();
    }

    public void set(String value) {
        write(value);
    }
}
