/*
 * Shows a send-limit notice described by a SendMsgLimit and returns whether anything was shown.
 * remind_method chooses between a dialog, an alert-style guide dialog and a toast. Callers can
 * pass an existing dialog to reuse and a callback that runs when that dialog is dismissed.
 */
package app.util4;

import android.app.Activity;
import android.text.TextUtils;

import app.router.AppRouter;
import app.router.SchemeRouter;
import app.util2.Callback;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;
import app.dialog.ConfirmDialog;
import app.dialog.MatchDialogCallback;
import app.dialog.UploadAvatarGuideDialog;

import cn.lannenia.maybe.dialog.BaseDialog;

import cn.lannenia.maybe.bean.func.SendMsgLimit;

public class SendMsgLimitHandler {
    public static boolean showLimitDialog(Activity activity, SendMsgLimit msgLimit, boolean isLastLimit) {
        return showLimitDialogWithCallback(activity, msgLimit, null, isLastLimit, null);
    }

    public static boolean showLimitDialogWithCallback(Activity activity, SendMsgLimit msgLimit, BaseDialog lastDialog, boolean isLastLimit, Callback callback) {
        // Nothing is shown when the message is empty, or when sends remain and this is not the
        // last limit. With isLastLimit true, the notice shows even if left_msg_cnt is positive.
        if (TextUtils.isEmpty(msgLimit.message) || (msgLimit.left_msg_cnt > 0 && !isLastLimit)) {
            return false;
        }

        if (TextUtils.equals("DIALOG", msgLimit.remind_method)) {
            BaseDialog dialog = lastDialog;
            if (dialog == null) {
                dialog = new ConfirmDialog(activity);
            }
            if (!TextUtils.isEmpty(msgLimit.dialog_title)) {
                dialog.setTitle(msgLimit.dialog_title);
            }
            dialog.setContent(msgLimit.message);
            if (TextUtils.isEmpty(msgLimit.cancel_btn_txt)) {
                dialog.setCancelVisible(false);
            } else {
                dialog.setCancelText(msgLimit.cancel_btn_txt);
                dialog.setCancelVisible(true);
            }
            if (TextUtils.isEmpty(msgLimit.confirm_btn_txt)) {
                // The default label is written back into msgLimit, so the caller's object is
                // changed.
                msgLimit.confirm_btn_txt = "知道了";
            }

            // Exposure and click are reported only when both mid and cid are non-zero.
            if (msgLimit.mid != 0 && msgLimit.cid != 0) {
                EventTracker.trackView(activity, msgLimit.cid, msgLimit.mid);
            }
            dialog.setConfirmText(msgLimit.confirm_btn_txt);
            dialog.setDialogListener(new MatchDialogCallback() {

                @Override
                public void onCancel() {
                    if (msgLimit.mid != 0 && msgLimit.cid != 0) {
                        EventTracker.trackClick(activity, msgLimit.cid, msgLimit.mid);
                    }

                    SchemeRouter.handleUri(msgLimit.confirm_scheme, null);
                }
            });
            // Back presses and outside touches are disabled, and confirming dismisses the dialog.
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.setDismissOnConfirm(true);
            // A reused dialog that is already visible just takes the new content instead of being
            // shown again.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // Set after show, this listener runs on dismissal. It finishes the activity when
            // close_page is set, then calls the callback with null.
            dialog.setOnDismissListener(dialogInterface -> {
                if (msgLimit.close_page) {
                    activity.finish();
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            });
        } else if (TextUtils.equals("ALERT", msgLimit.remind_method)) {
            UploadAvatarGuideDialog uploadAvatarGuideDialog = new UploadAvatarGuideDialog(activity);
            uploadAvatarGuideDialog.showContent(msgLimit.message, msgLimit.url, () -> {
                AppRouter.openRoute(msgLimit.confirm_scheme);
                return null;
            });
        } else {
            ToastUtils.showToast(activity, msgLimit.message);
        }
        return true;
    }
}
