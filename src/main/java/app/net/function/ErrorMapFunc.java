/*
 * Converts any upstream error into an error Observable carrying the ApiException chosen by
 * fromThrowable.
 */
package app.net.function;

import app.net.error.ApiException;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

public class ErrorMapFunc<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        return Observable.error(ApiException.fromThrowable(throwable));
    }
}
