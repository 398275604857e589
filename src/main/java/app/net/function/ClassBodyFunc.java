/*
 * Reads a response body as text and returns it as is when the target class is String; otherwise it
 * parses the text as JSON into that class.
 */
package app.net.function;

import app.log.Logger;

import app.json.JsonUtils;

import io.reactivex.functions.Function;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ClassBodyFunc<T> implements Function<ResponseBody, T> {
    public Class<T> clazz;

    public ClassBodyFunc(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T apply(ResponseBody responseBody) throws Exception {
        String resBody = null;
        try {
            resBody = responseBody.string();
            Logger.d("ApiFunc", "responseBody:" + resBody);
            if ((clazz.equals(String.class))) {
                return (T) resBody;
            }
            return JsonUtils.getInstance().fromJson(resBody, clazz);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            responseBody.close();
        }
        // Reached only after an IOException. It returns resBody cast to T, which is null if the
        // read itself failed.
        return (T)resBody;
    }
}
