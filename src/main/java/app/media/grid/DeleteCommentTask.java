/*
 * Confirmation-dialog callback that acts on one TrendCommentBean. When the dialog reports a data
 * change, it calls setBlockStatus on the fragment's presenter with the comment's trend_id and uid
 * and status 0. On success it toasts, reloads the trend detail and posts a TimestampFlagPayload,
 * the same handling as DeleteCommentSubscriber. The dialog is dismissed only through
 * onEnabledChanged.
 */
package app.media.grid;

import android.content.Context;

import app.net.observer.DefaultObserver;
import app.dialog.ActionCallback;
import app.dialog.ConfirmDialog;
import app.dialog.DialogEvent;
import app.events.TimestampFlagPayload;
import cn.lannenia.maybe.trend.model.TrendModel;
import app.net.error.ApiException;
import app.util.toast.ToastUtils;
import cn.lannenia.maybe.bean.TrendCommentBean;

import org.greenrobot.eventbus.EventBus;

public class DeleteCommentTask implements ActionCallback {
    public final TrendCommentFragment owner;
    public final TrendCommentBean comment;
    public final ConfirmDialog dialog;

    public DeleteCommentTask(TrendCommentFragment owner, TrendCommentBean comment, ConfirmDialog dialog) {
        this.owner = owner;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onDataChanged(Object data) {
        // The fragment's presenter field is used here as a TrendModel.
        TrendModel model = owner.presenter;
        Context context = owner.activity;
        TrendCommentBean comment = this.comment;
        // The comment field is read once into a local so the request uses the bean held when the
        // dialog was built.
        model.setBlockStatus(context, comment.trend_id, comment.uid, 0, new DefaultObserver<String>() {
            @Override
            public void onError(ApiException ex) {
                ToastUtils.showToast(owner.activity, ex == null ? "" : ex.getMessage());
            }

            @Override
            public void onNext(String result) {
                ToastUtils.showToast(owner.activity, "");
                owner.loadTrendDetail(1, false);
                EventBus.getDefault().post(new TimestampFlagPayload(owner.trend.id, false));
            }
        });
    }

    /**
     * Selection events from the dialog are ignored.
     */
    @Override
    public void onSelected(DialogEvent event) {
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        // onDataChanged leaves the dialog open, so this is the path that closes it.
        dialog.dismiss();
    }
}
