/*
 * A placeholder panel with an icon, a message and one button, inflated from a layout, that shows
 * either an empty state or an error state. Each state is described by a StateConfig. The empty
 * config comes from XML attributes or code defaults. The error config comes from fixed resources.
 * showEmpty and showError make the panel visible, set showingError and apply the matching config.
 * Each setter always stores its value in its own config, but it only updates the views when that
 * state is the one on screen. Button clicks are routed to the retry listener or the empty-state
 * listener according to showingError.
 */
package cn.lannenia.maybe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import cn.lannenia.favo.R;

public class EmptyView extends FrameLayout {
    /**
     * Marks which config is on screen; the click handlers and every setter branch on it.
     */
    public boolean showingError = false;

    /**
     * Text and button sizes are pixel values, colors are ARGB ints, and an iconRes of 0 leaves the
     * current image unchanged.
     */
    public static class StateConfig {
        public int iconRes = 0;
        public CharSequence emptyText = "";
        public boolean emptyTextVisible = true;
        public CharSequence buttonText = "";
        public int emptyTextColor = 0;
        public int emptyTextSize;
        public int buttonTextColor = 0;
        public int buttonTextSize;
        public boolean buttonVisible = true;

        public boolean shouldShowButton() {
            // Null or empty text hides the button even when buttonVisible is true.
            return !TextUtils.isEmpty(buttonText) && buttonVisible;
        }

        public boolean shouldShowEmptyText() {
            return emptyTextVisible && !TextUtils.isEmpty(emptyText);
        }
    }

    /**
     * 普通状态的配置
     */
    public StateConfig emptyConfig = null;
    /**
     * 错误状态的配置
     */
    public StateConfig errorConfig = null;
    public EmptyClickListener clickListener;
    public ErrorClickListener errorClickListener;

