/*
 * A single-field text input dialog built on BaseDialog. BaseDialog.onCreate inflates its content
 * layout into the dialog's container. onDialogReady then fills the field with the preset content,
 * sets its height, and shows a letter counter that also trims input beyond maxLength. Confirm
 * passes the field's current text to the listener through getResult, and dismissing also hides the
 * keyboard. Settings must be made before show, because onDialogReady reads them once.
 */
package cn.lannenia.maybe.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import app.util2.DensityUtils;
import app.util2.UiUtils;
import app.util2.ViewBackgroundUtil;

import app.dialog.DialogCallbackBase;
import app.dialog.DialogEvent;

import cn.lannenia.favo.R;

public class CommonEditDialog extends BaseDialog {
    @BindView(R.id.et_content)
    public EditText etContent;
    /**
     * The preset text. With a String argument, Java picks setContent below over BaseDialog's
     * CharSequence version, which sets the message instead. The static type of the argument
     * decides which one runs.
     */
    public String content = "";
    /**
     * In dp; 0 keeps the layout's height.
     */
    public int contentHeight = 0;
    public int letterColor = 0;
    /**
     * 0 or less turns off both the counter text and the trimming. The counter's visibility still
     * follows showLetterCount.
     */
    public int maxLength = 100;
    public boolean showLetterCount = true;
    @BindView(R.id.tv_letter_count)
    public TextView tvLetterCount;

    /**
     * Goes through BaseDialog's two-argument constructor, so the no_background_dialog style and
     * the default title and message styles apply.
     */
    public CommonEditDialog(Context context, DialogCallbackBase dialogCallbackBase) {
        super(context, dialogCallbackBase);
        applyGravity();
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard tied to the field before the dialog goes away.
        UiUtils.hideKeyboard(this.etContent);
        super.dismiss();
    }

    public EditText getEditText() {
        return this.etContent;
    }

    public EditText getInputView() {
        return this.etContent;
    }

    public CommonEditDialog setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public CommonEditDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public String getText() {
        // Reads the field's current text, not the content field.
        return this.etContent.getText().toString();
    }

    public final void applyGravity() {
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onDialogReady(DialogEvent dialogEvent) {
        this.letterColor = ContextCompat.getColor(this.context, R.color.color_999999);
        // The rounded background is applied only if the content layout has edit_content_view.
        View editContentView = this.customViewContainer.findViewById(R.id.edit_content_view);
        if (editContentView != null) {
            ViewBackgroundUtil.setBackgroundRadius(editContentView, 6.0f, this.context.getResources().getColor(R.color.color_f2f1f4));
        }
        if (this.content != null) {
            this.etContent.setText(this.content);
            // Puts the cursor after the preset text.
            this.etContent.setSelection(this.content.length());
        }
        if (this.contentHeight != 0) {
            this.etContent.setHeight(DensityUtils.dp2px(this.context, this.contentHeight));
        }
        this.tvLetterCount.setVisibility(this.showLetterCount ? View.VISIBLE : View.GONE);
        if (this.maxLength > 0) {
            int length = this.etContent.getText().length();
            // Example: preset "abc" with maxLength 100 shows 3/100 before any typing.
            this.tvLetterCount.setText(String.format("%1$s/%2$s", Integer.valueOf(length), Integer.valueOf(this.maxLength)));
            this.etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        int length = editable.toString().length();
                        // Example: with maxLength 100, pasting up to 105 characters deletes the
                        // last 5. The delete re-enters this callback with 100 characters, which
                        // sets the counter to 100/100. The red set here comes
                        // after that, so the counter stays red.
                        if (length > CommonEditDialog.this.maxLength) {
                            editable.delete(CommonEditDialog.this.maxLength, length);
                            CommonEditDialog.this.tvLetterCount.setTextColor(Color.RED);
                        } else {
                            // Within the limit, the counter returns to letterColor and shows the
                            // live count, for example 42/100.
                            CommonEditDialog.this.tvLetterCount.setTextColor(CommonEditDialog.this.letterColor);
                            CommonEditDialog.this.tvLetterCount.setText(String.format("%1$s/%2$s", Integer.valueOf(length), Integer.valueOf(CommonEditDialog.this.maxLength)));
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getContentLayout() {
        // Inflated before binding, so etContent and tvLetterCount exist when they are bound.
        return R.layout.dialog_extra_edit;
    }

    @Override
    public String getResult() {
        return getText();
    }
}
