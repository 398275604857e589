/*
 * Abstract BaseDialog for text input, adding an edit field and a letter-count label that its
 * binding fills.
 */
package cn.lannenia.favo.dialog;

import android.widget.EditText;
import android.widget.TextView;

public abstract class CommonEditDialog extends BaseDialog {

    public EditText etContent;

    public TextView tvLetterCount;

    protected CommonEditDialog() {
        super(null);
    }
}
