/*
 * Lets the user drag an activity's content from the left edge to close the activity.
 * attachToActivity must run before any drag or scrollToFinishActivity, since it sets the activity
 * and the content view that the drag callback captures. Touches go through onInterceptTouchEvent
 * and onTouchEvent into the ViewDragHelper, whose DragCallback keeps the content between 0 and the
 * layout width and tells listeners of edge touches, scrolling and closing. Settling animations
 * advance frame by frame in computeScroll, and the activity finishes once the content's left edge
 * reaches the width.
 */
package cn.lannenia.common.swipback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import app.swipeback.SwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content so that a drag from the left edge slides it away; released past a
 * third of the width, or thrown, it settles off screen and finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View content;
    private float edgeSizePercent;
    private boolean enableGesture = true;
    private boolean disallowIntercept;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only the left edge is tracked, so tryCaptureView can require that the touch began on it.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setEdgeSizePercent(float percent) {
        edgeSizePercent = percent;
        // A layout that is not yet measured has width 0, so the size is then applied later by
        // onSizeChanged.
        updateEdgeSize(getWidth());
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setDisallowInterceptTouchEvent(boolean disallow) {
        disallowIntercept = disallow;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Moves the decor view's first child into this layout, and this layout into the decor view.
     */
    public void attachToActivity(Activity activity) {
        // A layout that already has a parent counts as attached, so a second call changes nothing.
        if (getParent() != null) {
            return;
        }
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        // The content must leave the decor view first, since a view can have only one parent.
        decor.removeView(content);
        addView(content);
        // Index 0 puts this layout where the content was, beneath any other decor children.
        decor.addView(this, 0);
    }

    /**
     * Hands the content back to the decor view.
     */
    public void detachFromActivity(Activity activity) {
        if (getParent() == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.removeView(this);
        removeView(content);
        decor.addView(content, 0);
    }

    public void scrollToFinishActivity() {
        for (SwipeListener listener : listeners) {
            listener.onScrollToClose();
        }
        // smoothSlideViewTo returns true while the content still has to move; computeScroll then
        // carries it to the right edge, where onViewPositionChanged finishes the activity. With no
        // content, or with the content already there, the activity finishes at once.
        if (content != null && dragHelper.smoothSlideViewTo(content, getWidth(), 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            activity.finish();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateEdgeSize(w);
    }

    private void updateEdgeSize(int width) {
        if (edgeSizePercent > 0 && width > 0) {
            // A width of 1080 and a percent of 0.1 give an edge of 108 pixels; a percent of 0 or
            // less keeps the helper's own edge size.
            dragHelper.setEdgeSize((int) (width * edgeSizePercent));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || disallowIntercept) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the settling view one step and asks for another frame until it arrives.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            for (SwipeListener listener : listeners) {
                listener.onEdgeTouch();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper start a drag over clickable children once the touch
            // passes the slop.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(Math.max(left, 0), getWidth());
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // A left of 540 in a width of 1080 reports 0.5; a width of 0 reports 0.
            float percent = getWidth() == 0 ? 0 : (float) left / getWidth();
            for (SwipeListener listener : listeners) {
                listener.onScroll(percent, left);
            }
            // isFinishing stops later frames from finishing again, and the zero transition keeps
            // an exit animation from playing after the slide.
            if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling closes, and so does a release past a third of the width whatever
            // the velocity: with a width of 1080, a left of 361 closes and 360 springs back.
            boolean close = xvel > 0 || releasedChild.getLeft() > getWidth() / 3;
            if (close) {
                for (SwipeListener listener : listeners) {
                    listener.onScrollToClose();
                }
            }
            dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            // The invalidate starts the computeScroll frames that run the settle.
            invalidate();
        }
    }
}
