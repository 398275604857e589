/*
 * Wraps a single JSONObject that every put writes into. create and getJson both return that same
 * instance, so puts made after create still change the returned object.
 */
package app.util2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSONObject by chained puts: JSONObjectBuilder.build().put(k, v).create().
 */
public class JSONObjectBuilder {
    public final JSONObject json = new JSONObject();

    public static JSONObjectBuilder build() {
        return new JSONObjectBuilder();
    }

    public JSONObjectBuilder put(String key, Object value) {
        try {
            // A null value removes the key instead of storing it.
            json.put(key, value);
        } catch (JSONException e) {
            // The JSONException is printed and swallowed, for example for a NaN or infinite
            // number, so the chain goes on without that key.
            e.printStackTrace();
        }
        return this;
    }

    public JSONObjectBuilder add(String key, Object value) {
        return put(key, value);
    }

    public JSONObject create() {
        return json;
    }

    public JSONObject getJson() {
        return json;
    }
}
