/*
 * Behaves like TopicPromptCallback for a SingleTopicPrompt response: on success it copies
 * last_number into the activity's chat info and refreshes it, and on error it shows a recharge
 * dialog or a toast. It also re-enables the activity's bottomCenterImg on both outcomes.
 */
package app.singlechat.api;

import app.dialog.RechargeDialog;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.message.singlechat.SingleChatExActivity;

import cn.lannenia.im.bean.keep.SingleTopicPrompt;

public class TopicPromptEnableCallback extends DefaultObserver<SingleTopicPrompt> {

  public final SingleChatExActivity mActivity;

  public TopicPromptEnableCallback(SingleChatExActivity activity) {
    mActivity = activity;
  }

  @Override public void onNext(SingleTopicPrompt data) {
    // bottomCenterImg is re-enabled before anything else, in both onNext and onError, so the view
    // is usable again whichever way the request ends.
    SingleChatExActivity.getChatBinding(mActivity).bottomCenterImg.setEnabled(true);
    // The copy needs a non-null response and an existing topic_prompt; the refresh below runs
    // either way.
    if (data != null && SingleChatExActivity.getChatInfo(mActivity).topic_prompt != null) {
      SingleChatExActivity.getChatInfo(mActivity).topic_prompt.last_number = data.last_number;
    }
    SingleChatExActivity.refreshChatInfoFor(mActivity);
  }

  @Override public void onError(ApiException e) {
    super.onError(e);
    SingleChatExActivity.getChatBinding(mActivity).bottomCenterImg.setEnabled(true);
    // Code 6600 opens the recharge dialog. Other errors toast their message, with server_error as
    // the fallback for a null exception.
    if (e != null && e.getCode() == 6600) {
      RechargeDialog.Companion.show(mActivity.getSupportFragmentManager());
    } else {
      ToastUtils.showToast(mActivity.mActivity,
          e == null ? mActivity.mActivity.getString(R.string.server_error) : e.getMessage());
    }
  }
}
