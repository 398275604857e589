/*
 * On a successful request this observer toasts, removes the item at the stored position from the
 * owner fragment's data list and notifies the adapter of that removal. On error it toasts the
 * exception message.
 */
package app.media.grid;

import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;

/**
 * @desc: 删除评论
 */
public class RemoveCommentCallback extends DefaultObserver<String> {
    public final TrendListFragment owner;
    public final int position;

    public RemoveCommentCallback(TrendListFragment owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onError(ApiException e) {
        ToastUtils.showToast(owner.activity, e == null ? "" : e.getMessage());
    }

    @Override
    public void onNext(String s) {
        ToastUtils.showToast(owner.activity, "");
        // The list removal must come before the notification, so that the adapter sees the
        // shortened data when it animates.
        owner.getDataList().remove(position);
        owner.notifyItemRemovedAt(position);
    }
}
