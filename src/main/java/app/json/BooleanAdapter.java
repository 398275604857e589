/*
 * Gson adapter that reads Boolean values leniently. JSON booleans pass through, numbers map as the
 * inline note says, the exact strings true and false map to their values, and null becomes false.
 * Any other token, or a string such as "1" or "TRUE", throws a JsonParseException naming the token
 * type.
 */
package app.json;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.google.gson.JsonParseException;

import java.io.IOException;

public class BooleanAdapter extends TypeAdapter<Boolean> {
    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // Writing never emits JSON null: a null Boolean is written as false, which matches how
        // read turns null into false.
        out.value(value == null ? false : value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        switch (peek) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // A number gives true only when in.nextInt() is above zero, so 0 and -1 give false.
                return in.nextInt() > 0;
            case STRING:
                String string = in.nextString();
                if (TextUtils.equals("true", string)) {
                    return true;
                } else if (TextUtils.equals("false", string)) {
                    return false;
                }
                break;
            case NULL:
                // The null token must be consumed before returning so the reader moves past it.
                in.nextNull();
                return false;
            default:
                break;
        }
        throw new JsonParseException("Expected BOOLEAN but was " + peek);
    }
}
