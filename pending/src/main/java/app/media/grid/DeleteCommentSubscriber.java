package app.media.grid;

import app.net.observer.DefaultObserver;
import app.net.error.ApiException;
import app.events.TimestampFlagPayload;
import app.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class DeleteCommentSubscriber extends DefaultObserver<String> {
    public final TrendDetailFragment owner;

    public DeleteCommentSubscriber(TrendDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException ex) {
        ToastUtils.showToast(TrendDetailFragment.getDeleteErrorContext(owner), ex == null ? "" : ex.getMessage());
    }

    @Override
    public void onNext(String result) {
        ToastUtils.showToast(TrendDetailFragment.getDeleteSuccessContext(owner), "");
        TrendDetailFragment.loadTrendDetailStatic(owner, 1, false);
        EventBus.getDefault().post(new TimestampFlagPayload(TrendDetailFragment.getTrend(owner).id, false));
    }
}
