package cn.lannenia.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the page while a request runs. The screens call it under several names: show,
 * start, startLoading and showLoading make it visible; hide, stop, stopLoading, hideLoading,
 * finishLoading and dismiss take it away. showLoadingBg also covers the page behind it with an
 * opaque background until showLoadedBg.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Touches on the spinner's area do not reach the views below while it shows.
        setClickable(true);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setBackgroundColor(Color.TRANSPARENT);
        setVisibility(GONE);
    }

    public void start() {
        show();
    }

    public void startLoading() {
        show();
    }

    public void showLoading() {
        show();
    }

    public void stop() {
        hide();
    }

    public void stopLoading() {
        hide();
    }

    public void hideLoading() {
        hide();
    }

    public void finishLoading() {
        hide();
    }

    public void dismiss() {
        hide();
    }

    public void showLoadingBg() {
        setBackgroundColor(Color.WHITE);
        show();
    }

    public void showLoadedBg() {
        hide();
    }
}
