/*
 * Callback contract for a request's values, its completion and its mapped ApiException errors.
 */
package app.net.observer;

import app.net.error.ApiException;

public abstract class BaseObserver<T> {

    public abstract void onNext(T t);

    public abstract void onCompleted();

    public abstract void onError(ApiException response);
}
