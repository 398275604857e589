/*
 * Provides the shared frame for two-button dialogs with a title, a message, an optional checkbox
 * and content supplied by a subclass. Setters only write fields and the two TextStyle objects.
 * onCreate later inflates the frame and the content or custom layouts, binds views through
 * ButterKnife, applies both styles and updateViews, then lets the subclass wire itself through
 * bindCallback and notifies the DialogCallback. Button clicks reach click, where canConfirm can
 * veto a confirm; click dismisses when dismissOnClick is set and reports to the callback. onStop
 * hands the checkbox state to the dismiss listener.
 */
package cn.lannenia.favo.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.lannenia.favo.R;

import lib.common.ui.dialog.BaseCustomDialog;
import lib.common.ui.dialog.DialogCallback;
import lib.common.ui.dialog.DialogDismissListener;
import lib.common.ui.dialog.DialogHandler;
import lib.common.util.DisplayUtils;

public abstract class BaseDialog extends BaseCustomDialog implements DialogHandler {
    /**
     * Either inflated in onCreate from getContentLayoutId, or, when that returns 0, a view the
     * subclass set beforehand that onCreate adds to contentContainer.
     */
    public View contentView;
    public View customView;
    public FrameLayout contentContainer;
    public FrameLayout customContainer;
    /**
     * These stay null until ButterKnife.bind in onCreate assigns them through
     * BaseDialog_ViewBinding, so any code that touches them earlier fails.
     */
    public TextView mTvTitle;
    public TextView mTvMessage;
    public TextView mTvConfirm;
    public TextView mTvCancel;
    public CheckBox mCheckBox;
    public DialogCallback callback;

    public CharSequence cancelText;
    public CharSequence confirmText;
    public CharSequence checkBoxText;

    /**
     * If either button is hidden, updateViews also hides the divider and fixes the remaining
     * button at 200dp.
     */
    public boolean cancelVisible = true;
    public boolean confirmVisible = true;
    /**
     * There is no setter for this here; when it is false, click still reports to the callback but
     * leaves the dialog open.
     */
    public boolean dismissOnClick = true;
    public boolean checkBoxVisible;
    public boolean checkBoxChecked = false;
    /**
     * Read once in onCreate and passed to setCancelable and setCanceledOnTouchOutside; by default
     * a touch outside does not cancel the dialog.
     */
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside;

    public DialogDismissListener dismissListener;
    /**
     * Both are created in the constructor before initContent runs, so initContent can already
     * adjust them.
     */
    public TextStyle titleStyle;
    public TextStyle messageStyle;

    public BaseDialog(Context context) {
        this(context, null);
    }

    public BaseDialog(Context context, DialogCallback callback) {
        this(context, 2131821279, callback);
    }

    /**
     * initContent runs inside this constructor, before any subclass field initializers, so it
     * cannot rely on subclass fields being set yet.
     */
    public BaseDialog(Context context, int themeResId, DialogCallback callback) {
        super(context, themeResId);
        setCallback(callback);
        // The title defaults to 17sp, bold and centred, and the message to 14sp, regular and
        // start-aligned. Both start with empty text, which applyTo turns into a hidden view.
        titleStyle = new TextStyle(17, "", true, 2131100175, true, null);
        messageStyle = new TextStyle(14, "", false, 2131100165, false, null);
        initContent();
    }

    public abstract void initContent();

    public abstract BaseDialog build();

