/*
 * Lets subclasses implement only onSuccess; failures and exceptions are ignored.
 */
package app.request.callback;

import com.netease.nimlib.sdk.RequestCallback;

public abstract class SimpleCallback<T> implements RequestCallback<T> {

    @Override
    public void onException(Throwable e) {
    }

    @Override
    public void onFailed(int c) {
    }
}
