/*
 * Fluent wrapper that fills one JSONObject through chained put calls and hands the same instance
 * back from both getJson and build, so later puts still show in an object already handed out.
 */
package app.util2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    public JSONObject json;

    public JsonBuilder() {
        json = new JSONObject();
    }

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    public JsonBuilder put(String key, Object value) {
        // Null values are dropped rather than stored, so the key stays absent. A JSONException is
        // printed and the chain continues.
        if (value != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    /** The object built so far; callers read it under both names. */
    public JSONObject build() {
        return json;
    }
}
