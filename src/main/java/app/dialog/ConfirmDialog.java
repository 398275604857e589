package app.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lannenia.maybe.dialog.BaseDialog;

/**
 * The plain confirm dialog: BaseDialog's title, message and buttons with no content of its own.
 * Confirm hands the listener a null result, or the check box's state when one is shown.
 */
public class ConfirmDialog extends BaseDialog {
    public CheckBox checkBox;
    public int buttonColor;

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

    /** The confirm button's text colour (a colour resource), set once the views are bound. */
    public ConfirmDialog setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    @Override
    public void onDialogReady(DialogEvent dialogEvent) {
        if (buttonColor != 0) {
            mTvConfirm.setTextColor(ContextCompat.getColor(getContext(), buttonColor));
        }
    }

    /** Shows a check box under the message, as the dialog's content. */
    public ConfirmDialog setCheckBoxVisible(boolean visible) {
        checkBox = visible ? new CheckBox(getContext()) : null;
        setCustomView(checkBox);
        return this;
    }

    /** A second, smaller line under the message, as the dialog's content. */
    public ConfirmDialog setSubMessage(CharSequence text) {
        TextView subMessage = new TextView(getContext());
        subMessage.setText(text);
        setCustomView(subMessage);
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