    public TextView buttonView, emptyTextView;
    public ImageView iconView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the one-, two- and three-argument constructors reach initView, through this one.
        initView(attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void initView(AttributeSet attrs) {
        // Passing this as the root attaches the inflated children directly, so the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this);
        initViews();
        // This must run before applyConfig below, because it always leaves emptyConfig non-null.
        readAttributes(attrs);
        bindClickListeners();
        applyConfig(emptyConfig);
        // The error config is built from resources only; XML attributes do not affect it.
        errorConfig = createErrorConfig();
        // The panel starts hidden, whatever config was applied, until showEmpty or showError is
        // called.
        hide();
    }

    public final void initViews() {
        emptyTextView = findViewById(R.id.tv_empty);
        iconView = findViewById(R.id.iv_empty);
        buttonView = findViewById(R.id.button);
    }

    public final void readAttributes(AttributeSet attrs) {
        // attrs is null when the view is constructed from code; the code defaults are used then.
        if (attrs != null) {
            emptyConfig = new StateConfig();
            TypedArray a = getContext().obtainStyledAttributes(attrs, cn.lannenia.maybe.R.styleable.EmptyView);
            emptyConfig.iconRes = a.getResourceId(cn.lannenia.maybe.R.styleable.EmptyView_emptyIcon, R.drawable.default_img_no_wifi);
            // getText returns null when the attribute is absent, and shouldShowButton treats that
            // as empty, so the button is hidden.
            emptyConfig.buttonText = a.getText(cn.lannenia.maybe.R.styleable.EmptyView_emptyButton);
            emptyConfig.buttonTextColor = a.getColor(cn.lannenia.maybe.R.styleable.EmptyView_emptyButtonColor,
                    Color.WHITE);
            emptyConfig.buttonTextSize = a.getDimensionPixelSize(cn.lannenia.maybe.R.styleable.EmptyView_emptyButtonSize,
                    getDimenPixelSize(R.dimen.dimen_18_dp));
            emptyConfig.buttonVisible = a.getBoolean(cn.lannenia.maybe.R.styleable.EmptyView_emptyButtonVisible,
                    true);
            emptyConfig.emptyText = a.getText(cn.lannenia.maybe.R.styleable.EmptyView_emptyText);
            emptyConfig.emptyTextColor = a.getColor(cn.lannenia.maybe.R.styleable.EmptyView_emptyTextColor,
                    getColorCompat(R.color.color_999999));
            emptyConfig.emptyTextSize = a.getDimensionPixelSize(cn.lannenia.maybe.R.styleable.EmptyView_emptyTextSize,
                    getDimenPixelSize(R.dimen.dimen_14_dp));
            emptyConfig.emptyTextVisible = a.getBoolean(cn.lannenia.maybe.R.styleable.EmptyView_emptyTextVisible,
                    true);
            // Returns the TypedArray to the system once every attribute has been read.
            a.recycle();
        } else {
            emptyConfig = createEmptyConfig();
        }
    }

    public final int getDimenPixelSize(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    public final StateConfig createEmptyConfig() {
        StateConfig config = new StateConfig();
        config.iconRes = R.drawable.default_img_no_wifi;
        // The message and button text are left empty, so both stay hidden until a setter supplies
        // text.
        config.buttonText = "";
        config.buttonTextColor = Color.WHITE;
        config.buttonTextSize = getDimenPixelSize(R.dimen.dimen_18_dp);
        config.emptyTextColor = getColorCompat(R.color.color_999999);
        config.emptyTextSize = getDimenPixelSize(R.dimen.dimen_14_dp);
        return config;
    }

    public final StateConfig createErrorConfig() {
        StateConfig config = new StateConfig();
        config.iconRes = R.drawable.default_img_no_wifi;
        // Unlike the empty defaults, this has text for both the button and the message, so both
        // are shown in the error state.
        config.buttonText = getStringRes(R.string.loading_retry);
        config.buttonTextColor = Color.WHITE;
        config.buttonTextSize = getDimenPixelSize(R.dimen.dimen_18_dp);
        config.emptyText = getStringRes(R.string.net_error);
        config.emptyTextColor = getColorCompat(R.color.color_999999);
        config.emptyTextSize = getDimenPixelSize(R.dimen.dimen_14_dp);
        return config;
    }

    public final void applyConfig(StateConfig config) {
        // Each text part is either fully styled and shown or set to GONE, so nothing from the
        // previous state stays visible.
        if (config.shouldShowEmptyText()) {
            emptyTextView.setVisibility(VISIBLE);
            emptyTextView.setText(config.emptyText);
            emptyTextView.setTextColor(config.emptyTextColor);
            // COMPLEX_UNIT_PX is used because getDimensionPixelSize already converted the sizes to
            // pixels; the default unit would scale them a second time.
            emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.emptyTextSize);
        } else {
            emptyTextView.setVisibility(GONE);
        }
        if (config.shouldShowButton()) {
            buttonView.setVisibility(VISIBLE);
            buttonView.setText(config.buttonText);
            buttonView.setTextColor(config.buttonTextColor);
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.buttonTextSize);
        } else {
            buttonView.setVisibility(GONE);
        }
        // An iconRes of 0 keeps whatever image was shown before.
        if (config.iconRes != 0) {
            iconView.setImageResource(config.iconRes);
        }
    }

    public final String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    public final void bindClickListeners() {
        buttonView.setOnClickListener(v -> {
            // A single button serves both states; showingError is checked at click time, so the
            // target listener follows the state on screen.
            if (showingError) {
                if (errorClickListener != null)
                    errorClickListener.onErrorRetry();
            } else {
                if (clickListener != null)
                    clickListener.onButtonClick();
            }
        });
        iconView.setOnClickListener(v -> {
            // Icon taps are ignored while the error state is shown.
            if (!showingError) {
                if (clickListener != null)
                    clickListener.onIconClick();
            }
        });
    }

