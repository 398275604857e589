/*
 * Reports the result of sending a greeting from the online-friend dialog. Any result shows a
 * success toast and dismisses the dialog only when the flag passed in is true; an error shows an
 * error toast.
 */
package app.chat2;

import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.dialog.OnlineFriendListDialog;

public class FriendInviteSubscriber extends DefaultObserver<Object> {

    public final MessageTabFragment owner;
    public final Boolean aBoolean;
    public final OnlineFriendListDialog dialog;

    public FriendInviteSubscriber(MessageTabFragment owner, Boolean aBoolean, OnlineFriendListDialog dialog) {
        this.owner = owner;
        this.aBoolean = aBoolean;
        this.dialog = dialog;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        // A null exception falls back to the generic server error string.
        ToastUtils.showToast(owner.getContext(), e == null ? owner.getString(R.string.server_error) : e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        ToastUtils.showToast(owner.getContext(), "招呼发送成功");
        if (aBoolean) {
            dialog.dismiss();
        }
    }
}
