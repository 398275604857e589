/*
 * Handles the reply to the paid restart request made by AttachmentActionHandler.sendPaidAction,
 * keeping every argument of that call in final fields so a retry can repeat it. On success it
 * hides the loading view and, for a question-end message, marks its guide hidden and writes the
 * message back through MsgService. On error 2003 a ConfirmDialog is shown whose ExpressRetryAction
 * sends the request again with source 1; 6600 shows a toast and the recharge dialog; any other
 * code shows the error message.
 */
package app.singlechat.api;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.BaseMessageItem;
import app.chat.NimMessageItem;
import app.dialog.ConfirmDialog;
import app.dialog.RechargeDialog;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;

import cn.lannenia.favo.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.command.QuestionEndAttachment;
import cn.lannenia.maybe.dialog.BaseDialog;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

public class ExpressResultCallback extends DefaultObserver<Object> {
    public final AppCompatActivity activity;
    public final long otherAccid;
    public final String beIdcard;
    public final View view;
    public final BaseMessageItem attachment;
    public final String content;
    public final AttachmentActionHandler handler;

    public ExpressResultCallback(AttachmentActionHandler handler, AppCompatActivity activity, long otherAccid, String beIdcard, View view, BaseMessageItem attachment, String content) {
        this.handler = handler;
        this.activity = activity;
        this.otherAccid = otherAccid;
        this.beIdcard = beIdcard;
        this.view = view;
        this.attachment = attachment;
        this.content = content;
    }

    @Override
    public void onNext(Object response) {
        // Success does nothing unless the message is a NimMessageItem and a loading view was
        // supplied; the question-end update only runs inside that view check.
        if (attachment instanceof NimMessageItem) {
            if (view != null) {
                view.setVisibility(View.GONE);
                Object command = CommandAttachmentUtil.getCommand(attachment);
                if (command instanceof QuestionEndAttachment) {
                    ((NimMessageItem) attachment).setHideQuestionEndGuide(true);
                    // The changed flag is written back through the message service so the stored
                    // message carries the hidden guide state, not only this item object.
                    NIMClient.getService(MsgService.class).updateIMMessage(((NimMessageItem) attachment).message);
                }
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        // With no exception there is no code to inspect, so only the generic server error toast is
        // shown.
        if (e == null) {
            ToastUtils.showToast(activity, activity.getString(R.string.server_error));
            return;
        }

        if (e.getCode() == 2003) {
            // 弹窗确认后以 source = 1 重新请求
            BaseDialog dialog = new ConfirmDialog(activity);
            dialog.setTitleText(activity.getString(R.string.hint));
            dialog.setContentText(e.getMessage());
            dialog.setCallback(new ExpressRetryAction(this));
            dialog.showDialog();
        } else if(e.getCode() == 6600){
            ToastUtils.showToast(activity, R.string.coin_is_not_enough);
            RechargeDialog.Companion.show(activity.getSupportFragmentManager());
        }else {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }
}