    public final int getColorCompat(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showEmpty() {
        applyEmptyState();
    }

    public final void applyEmptyState() {
        setVisibility(VISIBLE);
        // Set before applying, so later setters know the empty config is the one on screen.
        showingError = false;
        applyConfig(emptyConfig);
    }

    public void showError() {
        applyErrorState();
    }


    public final void applyErrorState() {
        setVisibility(VISIBLE);
        showingError = true;
        applyConfig(errorConfig);
    }

    public void setButtonText(CharSequence text) {
        // The config is updated even while the error state shows, so the change takes effect on
        // the next showEmpty. Only the text and visibility are refreshed here, not the color or
        // size.
        emptyConfig.buttonText = text;
        if (!showingError) {
            buttonView.setText(text);
            buttonView.setVisibility(emptyConfig.shouldShowButton() ? VISIBLE : GONE);
        }
    }

    public void setButtonVisibility(boolean visible) {
        this.emptyConfig.buttonVisible = visible;
        if (!showingError) {
            buttonView.setVisibility(emptyConfig.shouldShowButton() ? VISIBLE : GONE);
        }
    }

    public void setEmptyIcon(int resId) {
        emptyConfig.iconRes = resId;
        if (!showingError) {
            iconView.setImageResource(resId);
        }
    }

    public void setEmptyText(CharSequence text) {
        emptyConfig.emptyText = text;
        if (!showingError) {
            emptyTextView.setText(text);
            emptyTextView.setVisibility(emptyConfig.shouldShowEmptyText() ? VISIBLE : GONE);
        }
    }

    public void setErrorButtonText(CharSequence text) {
        // Counterpart of setButtonText for the error state: the view changes only while the error
        // is on screen.
        errorConfig.buttonText = text;
        if (showingError) {
            buttonView.setText(text);
            buttonView.setVisibility(errorConfig.shouldShowButton() ? VISIBLE : GONE);
        }
    }

    public void setErrorButtonTextVisible(boolean visible) {
        this.errorConfig.buttonVisible = visible;
        if (showingError) {
            buttonView.setVisibility(errorConfig.shouldShowButton() ? VISIBLE : GONE);
        }
    }

    public void setErrorIcon(int resId) {
        errorConfig.iconRes = resId;
        if (showingError) {
            iconView.setImageResource(resId);
        }
    }

    public void setErrorText(CharSequence text) {
        errorConfig.emptyText = text;
        if (showingError) {
            emptyTextView.setText(text);
            emptyTextView.setVisibility(errorConfig.shouldShowEmptyText() ? VISIBLE : GONE);
        }
    }

    public void setErrorTextVisible(boolean visible) {
        this.errorConfig.emptyTextVisible = visible;
        if (showingError) {
            emptyTextView.setVisibility(errorConfig.shouldShowEmptyText() ? VISIBLE : GONE);
        }
    }


    /**
     * An overload that takes an EmptyClickListener; it sets a field and does not register a View
     * click handler on this panel.
     */
    public void setOnClickListener(EmptyClickListener l) {
        clickListener = l;
    }

    public void setOnErrorCLickListener(ErrorClickListener l) {
        errorClickListener = l;
    }

    /**
     * 是否显示描述文字
     *
     * @param visibility true/false
     */
    public void setTvEmptyVisibility(boolean visibility) {
        // Like setErrorTextVisible, but for the empty config; text that is null or empty stays
        // hidden even when this is true.
        this.emptyConfig.emptyTextVisible = visibility;
        if (!showingError) {
            emptyTextView.setVisibility(emptyConfig.shouldShowEmptyText() ? VISIBLE : GONE);
        }
    }

    public interface ErrorClickListener {

        /**
         * 重试事件回调
         */
        void onErrorRetry();
    }

    public interface EmptyClickListener {

        /**
         * 按钮点击事件回调
         */
        void onButtonClick();

        /**
         * 图标点击事件回调
         */
        void onIconClick();
    }
}
