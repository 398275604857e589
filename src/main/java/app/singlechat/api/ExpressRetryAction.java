/*
 * Retry handler for the ConfirmDialog shown on error 2003: onCancel repeats the paid restart call
 * with every stored argument and source 1.
 */
package app.singlechat.api;

import app.dialog.MatchDialogCallback;

public class ExpressRetryAction extends MatchDialogCallback {
    public final ExpressResultCallback callback;

    public ExpressRetryAction(ExpressResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        callback.handler.sendPaidAction(callback.activity,
                callback.otherAccid,callback.beIdcard, 1, callback.view, callback.attachment,callback.content);
    }
}
