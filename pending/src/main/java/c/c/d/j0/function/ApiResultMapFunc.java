package c.c.d.j0.function;

import app.net.error.ApiException;

import cn.lannenia.common.net.mode.ApiResult;

import e.a.i_2;

import e.a.r.d_2;

import java.lang.reflect.Type;

/**
 * Turns a parsed result into a single value on success or an error carrying the server status,
 * desc and data.
 */
public class ApiResultMapFunc<T> implements d_2<ApiResult<T>, i_2<T>> {
    public Type type;

    public ApiResultMapFunc(Type type) {
        this(type, null);
    }

    /**
     * dataType is accepted but not stored.
     */
    public ApiResultMapFunc(Type type, Type dataType) {
        this.type = type;
    }

    @Override
    public i_2<T> a(ApiResult<T> response) throws Exception {
        if (ApiException.isSuccess(response)) {
            // A successful reply with no data still emits a value: an empty string when the target
            // type is String, otherwise a plain Object.
            if (response.getData() == null) {
                if (String.class.equals(type)){
                    return i_2.c((T)"");
                }
                return i_2.c((T)new Object());
            }
            return i_2.c(response.getData());
        } else {
            return i_2.b(new ApiException(new Throwable(response.getDesc()),
                    response.getStatus(), response.getData()));
        }
    }
}
