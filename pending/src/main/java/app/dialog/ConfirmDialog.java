package app.dialog;

import android.content.Context;
import android.widget.CheckBox;

import cn.lannenia.maybe.dialog.BaseDialog;

/**
 * The plain confirm dialog: BaseDialog's title, message and buttons with no content of its own.
 * Confirm hands the listener a null result, or the check box's state when one is shown.
 */
public class ConfirmDialog extends BaseDialog {
    public CheckBox checkBox;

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

    /** Shows a check box under the message, as the dialog's content. */
    public ConfirmDialog setCheckBoxVisible(boolean visible) {
        checkBox = visible ? new CheckBox(getContext()) : null;
        setCustomView(checkBox);
        return this;
    }

    public ConfirmDialog setCheckBoxChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
        return this;
    }

    @Override
    public Object getResult() {
        return checkBox != null ? checkBox.isChecked() : null;
    }
}
