/*
 * Base for dialogs that share one layout: a title, a message, optional top and content views,
 * confirm and cancel buttons, a close icon and a help link. Callers chain setters before showing,
 * and most setters only store values in fields or in the two TextStyle objects. onCreate reads
 * those values once: it inflates the layout, fills the containers, binds views, applies styles and
 * visibilities, then calls onDialogReady and the listener's onSelected. Subclasses supply
 * getContentLayout, onDialogReady and getResult. Button taps go through click, which dismisses as
 * configured and reports to the ActionCallback.
 */
package cn.lannenia.maybe.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.router.AppRouter;
import app.util2.DensityUtils;
import app.dialog.ActionCallback;
import app.dialog.BaseWindowDialog;
import app.dialog.DialogEvent;

import cn.lannenia.favo.R;

public abstract class BaseDialog extends BaseWindowDialog implements DialogEvent {
    public boolean cancelVisible = true;
    public CharSequence cancelText;
    public boolean cancelable = true;
    /**
     * Defaults to false, while cancelable defaults to true. So unless changed, the back key
     * cancels the dialog but a touch outside does not.
     */
    public boolean canceledOnTouchOutside;
    public boolean closeVisible;
    public boolean confirmVisible = true;
    public CharSequence confirmText;
    public View customView;
    public boolean customViewEnabled = true;
    public FrameLayout customViewContainer;
    /**
     * Governs only cancel and confirm. The close icon dismisses whatever this holds.
     */
    public boolean dismissOnClick = true;
    public CharSequence helpText;
    /**
     * The route passed to AppRouter.navigateTo when help is tapped. If it is null or empty, the
     * help tap does nothing.
     */
    public CharSequence helpUrl;
    public boolean helpVisible;
    /**
     * Receives onSelected at the end of onCreate and every click report. It may be null, and each
     * use checks for that.
     */
    public ActionCallback listener;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;
    @BindView(R.id.root_view)
    public ConstraintLayout mRooView;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;
    @BindView(R.id.tv_help)
    public TextView mTvHelp;
    @BindView(R.id.tv_message)
    public TextView mTvMessage;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * The setTitle* and setMessage* setters write into these two objects, and only onCreate pushes
     * them onto the views.
     */
    public TextStyle messageStyle;
    /**
     * The style resource given to the constructor. onCreate compares it with the two bottom-sheet
     * styles.
     */
    public int theme = 0;
    public TextStyle titleStyle;
    public View topCustomView;
    public boolean titleImageVisible = true;
    public int[] leftDisabledIndexes, rightDisabledIndexes;
    public FrameLayout topCustomContainer;

    /** Appearance settings applied to the title or message view. */
    public class TextStyle {
        public boolean bold;
        public boolean centered;
        /**
         * A color resource id, resolved through ContextCompat in apply. A raw color value will not
         * work here.
         */
        public int color;
        /**
         * Four dp values used as the left, top, right and bottom margins, not as view padding.
         * apply reads all four indexes.
         */
        public int[] padding;
        public CharSequence text;
        /**
         * In dp, because apply sets it with COMPLEX_UNIT_DIP.
         */
        public int textSize;

        public TextStyle(int textSize, CharSequence text, boolean bold, int color, boolean centered, int[] padding) {
            this.textSize = textSize;
            this.text = text;
            this.bold = bold;
            this.color = color;
            this.centered = centered;
            this.padding = padding;
        }

        /**
         * Each call writes size, color, typeface, text, visibility, gravity and margins, so every
         * field of the style takes effect together.
         */
        public void apply(TextView textView) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
            textView.setTextColor(ContextCompat.getColor(BaseDialog.this.context, this.color));
            textView.setTypeface(this.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textView.setText(this.text);
            // Null or empty text hides the view. This is how a dialog without a title or message
            // drops that row.
            textView.setVisibility(TextUtils.isEmpty(this.text) ? View.GONE : View.VISIBLE);
            if (this.centered) {
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                textView.setGravity(Gravity.START);
            }
            if (textView.getLayoutParams() instanceof ViewGroup.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
                // Example: the default title padding {25, 30, 25, 0} gives 25dp left and right
                // margins and a 30dp top margin, each converted to pixels for the screen density.
                layoutParams.leftMargin = DensityUtils.dp2px(BaseDialog.this.context, this.padding[0]);
                layoutParams.topMargin = DensityUtils.dp2px(BaseDialog.this.context, this.padding[1]);
                layoutParams.rightMargin = DensityUtils.dp2px(BaseDialog.this.context, this.padding[2]);
                layoutParams.bottomMargin = DensityUtils.dp2px(BaseDialog.this.context, this.padding[3]);
                textView.setLayoutParams(layoutParams);
            }
        }
    }

