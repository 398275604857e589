/*
 * Handles the buttons of the invite-code confirm dialog. Confirm reads the trimmed code from the
 * bound input, rejects an empty one with a toast, and otherwise submits it; only a successful
 * submit dismisses the dialog and posts a RefreshUserInfoPayload on the default EventBus.
 */
package app.mine.provider;

import android.text.TextUtils;

import app.dialog.ConfirmDialog;
import app.dialog.MatchDialogCallback;
import app.events.RefreshUserInfoPayload;
import app.ui.binding.IncludeInviteCodeBinding;
import app.util2.UiUtils;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class InviteCodeCallback extends MatchDialogCallback {

    public final MineTabProvider provider;
    public final ConfirmDialog dialog;
    public final IncludeInviteCodeBinding binding;

    public InviteCodeCallback(MineTabProvider mineTabProvider, ConfirmDialog dialog, IncludeInviteCodeBinding binding) {
        this.provider = mineTabProvider;
        this.dialog = dialog;
        this.binding = binding;
    }

    /**
     * Dismisses the dialog whether the close icon or the cancel button was used.
     */
    @Override
    public void onCancel(boolean closeIcon) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // The keyboard is hidden before validation so it is gone even when the code is rejected.
        UiUtils.hideKeyboard(binding.etInviteCode);
        String content = binding.etInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(provider.mContext, "");
            return;
        }
        new UserApi(provider.mContext).submitInviteCode(provider.mContext, content, new DefaultObserver<String>() {
            @Override
            public void onError(ApiException error) {
                // A null error still produces a toast instead of failing on getMessage.
                if (error == null) {
                    ToastUtils.showToast(provider.mContext, "");
                    return;
                }
                ToastUtils.showToast(provider.mContext, error.getMessage());
            }

            @Override
            public void onNext(String s) {
                ToastUtils.showToast(provider.mContext, "");

                dialog.dismiss();

                EventBus.getDefault().post(new RefreshUserInfoPayload());
            }
        });
    }
}
