/*
 * Parses a whole response body as JSON into a reflective Type, so generic targets such as lists
 * can be built.
 */
package app.net.function;

import app.log.Logger;

import app.json.JsonUtils;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class TypeBodyFunc<T> implements Function<ResponseBody, T> {
    public Type type;

    public TypeBodyFunc(Type type) {
        this.type = type;
    }

    @Override
    public T apply(ResponseBody responseBody) throws Exception {
        try {
            String resBody = responseBody.string();
            Logger.d("ApiFunc", "responseBody:" + resBody);
            return JsonUtils.getInstance().fromJson(resBody, type);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            responseBody.close();
        }
        // A failed read is printed and gives null; the finally block has already closed the body.
        return null;
    }
}
