/*
 * Runs the same Runnable for any outcome (success, failure or exception) and ignores the data,
 * error code and exception. A null action turns every event into a no-op.
 */
package app.request.callback;

import com.netease.nimlib.sdk.RequestCallback;

public class RunnableCallback<T> implements RequestCallback<T> {

    private final Runnable action;

    public RunnableCallback(Runnable action) {
        this.action = action;
    }

    private void runAction() {
        if (null != action) {
            action.run();
        }
    }

    @Override
    public void onException(Throwable e) {
        runAction();
    }

    @Override
    public void onFailed(int c) {
        runAction();
    }

    @Override
    public void onSuccess(T data) {
        runAction();
    }
}