    public BaseDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public BaseDialog setDismissListener(DialogDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * Only updates titleStyle; the TextView shows the new text when onCreate applies the style.
     */
    public BaseDialog setTitleText(CharSequence title) {
        titleStyle.text = title;
        return this;
    }

    public BaseDialog setTitleCentered(boolean centered) {
        titleStyle.centered = centered;
        return this;
    }

    public BaseDialog setMessageText(CharSequence message) {
        messageStyle.text = message;
        return this;
    }

    public BaseDialog setMessageCentered(boolean centered) {
        messageStyle.centered = centered;
        return this;
    }

    public BaseDialog setCheckBox(CharSequence checkBoxText, boolean checkBoxVisible, boolean checkBoxChecked) {
        this.checkBoxVisible = checkBoxVisible;
        this.checkBoxText = checkBoxText;
        this.checkBoxChecked = checkBoxChecked;
        return this;
    }

    public BaseDialog setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public BaseDialog setCancelVisible(boolean visible) {
        this.cancelVisible = visible;
        return this;
    }

    public BaseDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public BaseDialog setConfirmVisible(boolean visible) {
        this.confirmVisible = visible;
        return this;
    }

    /**
     * Looks the view up at call time, so it does nothing when no bottom_container is found, for
     * example before onCreate has set the content view.
     */
    public void setBackgroundRes(int drawableId) {
        View content = findViewById(R.id.bottom_container);
        if (content != null) {
            content.setBackgroundResource(drawableId);
        }
    }

    public TextView getConfirmView() {
        return mTvConfirm;
    }

    public TextView getMessageView() {
        return mTvMessage;
    }

    /**
     * Both setTitle overrides feed titleStyle instead of a window title, so the text appears in
     * mTvTitle.
     */
    @Override
    public void setTitle(int titleId) {
        setTitleText(context.getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    /**
     * Hook for subclasses: returning false makes a confirm click do nothing at all, with no
     * dismiss and no callback.
     */
    public boolean canConfirm() {
        return true;
    }

    public void click(View v) {
        // In both branches the dialog is dismissed before the callback runs, so when
        // dismissOnClick is true the callback sees a dialog that is already dismissed.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (dismissOnClick) {
                    dismiss();
                }
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            case R.id.tv_confirm:
                if (!canConfirm()) {
                    return;
                }
                if (dismissOnClick) {
                    dismiss();
                }
                if (callback != null) {
                    // When dismissOnClick is true, getResult is read after dismiss has been
                    // called.
                    callback.onConfirm(getResult());
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty or null cancelText or confirmText leaves that button's layout text untouched, while
     * its visibility always follows the flag.
     */
    public final void updateViews() {
        mCheckBox.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);
        // When the box is hidden, the checked state and text are not pushed, so it keeps its
        // layout defaults.
        if (checkBoxVisible) {
            mCheckBox.setChecked(checkBoxChecked);
            mCheckBox.setText(checkBoxText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            mTvCancel.setText(cancelText);
        }
        mTvCancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(confirmText)) {
            mTvConfirm.setText(confirmText);
        }
        mTvConfirm.setVisibility(confirmVisible ? View.VISIBLE : View.GONE);

        // Example: with cancelVisible false and confirmVisible true, the divider is hidden and
        // mTvConfirm is set to dp2px(200). With both false, mTvConfirm is still the one resized.
        if (!cancelVisible || !confirmVisible) {
            View divide = findViewById(R.id.view_divide);
            if (divide != null) {
                divide.setVisibility(View.GONE);
            }
            setViewWidth(cancelVisible ? mTvCancel : mTvConfirm, DisplayUtils.dp2px(context, 200));
        }
    }

    /**
     * v must already have layout params, meaning it sits in a parent; if getLayoutParams returned
     * null, the next line would throw.
     */
    public final void setViewWidth(View v, int width) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = width;
        v.setLayoutParams(params);
    }

    public abstract void bindCallback(DialogHandler callback);

    public abstract Object getResult();

    public abstract int getContentLayoutId();

    /**
     * 0 means no custom layout; onCreate then falls back to a customView set in advance, if there
     * is one.
     */
    public int getCustomLayoutId() {
        return 0;
    }

    /**
     * An override must still contain every id that BaseDialog_ViewBinding requires, or binding
     * throws.
     */
    public int getLayoutId() {
        return 2131492948;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        customContainer = (FrameLayout) findViewById(R.id.custom_container);
        if (getCustomLayoutId() != 0) {
            customContainer.removeAllViews();
            customContainer.setVisibility(View.VISIBLE);
            // inflate with a non-null root attaches the layout and returns the root, so customView
            // ends up referring to customContainer rather than to the inflated child.
            customView = LayoutInflater.from(context).inflate(getCustomLayoutId(), customContainer);
        } else if (customView != null) {
            customContainer.removeAllViews();
            customContainer.setVisibility(View.VISIBLE);
            customContainer.addView(customView);
        }
        if (getContentLayoutId() != 0) {
            contentContainer.removeAllViews();
            contentContainer.setVisibility(View.VISIBLE);
            // In the same way, contentView becomes contentContainer itself after this call.
            contentView = LayoutInflater.from(context).inflate(getContentLayoutId(), contentContainer);
        } else if (contentView != null) {
            contentContainer.removeAllViews();
            contentContainer.setVisibility(View.VISIBLE);
            contentContainer.addView(contentView);
        }
        // Binding runs after both containers are filled so that subclass bindings can find views
        // inside the inflated content, such as et_content.
        ButterKnife.bind(this);
        // The styles and updateViews run after binding because they write to the bound TextViews
        // and checkbox.
        titleStyle.applyTo(mTvTitle);
        messageStyle.applyTo(mTvMessage);
        updateViews();
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Subclass wiring happens only after every view is configured, and onDialogCreated is the
        // final step.
        bindCallback(this);
        if (callback != null) {
            callback.onDialogCreated(this);
        }
    }

    @Override
    public void onStop() {
        // Reports isChecked even when the checkbox is hidden. mCheckBox must already be bound,
        // which means onCreate has run.
        if (dismissListener != null) {
            dismissListener.onDismiss(mCheckBox.isChecked());
        }
        super.onStop();
    }

    /**
     * Declared as an inner class rather than a static one so that applyTo can use the dialog's
     * context for colours and dp conversion.
     */
    public class TextStyle {
        public int textSize;
        public CharSequence text;
        public boolean bold;
        public int textColor;
        public boolean centered;
        /**
         * When null, margins are left alone; otherwise the array holds four dp values in the order
         * left, top, right, bottom.
         */
        public int[] margins;

        public TextStyle(int textSize, CharSequence text, boolean bold, int textColor, boolean centered, int[] margins) {
            this.textSize = textSize;
            this.text = text;
            this.bold = bold;
            this.textColor = textColor;
            this.centered = centered;
            this.margins = margins;
        }

        public void applyTo(TextView textView) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // textColor is a colour resource id, resolved through ContextCompat.getColor.
            textView.setTextColor(ContextCompat.getColor(context, textColor));
            textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textView.setText(text);
            // Only SpannableStringBuilder text gets LinkMovementMethod, which lets ClickableSpans
            // in it respond to taps; other span types get no movement method here.
            if (text instanceof SpannableStringBuilder) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Null or "" hides the view, which is how an unset title or message disappears.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            if (centered) {
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                textView.setGravity(Gravity.START);
            }
            if (margins != null && (textView.getLayoutParams() instanceof ViewGroup.LayoutParams)) {
                // The cast requires the TextView's parent to use ConstraintLayout.LayoutParams.
                // Example: margins {16, 8, 16, 0} are each passed through dp2px, giving a bottom
                // margin of 0.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
                lp.leftMargin = DisplayUtils.dp2px(context, margins[0]);
                lp.topMargin = DisplayUtils.dp2px(context, margins[1]);
                lp.rightMargin = DisplayUtils.dp2px(context, margins[2]);
                lp.bottomMargin = DisplayUtils.dp2px(context, margins[3]);
                textView.setLayoutParams(lp);
            }
        }
    }
}
