/*
 * Observer for a String request made for a TrendCommentFragment; an error shows a toast with the
 * exception message, and a result shows a toast and then finishes the fragment's host activity.
 */
package app.media.grid;

import app.net.observer.DefaultObserver;
import app.net.error.ApiException;
import app.util.toast.ToastUtils;

public class CloseOnSuccessSubscriber extends DefaultObserver<String> {
    public final TrendCommentFragment owner;

    public CloseOnSuccessSubscriber(TrendCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException ex) {
        ToastUtils.showToast(owner.activity, ex == null ? "" : ex.getMessage());
    }

    @Override
    public void onNext(String result) {
        ToastUtils.showToast(owner.activity, "");
        // getActivity() is null once the fragment is detached, so finishing is skipped instead of
        // throwing.
        if (owner.getActivity() != null) {
            owner.getActivity().finish();
        }
    }
}
