/*
 * Reads the JSON text stored under the "profile" key. The object returned is freshly parsed on
 * each call, so changing it does not change what is stored.
 */
package analytics.core.store;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Future;

/**
 * The common properties merged into every event; empty until some are stored.
 */
public class ProfileStore extends PersistentStore {

    public ProfileStore(Future<SharedPreferences> preferences) {
        super(preferences, "profile");
    }

    public JSONObject get() {
        String text = read();
        if (text != null) {
            try {
                return new JSONObject(text);
            } catch (JSONException ignored) {
            }
        }
        // Absent or unparseable text gives a new empty object, so get never returns null.
        return new JSONObject();
    }
}
