package app.media.grid;

import app.net.observer.DefaultObserver;
import app.net.error.ApiException;
import app.util.toast.ToastUtils;

public class CloseOnSuccessSubscriber extends DefaultObserver<String> {
    public final TrendDetailFragment owner;

    public CloseOnSuccessSubscriber(TrendDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException ex) {
        ToastUtils.showToast(TrendDetailFragment.getCloseErrorContext(owner), ex == null ? "" : ex.getMessage());
    }

    @Override
    public void onNext(String result) {
        ToastUtils.showToast(TrendDetailFragment.getCloseSuccessContext(owner), "");
        if (owner.getActivity() != null) {
            owner.getActivity().finish();
        }
    }
}
