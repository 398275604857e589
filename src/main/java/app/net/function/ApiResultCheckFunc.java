/*
 * Fits a flatMap step: each value becomes a one-item stream, or an error stream for a failed
 * ApiResult, so downstream operators see server failures as errors.
 */
package app.net.function;

import app.net.error.ApiException;

import cn.lannenia.common.net.mode.ApiResult;

import io.reactivex.Observable;

import io.reactivex.ObservableSource;

import io.reactivex.functions.Function;

/**
 * Non-ApiResult values pass through; an ApiResult with a non-success status becomes an
 * ApiException carrying that status.
 */
public class ApiResultCheckFunc<T> implements Function<T, ObservableSource<T>> {
    @Override
    public ObservableSource<T> apply(T response) throws Exception {

        if (response instanceof ApiResult) {
            ApiResult result = (ApiResult) response;
            if (ApiException.isSuccess(result)) {
                return Observable.just(response);
            } else {
                int code = result.getStatus();

                // The server desc becomes the message of the wrapped cause and the status goes on
                // the exception; unlike ApiResultMapFunc, data is not carried.
                return Observable.error(new ApiException(new Throwable(result.getDesc()), code));
            }
        }

        return Observable.just(response);
    }
}