    public BaseDialog(Context context) {
        this(context, (ActionCallback) null);
    }

    /**
     * Defaults to the no_background_dialog style and no listener.
     */
    public BaseDialog(Context context, ActionCallback actionCallback) {
        this(context, R.style.no_background_dialog, actionCallback);
    }

    /**
     * themeResId is the dialog style. It is kept in theme so onCreate can choose the bottom-sheet
     * background.
     */
    public BaseDialog(Context context, int themeResId, ActionCallback actionCallback) {
        super(context, themeResId);
        setListener(actionCallback);
        // Defaults: a 19dp bold title and a 16dp regular message, both centered and in the same
        // color. Both start empty, so both stay hidden until given text.
        this.titleStyle = new TextStyle(19, "", true, R.color.color_333333, true, new int[]{25, 30, 25, 0});
        this.messageStyle = new TextStyle(16, "", false, R.color.color_333333, true, new int[]{25, 20, 25, 0});
        this.theme = themeResId;
        // onInit runs last so an override can change these defaults. It runs inside a subclass's
        // superclass constructor, before that subclass's field initializers. For example,
        // CommonEditDialog's maxLength is still 0 during onInit and becomes 100 only after onInit
        // returns.
        onInit();
    }

    /**
     * An override must still contain custom_view, fl_top_custom and every view the binding
     * requires, because onCreate uses them without null checks.
     */
    public int getLayoutId() {
        return R.layout.dialog_base;
    }

    /**
     * 0 means no top layout. A nonzero id takes precedence over any view given to
     * setTopCustomView.
     */
    public int getTopLayoutId() {
        return 0;
    }

    public void onInit() {
    }

    /**
     * Checked on each confirm tap. Returning false keeps the dialog open and skips the listener,
     * for example to reject invalid input.
     */
    public boolean canConfirm() {
        return true;
    }

    public BaseDialog setCustomView(View view) {
        this.customView = view;
        return this;
    }

    /** With false, a view given to setCustomView stays out of the dialog. */
    public BaseDialog setCustomViewEnabled(boolean enabled) {
        this.customViewEnabled = enabled;
        return this;
    }

    public BaseDialog setTopCustomView(View view) {
        this.topCustomView = view;
        return this;
    }

    public BaseDialog setConfirmText(CharSequence text) {
        this.confirmText = text;
        return this;
    }

    public BaseDialog setConfirmVisible(boolean visible) {
        this.confirmVisible = visible;
        return this;
    }

    public BaseDialog setCancelText(CharSequence text) {
        this.cancelText = text;
        return this;
    }

    public BaseDialog setCancelVisible(boolean visible) {
        this.cancelVisible = visible;
        return this;
    }

    public BaseDialog setTitleText(CharSequence text) {
        this.titleStyle.text = text;
        return this;
    }

    public BaseDialog setTitleTextSize(int textSize) {
        this.titleStyle.textSize = textSize;
        return this;
    }

    public BaseDialog setTitleColor(int color) {
        this.titleStyle.color = color;
        return this;
    }

    public BaseDialog setTitleBold(boolean bold) {
        this.titleStyle.bold = bold;
        return this;
    }

    public BaseDialog setTitleCentered(boolean centered) {
        this.titleStyle.centered = centered;
        return this;
    }

    /**
     * A null array, or one that is not exactly four long, is ignored and the previous padding is
     * kept.
     */
    public BaseDialog setTitlePadding(int[] padding) {
        if (padding != null && padding.length == 4) {
            this.titleStyle.padding = padding;
        }
        return this;
    }

    public BaseDialog setMessageText(CharSequence text) {
        this.messageStyle.text = text;
        return this;
    }

    public BaseDialog setMessageTextSize(int textSize) {
        this.messageStyle.textSize = textSize;
        return this;
    }

    public BaseDialog setMessageColor(int color) {
        this.messageStyle.color = color;
        return this;
    }

    public BaseDialog setMessageBold(boolean bold) {
        this.messageStyle.bold = bold;
        return this;
    }

    public BaseDialog setMessageCentered(boolean centered) {
        this.messageStyle.centered = centered;
        return this;
    }

    public BaseDialog setMessagePadding(int[] padding) {
        if (padding != null && padding.length == 4) {
            this.messageStyle.padding = padding;
        }
        return this;
    }

    public BaseDialog setHelpTip(CharSequence tip) {
        this.helpText = tip;
        return this;
    }

    /**
     * The layout inflated into the custom_view container. Return 0 to use the view from
     * setCustomView instead.
     */
    public abstract int getContentLayout();

