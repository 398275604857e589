/*
 * Gson deserializer that turns any JSON value into a String instead of failing. JSON null, an
 * absent element and the literal text null all become an empty string.
 */
package app.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Json字符串解析
 */

public class StringDeserializer implements JsonDeserializer<String> {

    public StringDeserializer() {
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String value = "";

        if (json != null && !json.isJsonNull()) {
            String s;
            try {
                // getAsString throws for objects, so they use toString. An array reaches
                // getAsString: [5] gives "5", while [1,2] throws and falls back to its JSON text.
                if (json.isJsonObject()) {
                    s = json.toString();
                } else {
                    s = json.getAsString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                s = String.valueOf(json);
            }
            if (!TextUtils.equals("null", s)) {
                value = s;
            }
        }
        return value;
    }
}
