package analytics.core.store;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * One text value kept under its own key in the tracker's shared preferences, which load in the
 * background; a failed load reads as no value.
 */
public abstract class PersistentStore {

    private final Future<SharedPreferences> preferences;
    private final String key;

    PersistentStore(Future<SharedPreferences> preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    private SharedPreferences prefs() {
        try {
            return preferences.get();
        } catch (Exception e) {
            return null;
        }
    }

    String read() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    void write(String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