    /**
     * Called near the end of onCreate, after views are bound and styles are applied, so subclasses
     * can fill their own views here.
     */
    public abstract void onDialogReady(DialogEvent dialogEvent);

    public BaseDialog setListener(ActionCallback actionCallback) {
        this.listener = actionCallback;
        return this;
    }

    public BaseDialog setCloseVisible(boolean visible) {
        this.closeVisible = visible;
        return this;
    }

    public BaseDialog setHelpSchema(CharSequence schema) {
        this.helpUrl = schema;
        return this;
    }

    public BaseDialog setOutsideTouchCancel(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    /** The window's width and height (-1 match parent, -2 wrap content). */
    public BaseDialog setWindowSize(int width, int height) {
        // Applied to the window immediately instead of being stored for onCreate.
        getWindow().setLayout(width, height);
        return this;
    }

    public BaseDialog setBackCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BaseDialog setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    public BaseDialog setHelpVisible(boolean visible) {
        this.helpVisible = visible;
        return this;
    }

    /**
     * Taps are routed by view id. Close always dismisses and reports onEnabledChanged(false).
     * Cancel reports onEnabledChanged(true). Confirm passes getResult to onDataChanged. Help opens
     * helpUrl without dismissing.
     */
    @OnClick({R.id.iv_close, R.id.tv_help, R.id.tv_confirm, R.id.tv_cancel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                if (this.listener != null) {
                    this.listener.onEnabledChanged(false);
                    return;
                }
                return;
            case R.id.tv_cancel:
                if (this.dismissOnClick) {
                    dismiss();
                }
                if (this.listener != null) {
                    this.listener.onEnabledChanged(true);
                    return;
                }
                return;
            case R.id.tv_confirm:
                if (canConfirm()) {
                    // Dismissal comes before getResult, so getResult must not depend on the dialog
                    // still showing.
                    if (this.dismissOnClick) {
                        dismiss();
                    }
                    if (this.listener != null) {
                        this.listener.onDataChanged(getResult());
                        return;
                    }
                    return;
                }
                return;
            case R.id.tv_help:
                if (!TextUtils.isEmpty(this.helpUrl)) {
                    AppRouter.navigateTo(this.helpUrl.toString(), (Bundle) null);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The value handed to onDataChanged when confirm is tapped.
     */
    public abstract Object getResult();

    public final void updateButtons() {
        // Empty text keeps whatever label the layout gives the button. The same applies to confirm
        // below.
        if (!TextUtils.isEmpty(this.cancelText)) {
            this.mTvCancel.setText(this.cancelText);
        }
        this.mTvCancel.setVisibility(this.cancelVisible ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(this.confirmText)) {
            this.mTvConfirm.setText(this.confirmText);
        }
        this.mTvConfirm.setVisibility(this.confirmVisible ? View.VISIBLE : View.GONE);
        // When one button is hidden, the other is widened to 200dp. Example: setSingleButton(true)
        // hides cancel, so confirm gets width dp2px(200). If both are hidden, the hidden confirm
        // button is the one resized.
        if (!this.cancelVisible || !this.confirmVisible) {
            resizeView(this.cancelVisible ? this.mTvCancel : this.mTvConfirm, DensityUtils.dp2px(this.context, 200.0f));
        }
    }

    /**
     * width is in pixels, and the view must already have layout params.
     */
    public final void resizeView(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set first, because the container lookups and the bind below search
        // it.
        setContentView(getLayoutId());
        this.customViewContainer = (FrameLayout) findViewById(R.id.custom_view);
        this.topCustomContainer = (FrameLayout) findViewById(R.id.fl_top_custom);
        // Inflating with the container as root attaches the views and returns the container
        // itself. As a result, topCustomView ends up pointing at the container, not at the
        // inflated child.
        if (getTopLayoutId() != 0) {
            this.topCustomContainer.removeAllViews();
            this.topCustomContainer.setVisibility(View.VISIBLE);
            this.topCustomView = LayoutInflater.from(this.context).inflate(getTopLayoutId(), this.topCustomContainer);
        } else if (this.topCustomView != null) {
            this.topCustomContainer.removeAllViews();
            this.topCustomContainer.setVisibility(View.VISIBLE);
            this.topCustomContainer.addView(this.topCustomView);
        }
        // Hides the top container even if it was just filled.
        if (!this.titleImageVisible) {
            this.topCustomContainer.setVisibility(View.GONE);
        }
        // The body follows the same precedence: getContentLayout wins over customView. customView
        // is added only while customViewEnabled is true, and after an inflate it points at the
        // container.
        if (getContentLayout() != 0) {
            this.customViewContainer.removeAllViews();
            this.customViewContainer.setVisibility(View.VISIBLE);
            this.customView = LayoutInflater.from(this.context).inflate(getContentLayout(), this.customViewContainer);
        } else if (this.customView != null && this.customViewEnabled) {
            this.customViewContainer.removeAllViews();
            this.customViewContainer.setVisibility(View.VISIBLE);
            this.customViewContainer.addView(this.customView);
        }
        // Runs after both inflations. ButterKnife binds the runtime class, so a subclass's fields
        // inside its content layout, such as CommonEditDialog's etContent, can only be found once
        // that layout is in place.
        ButterKnife.bind(this);
        int i = this.theme;
        // The two bottom-sheet styles get a background with rounded top corners.
        if (i == R.style.dialog_bottom_anim || i == R.style.trans_dialog_bottom_anim) {
            ConstraintLayout constraintLayout = this.mRooView;
            if (constraintLayout != null) {
                constraintLayout.setBackgroundResource(R.drawable.shape_white_top_r10);
            }
        }
        // Styles and buttons are applied here, once. Setters called after this point change only
        // the fields, not the views.
        this.titleStyle.apply(this.mTvTitle);
        this.messageStyle.apply(this.mTvMessage);
        updateButtons();
        // Close and help visibility come only from their flags. The help text is set even while
        // help is hidden.
        this.mIvClose.setVisibility(this.closeVisible ? View.VISIBLE : View.GONE);
        this.mTvHelp.setVisibility(this.helpVisible ? View.VISIBLE : View.GONE);
        this.mTvHelp.setText(this.helpText);
        // Re-applies both flags through the overrides below, so values given before show take
        // effect.
        setCancelable(this.cancelable);
        setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        // onDialogReady runs before the listener's onSelected, so the listener sees the subclass
        // fully set up.
        onDialogReady(this);
        ActionCallback actionCallback = this.listener;
        if (actionCallback != null) {
            actionCallback.onSelected(this);
        }
    }

    /**
     * On first display, show makes the dialog run onCreate, which is when the stored settings
     * reach the views.
     */
    public BaseDialog showDialog() {
        show();
        return this;
    }

    /** Shows the dialog unless it is showing already. */
    public BaseDialog showDialogIfNeeded() {
        if (!isShowing()) {
            show();
        }
        return this;
    }

    /** Indexes of the left wheel of a picker dialog that can't be picked. */
    public BaseDialog setLeftDisabledIndexes(int[] indexes) {
        this.leftDisabledIndexes = indexes;
        return this;
    }

    /** The same for the right wheel (a date picker's day wheel). */
    public BaseDialog setRightDisabledIndexes(int[] indexes) {
        this.rightDisabledIndexes = indexes;
        return this;
    }

    /** The image above the title (the top custom view); hidden, it stays gone whatever fills it. */
    public BaseDialog setShowTitleImage(boolean visible) {
        this.titleImageVisible = visible;
        return this;
    }

    public BaseDialog setMessage(CharSequence text) {
        return setMessageText(text);
    }

    public BaseDialog setContent(CharSequence text) {
        return setMessageText(text);
    }

    public BaseDialog setContentText(CharSequence text) {
        return setMessageText(text);
    }

    public BaseDialog setTvContent(CharSequence text) {
        return setMessageText(text);
    }

    public BaseDialog setTvTitle(CharSequence text) {
        return setTitleText(text);
    }

    public BaseDialog setContentCenter(boolean centered) {
        return setMessageCentered(centered);
    }

    /** The message under the title, in the form the info editor's pickers call. */
    public BaseDialog setHint(CharSequence text) {
        return setMessageText(text);
    }

    public BaseDialog setHintColor(int colorRes) {
        return setMessageColor(colorRes);
    }

    public BaseDialog setCenterText(boolean centered) {
        return setMessageCentered(centered);
    }

    public BaseDialog setContentTextSize(int size) {
        return setMessageTextSize(size);
    }

    public BaseDialog setContentSize(int size) {
        return setMessageTextSize(size);
    }

    public BaseDialog setTextSize(int size) {
        return setMessageTextSize(size);
    }

    public BaseDialog setContentColor(int color) {
        return setMessageColor(color);
    }

    public BaseDialog setContentTextColor(int color) {
        return setMessageColor(color);
    }

    public BaseDialog setTitleSize(int size) {
        return setTitleTextSize(size);
    }

    public BaseDialog setButtonText(CharSequence text) {
        return setConfirmText(text);
    }

    public BaseDialog setPositiveText(CharSequence text) {
        return setConfirmText(text);
    }

    public BaseDialog setOkText(CharSequence text) {
        return setConfirmText(text);
    }

    public BaseDialog setNegativeText(CharSequence text) {
        return setCancelText(text);
    }

    public BaseDialog setShowCancel(boolean visible) {
        return setCancelVisible(visible);
    }

    public BaseDialog showCancel(boolean visible) {
        return setCancelVisible(visible);
    }

    public BaseDialog setShowCancelButton(boolean visible) {
        return setCancelVisible(visible);
    }

    public BaseDialog setCancelButtonVisible(boolean visible) {
        return setCancelVisible(visible);
    }

    /**
     * Inverted: true hides the cancel button, which leaves confirm alone and widened to 200dp.
     */
    public BaseDialog setSingleButton(boolean single) {
        return setCancelVisible(!single);
    }

    public BaseDialog setSingleMode(boolean single) {
        return setCancelVisible(!single);
    }

    public BaseDialog setShowConfirm(boolean visible) {
        return setConfirmVisible(visible);
    }

    public BaseDialog setShowClose(boolean visible) {
        return setCloseVisible(visible);
    }

    public BaseDialog setTipVisible(boolean visible) {
        return setHelpVisible(visible);
    }

    public BaseDialog setShowHelp(boolean visible) {
        return setHelpVisible(visible);
    }

    public BaseDialog setCallback(ActionCallback callback) {
        return setListener(callback);
    }

    public BaseDialog setActionCallback(ActionCallback callback) {
        return setListener(callback);
    }

    public BaseDialog setDialogCallback(ActionCallback callback) {
        return setListener(callback);
    }

    public BaseDialog setDialogListener(ActionCallback callback) {
        return setListener(callback);
    }

    public BaseDialog setOutsideCancelable(boolean cancel) {
        return setOutsideTouchCancel(cancel);
    }

    public BaseDialog setCancelableOutside(boolean cancel) {
        return setOutsideTouchCancel(cancel);
    }

    public BaseDialog setCanceledOutside(boolean cancel) {
        return setOutsideTouchCancel(cancel);
    }

    public BaseDialog setCancelOutside(boolean cancel) {
        return setOutsideTouchCancel(cancel);
    }

    public BaseDialog setCancelOnTouchOutside(boolean cancel) {
        return setOutsideTouchCancel(cancel);
    }

    public BaseDialog setDialogCancelable(boolean cancelable) {
        return setBackCancelable(cancelable);
    }

    public BaseDialog setCanCancel(boolean cancelable) {
        return setBackCancelable(cancelable);
    }

    public BaseDialog setBackBtnDissMiss(boolean cancelable) {
        return setBackCancelable(cancelable);
    }

    public BaseDialog setAutoDismiss(boolean dismiss) {
        return setDismissOnClick(dismiss);
    }

    public BaseDialog setDismissOnConfirm(boolean dismiss) {
        return setDismissOnClick(dismiss);
    }

    public BaseDialog addCustomView(View view) {
        return setCustomView(view);
    }

    /**
     * Neither the back key nor a touch outside closes it.
     */
    public BaseDialog setDismissible(boolean dismissible) {
        // Sets both flags to the same value. Passing true lets both the back key and an outside
        // touch cancel the dialog.
        return setBackCancelable(dismissible).setOutsideTouchCancel(dismissible);
    }

    /**
     * A hidden title or message keeps no text, as the views hide when their text is empty.
     */
    public BaseDialog setTitleVisible(boolean visible) {
        // Passing true returns with no change, so it does not restore text cleared by an earlier
        // false.
        return visible ? this : setTitleText("");
    }

    public BaseDialog setShowTitle(boolean visible) {
        return setTitleVisible(visible);
    }

    public BaseDialog setContentVisible(boolean visible) {
        return visible ? this : setMessageText("");
    }

    public BaseDialog display() {
        return showDialog();
    }

    public BaseDialog showNow() {
        return showDialog();
    }

    public TextView getContentView() {
        return getMessageView();
    }

    /**
     * Kept in the field that onCreate applies, so a value set before show holds.
     */
    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
        super.setCancelable(flag);
    }

    /**
     * Like setCancelable, stores the flag for onCreate before passing it to the superclass.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * The text is resolved through getText, so styled string resources keep their spans. Neither
     * setTitle override calls super, so the value reaches only titleStyle.
     */
    @Override
    public void setTitle(int titleId) {
        setTitleText(this.context.getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    /**
     * Null until onCreate has bound the views.
     */
    public TextView getMessageView() {
        return this.mTvMessage;
    }

    public TextView getConfirmView() {
        return this.mTvConfirm;
    }
}
