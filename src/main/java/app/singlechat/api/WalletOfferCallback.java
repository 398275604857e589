/*
 * Handles the WalletBean result of a send request. It re-enables the send view, adds a send_result
 * flag to the caller's tracking arguments and reports the event in both outcomes. On success it
 * also toasts, moves to the next gift, stores the new diamond count and reapplies the given
 * ChatInfo. On error it picks a toast or a recharge dialog.
 */
package app.singlechat.api;

import android.view.View;

import app.dialog.RechargeDialog;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.tracking.EventTracker;
import app.util.toast.ToastUtils;
import app.util2.JsonBuilder;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.WalletBean;
import cn.lannenia.maybe.bean.func.ChatInfo;
import cn.lannenia.maybe.message.singlechat.SingleChatExActivity;

public class WalletOfferCallback extends DefaultObserver<WalletBean> {

  public final SingleChatExActivity mActivity;

  public final View mSendView;

  /**
   * Tracking arguments shared with the caller. Each callback adds send_result to this same builder
   * before sending the event, so all other keys come from whoever built it.
   */
  public final JsonBuilder mJsonBuilder;

  /**
   * Chat info reapplied to the activity after a successful send.
   */
  public final ChatInfo mChatInfo;

  public WalletOfferCallback(SingleChatExActivity activity, View sendView, JsonBuilder jsonBuilder,
      ChatInfo info) {
    mActivity = activity;
    mSendView = sendView;
    mJsonBuilder = jsonBuilder;
    mChatInfo = info;
  }

  @Override public void onNext(WalletBean data) {
    mSendView.setEnabled(true);
    mJsonBuilder.put("send_result", "1");
    // send_result is 1 here and 0 in onError, so both outcomes produce the same tracked event with
    // a different flag.
    EventTracker.trackEventWithArgs(mActivity.mActivity, -1176L, 5, mJsonBuilder.getJson().toString());

    ToastUtils.showToast(mActivity.mActivity, R.string.offer_success);
    SingleChatExActivity.nextGiftIndex(mActivity);
    // The stored diamond count changes only when the response body is non-null.
    if (data != null) UserSession.setDiamond(data.diamond);
    SingleChatExActivity.applyChatInfo(mActivity, mChatInfo);
  }

  @Override public void onError(ApiException e) {
    super.onError(e);
    mSendView.setEnabled(true);
    mJsonBuilder.put("send_result", "0");
    EventTracker.trackEventWithArgs(mActivity.mActivity, -1176L, 5, mJsonBuilder.getJson().toString());
    // A null error stops after the offer_failed toast. Code 6600 shows coin_is_not_enough together
    // with the recharge dialog, and any other code toasts the server message.
    if (e == null) {
      ToastUtils.showToast(mActivity.mActivity, R.string.offer_failed);
      return;
    }
    if (e.getCode() == 6600) {
      ToastUtils.showToast(mActivity.mActivity, R.string.coin_is_not_enough);
      RechargeDialog.Companion.show(mActivity.getSupportFragmentManager());
    } else {
      ToastUtils.showToast(mActivity.mActivity, e.getMessage());
    }
  }
}
