/*
 * Collects key-value pairs under a tag. put chains and overwrites duplicate keys, and toText gives
 * tag:{...} in HashMap's unspecified order.
 */
package app.util3;

import java.util.HashMap;
import java.util.Map;

public class LogBuilder {

    public final String tag;
    public final Map<String, Object> params = new HashMap<>();


    public LogBuilder(String tag) {
        this.tag = tag;
    }

    public LogBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public String toText() {
        return tag + ":" + params.toString();
    }

}
