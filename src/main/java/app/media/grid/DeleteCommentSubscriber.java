/*
 * Observer for a String request made for a TrendCommentFragment; on a result it shows a toast,
 * reloads the trend detail and posts a TimestampFlagPayload for the fragment's trend on the
 * default EventBus, and on error it shows a toast with the exception message.
 */
package app.media.grid;

import app.net.observer.DefaultObserver;
import app.net.error.ApiException;
import app.events.TimestampFlagPayload;
import app.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class DeleteCommentSubscriber extends DefaultObserver<String> {
    public final TrendCommentFragment owner;

    public DeleteCommentSubscriber(TrendCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException ex) {
        ToastUtils.showToast(owner.activity, ex == null ? "" : ex.getMessage());
    }

    @Override
    public void onNext(String result) {
        ToastUtils.showToast(owner.activity, "");
        owner.loadTrendDetail(1, false);
        // Requires owner.trend to be set; any EventBus subscriber for TimestampFlagPayload
        // receives the trend id with false.
        EventBus.getDefault().post(new TimestampFlagPayload(owner.trend.id, false));
    }
}
