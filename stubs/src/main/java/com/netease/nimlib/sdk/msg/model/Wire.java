// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a message's extension maps travel as JSON;
// the receiver reads JSON objects back as HashMap and arrays as ArrayList.
package com.netease.nimlib.sdk.msg.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Wire {
    public static String write(Map<String, Object> map) {
        return map == null ? null : new JSONObject(map).toString();
    }

    public static HashMap<String, Object> read(String json) {
        if (json == null) return null;
        try {
            return map(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static HashMap<String, Object> map(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, value(json.get(key)));
        }
        return map;
    }

    private static Object value(Object v) throws JSONException {
        if (v instanceof JSONObject) return map((JSONObject) v);
        if (v instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) list.add(value(((JSONArray) v).get(i)));
            return list;
        }
        return v == JSONObject.NULL ? null : v;
    }
}
