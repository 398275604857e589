package app.net.function;

import app.net.error.ApiException;

import cn.lannenia.common.net.mode.ApiResult;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

/**
 * Turns a parsed result into a single value on success or an error carrying the server status,
 * desc and data.
 */
public class ApiResultMapFunc<T> implements Function<ApiResult<T>, Observable<T>> {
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
    public Observable<T> apply(ApiResult<T> response) throws Exception {
        if (ApiException.isSuccess(response)) {
            // A successful reply with no data emits an empty string when the target type is String,
            // completes without a value when the target type is any other class but Object, and
            // otherwise emits a plain Object.
            if (response.getData() == null) {
                if (String.class.equals(type)){
                    return Observable.just((T)"");
                }
                if (type instanceof Class && !Object.class.equals(type)) {
                    return Observable.empty();
                }
                return Observable.just((T)new Object());
            }
            return Observable.just(response.getData());
        } else {
            return Observable.error(new ApiException(new Throwable(response.getDesc()),
                    response.getStatus(), response.getData()));
        }
    }
}
