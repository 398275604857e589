/*
 * Keeps text under the "first_day" key; get returns null when nothing is stored or loading failed.
 */
package analytics.core.store;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class FirstDayStore extends PersistentStore {

    public FirstDayStore(Future<SharedPreferences> preferences) {
        super(preferences, "first_day");
    }

    public String get() {
        return read();
    }

    public void set(String value) {
        write(value);
    }
}
