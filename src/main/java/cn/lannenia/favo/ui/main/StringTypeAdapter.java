/*
 * A Gson TypeAdapter that reads any JSON value into a String. Null gives "", and a boolean gives
 * "true" or "false". Arrays and objects are read recursively into strings. Writing emits the
 * string as it is.
 */
package cn.lannenia.favo.ui.main;

import androidx.annotation.Keep;

import app.json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

@Keep
public class StringTypeAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        JsonToken jsonToken = reader.peek();
        if (jsonToken == JsonToken.NULL) {
            // The null token must be consumed before returning, or the reader would stay on it.
            reader.nextNull();
            return "";
        } else if (jsonToken == JsonToken.BOOLEAN) {
            return Boolean.toString(reader.nextBoolean());
        } else if (jsonToken == JsonToken.BEGIN_ARRAY) {
            JsonArray jsonElements = new JsonArray();
            reader.beginArray();
            while (reader.hasNext()) {
                jsonElements.add(read(reader));
            }
            reader.endArray();
            // A single element comes back as its own string, e.g. [5] gives "5". Otherwise the
            // result is the array's JSON text with every element already a string, so [1, 2] gives
            // ["1","2"] and [] gives [].
            return jsonElements.size() == 1 ? jsonElements.getAsString() : jsonElements.toString();
        } else if (jsonToken == JsonToken.BEGIN_OBJECT) {
            Map<String, String> stringStringMap = new LinkedTreeMap<>();
            reader.beginObject();
            while (reader.hasNext()) {
                // Values are read recursively, so nested values become strings too. A repeated
                // name keeps the later value, and LinkedTreeMap keeps insertion order.
                stringStringMap.put(reader.nextName(), read(reader));
            }
            reader.endObject();
            return JsonUtils.toJson(stringStringMap);
        } else {
            // Strings and numbers both arrive here; for a number, nextString returns its text,
            // e.g. 3 becomes "3".
            return reader.nextString();
        }
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        // A null value is written as JSON null, which read turns into "" rather than null.
        writer.value(value);
    }
}
