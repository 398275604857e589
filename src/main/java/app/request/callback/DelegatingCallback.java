/*
 * Forwards every RequestCallback event unchanged to a wrapped callback, and silently drops events
 * when that callback is null. The class is not final, so subclasses can override single handlers
 * and call super to keep forwarding.
 */
package app.request.callback;

import com.netease.nimlib.sdk.RequestCallback;

public class DelegatingCallback<T> implements RequestCallback<T> {

    private final RequestCallback<T> callback;

    /**
     * A null callback is accepted here; each handler checks for it.
     */
    public DelegatingCallback(RequestCallback<T> callback) {
        this.callback = callback;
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
    public void onSuccess(T data) {
        RequestCallback<T> callback = this.callback;
        if (null != callback) {
            callback.onSuccess(data);
        }
    }
}
