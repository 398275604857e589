/*
 * Handles a SingleTopicPrompt response on behalf of a SingleChatExActivity. On success it copies
 * the returned last_number into the activity's chat info and refreshes it. On failure it shows a
 * recharge dialog or a toast.
 */
package app.singlechat.api;

import app.dialog.RechargeDialog;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.message.singlechat.SingleChatExActivity;

import cn.lannenia.im.bean.keep.SingleTopicPrompt;

public class TopicPromptCallback extends DefaultObserver<SingleTopicPrompt> {

  public final SingleChatExActivity mActivity;

  public TopicPromptCallback(SingleChatExActivity activity) {
    mActivity = activity;
  }

  /**
   * The copy is skipped when the response is null or the chat info has no topic_prompt, but the
   * refresh runs in every case.
   */
  @Override public void onNext(SingleTopicPrompt data) {
    if (data != null && SingleChatExActivity.getChatInfo(mActivity).topic_prompt != null) {
      SingleChatExActivity.getChatInfo(mActivity).topic_prompt.last_number = data.last_number;
    }
    SingleChatExActivity.refreshChatInfoFor(mActivity);
  }

  @Override public void onError(ApiException e) {
    super.onError(e);
    // Code 6600 opens the recharge dialog. Any other error toasts its message, or the server_error
    // string when e is null.
    if (e != null && e.getCode() == 6600) {
      RechargeDialog.Companion.show(mActivity.getSupportFragmentManager());
    } else {
      ToastUtils.showToast(mActivity.mActivity,
          e == null ? mActivity.mActivity.getString(R.string.server_error) : e.getMessage());
    }
  }
}
