/*
 * Observes the result of sending an offer from the call screen. Both outcomes re-enable the view
 * that started the send, record the send result in the tracking JSON and report it as event -3025.
 * Both then tell the user the outcome. Success also stores the returned diamond balance in the
 * user session.
 */
package app.avchat;

import android.view.View;

import app.util2.JsonBuilder;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.tracking.EventTracker;
import app.util.toast.ToastUtils;
import app.dialog.RechargeDialog;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.WalletBean;
import cn.lannenia.maybe.match.AVChatActivity;

public class OfferSendSubscriber extends DefaultObserver<WalletBean> {

    public final AVChatActivity activity;
    public final View view;
    public final JsonBuilder tracker;

    public OfferSendSubscriber(AVChatActivity activity, View view, JsonBuilder tracker) {
        this.activity = activity;
        this.view = view;
        this.tracker = tracker;
    }

    @Override
    public void onNext(WalletBean data) {
        view.setEnabled(true);
        tracker.put("send_result", "1");
        // The category is 9 for a video call and 11 otherwise; failure sends the same pair, so
        // only send_result tells the two apart.
        EventTracker.trackEvent(activity.mActivity, -3025L, AVChatActivity.isVideoCall(activity) ? 9 : 11, tracker.getJson().toString());
        ToastUtils.showToast(activity.mActivity, R.string.offer_success);
        // A null wallet skips the balance update, leaving the stored diamond count unchanged.
        if (data != null) {
            UserSession.setDiamond(data.diamond);
        }
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        view.setEnabled(true);
        tracker.put("send_result", "0");
        EventTracker.trackEvent(activity.mActivity, -3025L, AVChatActivity.isVideoCall(activity) ? 9 : 11, tracker.getJson().toString());
        // A null error gets the generic failure text, and any other code shows the server's
        // message.
        if (e == null) {
            ToastUtils.showToast(activity.mActivity, R.string.offer_failed);
        } else if (e.getCode() == 6600) {
            // not enough coins: offer the recharge dialog
            ToastUtils.showToast(activity.mActivity, R.string.coin_is_not_enough);
            RechargeDialog.Companion.show(activity.getSupportFragmentManager());
        } else {
            ToastUtils.showToast(activity.mActivity, e.getMessage());
        }
    }
}
