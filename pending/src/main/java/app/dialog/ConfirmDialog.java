package app.dialog;

import android.content.Context;

import cn.lannenia.maybe.dialog.BaseDialog;

/**
 * The plain confirm dialog: BaseDialog's title, message and buttons with no content of its own.
 * Confirm hands the listener a null result.
 */
public class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, ActionCallback callback) {
        super(context, callback);
    }

    @Override
    public int getContentLayout() {
        return 0;
    }

    @Override
    public void onDialogReady(DialogEvent dialogEvent) {
    }

    @Override
    public Object getResult() {
        return null;
    }
}
