/*
 * Adapts a RequestCallback that expects type T so it can receive results of type S. Each success
 * goes through the nested Converter before it is forwarded. Failures and exceptions are forwarded
 * unchanged.
 */
package app.request.callback;

import com.netease.nimlib.sdk.RequestCallback;

public class ConvertingCallback<T, S> implements RequestCallback<S> {

    private final RequestCallback<T> callback;

    private final Converter<S, T> converter;

    public ConvertingCallback(RequestCallback<T> callback, Converter<S, T> converter) {
        this.callback = callback;
        this.converter = converter;
    }

    @Override
    public void onException(Throwable e) {
        RequestCallback<T> callback = this.callback;
        if (null != callback) {
            callback.onException(e);
        }

    }

    @Override
    public void onFailed(int code) {
        RequestCallback<T> callback = this.callback;
        if (null != callback) {
            callback.onFailed(code);
        }
    }

    @Override
    public void onSuccess(S data) {
        RequestCallback<T> callback = this.callback;
        Converter<S, T> converter = this.converter;
        // If the callback or the converter is null, a success is a silent no-op and the converter
        // is never called.
        if (null != callback && null != converter) {
            callback.onSuccess(converter.convert(data));
        }
    }

    public interface Converter<S, T> {

        T convert(S source);
    }
}
