package c.c.d.j0.function;

import app.log.Logger;

import app.json.JsonUtils;

import e.a.r.d_2;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Same as ClassBodyFunc but parses against a full Type, so generic targets are possible.
 */
public class TypeBodyFunc<T> implements d_2<ResponseBody, T> {
    public Type type;

    public TypeBodyFunc(Type type) {
        this.type = type;
    }

    @Override
    public T a(ResponseBody responseBody) throws Exception {
        try {
            String resBody = responseBody.string();
            Logger.d("ApiFunc", "responseBody:" + resBody);
            return JsonUtils.getInstance().fromJson(resBody, type);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            responseBody.close();
        }
        // Returned only after an IOException.
        return null;
    }
}
