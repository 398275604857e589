/*
 * Holds one shared Gson, built once at class load with the lenient String and Boolean handlers
 * registered, and wraps it in helpers that do not throw. getGson, getInstance and get all return
 * that same instance. fromJson returns null for empty input or after any parse failure, printing
 * the stack trace. toJson returns an empty string for null input or on failure.
 */
package app.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 *  JSON 工具
 */
public class JsonUtils {

    /**
     * Created in the static initializer, so every caller shares one configured instance; a Gson
     * instance can be used from several threads at once.
     */
    public static  final Gson gson = createGson();

    public static Gson getGson() {
        return gson;
    }

    public static Gson getInstance() {
        return gson;
    }

    public static Gson get() {
        return gson;
    }

    public static <T> T fromJson(String paramString, Type paramType) {
        if (TextUtils.isEmpty(paramString))
            return null;
        T object = null;
        try {
            object = (T) gson.fromJson(paramString, paramType);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return object;
    }
    /**
     * Builds a parameterized type from a raw class and its type arguments, then delegates to the
     * Type overload. For example, List.class with User.class gives List<User>.
     */
    public static <T> T fromJson(String paramString, Class paramClass, Class... paramArrayOfClass) {
        return fromJson(paramString, TypeToken.getParameterized(paramClass, paramArrayOfClass).getType());
    }

    public static String toJson(Object obj) {
        if (obj == null)
            return "";
        String json = "";
        try {
            json = gson.toJson(obj);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return json;
    }

    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(String.class, new StringDeserializer());
        gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanAdapter());
        return gsonBuilder.create();
    }
}
