/*
 * Wraps one EmptyView built in the constructor. The static factories only choose its text and
 * icon, and each StatusView method forwards to that same view.
 */
package app.anim;

import android.content.Context;
import android.view.View;

import app.ads.api.StatusView;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.view.EmptyView;

/**
 * The status view of the list screens and dialogs: an EmptyView showing a text and an icon when
 * the list has nothing to show. A click on its icon, button or retry button reaches the
 * StatusView.ClickListener, which the list screens use to load again.
 */
public class EmptyErrorView implements StatusView {
    /**
     * Public and final, so callers can reach the EmptyView directly; it is the same object getView
     * returns.
     */
    public final EmptyView emptyView;

    public EmptyErrorView(Context context, CharSequence text, int iconRes) {
        emptyView = new EmptyView(context);
        emptyView.setEmptyText(text);
        emptyView.setEmptyIcon(iconRes);
    }

    /**
     * Uses the no-data string and, through create(context, text), the no-people drawable.
     */
    public static EmptyErrorView create(Context context) {
        return create(context, context.getString(R.string.empty_error_view_no_data));
    }

    public static EmptyErrorView create(Context context, CharSequence text) {
        return new EmptyErrorView(context, text, R.drawable.default_img_no_people);
    }

    /**
     * createEmpty, createEmptyView, createEmptyState and createEmptyFateView all give the same
     * result as create(context, text).
     */
    public static EmptyErrorView createEmpty(Context context, CharSequence text) {
        return create(context, text);
    }

    public static EmptyErrorView createEmptyView(Context context, CharSequence text) {
        return create(context, text);
    }

    public static EmptyErrorView createEmptyState(Context context, CharSequence text) {
        return create(context, text);
    }

    public static EmptyErrorView createEmptyFateView(Context context, CharSequence text) {
        return create(context, text);
    }

    public static EmptyErrorView createDefaultView(Context context) {
        return create(context);
    }

    /**
     * The only factory with its own icon: the no-message string and drawable instead of the
     * no-people pair.
     */
    public static EmptyErrorView createEmptyAboutMessage(Context context) {
        return new EmptyErrorView(context, context.getString(R.string.empty_error_view_no_message), R.drawable.default_img_no_message);
    }

    @Override
    public void show() {
        // Shows the EmptyView's empty state, with the text and icon set in the constructor.
        emptyView.showEmpty();
    }

    @Override
    public void hide() {
        emptyView.hide();
    }

    @Override
    public View getView() {
        return emptyView;
    }

    @Override
    public void setOnClickListener(final ClickListener listener) {
        // Button and icon clicks both reach the same listener, so a caller cannot tell them apart.
        emptyView.setOnClickListener(new EmptyView.EmptyClickListener() {
            @Override
            public void onButtonClick() {
                listener.onClick();
            }

            @Override
            public void onIconClick() {
                listener.onClick();
            }
        });
        // A null listener fails here with NullPointerException, because a method reference
        // evaluates its receiver at once; the icon and button listener set just above stays in
        // place.
        emptyView.setOnErrorCLickListener(listener::onClick);
    }
}
