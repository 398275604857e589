/*
 * A vertical drag-to-dismiss container: any child can be dragged down, and it shrinks as it moves.
 * The scale comes from the downward offset divided by this layout's width. The scale is reported
 * to a DragCallback while dragging. On release, a child shrunk to 0.8 or less is left in place and
 * onReleased is called. Otherwise its scale animates back to 1 and ViewDragHelper settles it to
 * its captured top at left 0. computeScroll then keeps that settle moving frame by frame.
 */
package cn.lannenia.maybe.view;

import androidx.customview.widget.ViewDragHelper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.log.Logger;

/**
 * 通过ViewDragHelper实现的一个可拖动和缩放的ViewGroup。
 */
public class DragScaleLayout extends RelativeLayout {
    /**
     * Created in the constructor; the two touch overrides feed it events, and computeScroll
     * advances its settle motion.
     */
    public ViewDragHelper viewDragHelper;
    /**
     * Spring-back scale animation from the latest release, kept so a later release or detaching
     * can cancel it.
     */
    public AnimatorSet mSettleAnimator;
    /**
     * Top of the child when it was captured; the y position a non-dismissing release settles back
     * to.
     */
    public int dragTop;
    /**
     * Set while dragging once the displayed scale is 0.8 or less; read on release to choose
     * between calling onReleased and springing back.
     */
    public boolean dismissReady = false;
    /**
     * Last scale computed from a downward drag, from 0 to 1 and not floored at 0.5; also the lower
     * bound of the value reported during spring-back.
     */
    public float dragScale = 0.0f;
    public DragCallback dragCallback;

    public DragScaleLayout(Context context) {
        this(context, null);
    }

    public DragScaleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScaleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragHelper();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (null != viewDragHelper) {
            // continueSettling(true) moves the child one step and returns true while it is still
            // moving; invalidate schedules another frame so this method runs again until the
            // settle ends.
            if (viewDragHelper.continueSettling(true)) {
                invalidate();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running spring-back so it does not keep changing a child of a detached layout.
        if (null != mSettleAnimator)
            mSettleAnimator.cancel();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Any exception from the helper is swallowed and the event is not intercepted, so it
            // still reaches the children.
            return viewDragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            viewDragHelper.processTouchEvent(event);
            // Returning true keeps this view as the touch target, so the helper receives the later
            // move and up events of the gesture.
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    public final void initDragHelper() {
        viewDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return true;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
                // Cleared on every new capture so the previous gesture's threshold state does not
                // leak into this one.
                dismissReady = false;
                dragTop = capturedChild.getTop();
            }


            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                Logger.log("ViewDragHelper", "top=" + top);
                // Offsets at or above the start are pinned to 0 and the scale is not updated, so
                // the child cannot move or grow upward.
                if (top <= 0)
                    return 0; // 仅向下拉动
                // Example: width 1000 and top 300 give 0.7, so dismissReady becomes true; top 100
                // gives 0.9, which springs back on release; top 800 gives 0.2, which is reported
                // as 0.2 but drawn at 0.5.
                float scale = 1 - top * 1.0f / getMeasuredWidth();
                if (scale < 0) {
                    scale = 0;
                }
                dragScale = scale;
                if (null != dragCallback) dragCallback.onScaleChanged(dragScale);
                // The floor is applied after the callback, so listeners can see values below 0.5
                // while the child never draws smaller than half size.
                if (scale < 0.5) scale = 0.5f;
                dismissReady = scale <= 0.8f ? true : false;
                child.setScaleX(scale);
                child.setScaleY(scale);
                return top;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                Logger.log("ViewDragHelper", "left=" + left);
                // Horizontal movement is unrestricted; only vertical movement drives the scale.
                return left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // Past the threshold the child keeps its current position and scale; what happens
                // next is left to the callback.
                if (dismissReady) {
                    if (null != dragCallback) {
                        dragCallback.onReleased();
                    }
                    return;
                }
                float scaleX = releasedChild.getScaleX();
                float scaleY = releasedChild.getScaleY();
                if (scaleX != 1 || scaleY != 1) {
                    if (null != mSettleAnimator) {
                        mSettleAnimator.cancel();
                    }
                    mSettleAnimator = new AnimatorSet();
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(releasedChild, "scaleX", scaleX, 1);
                    scaleXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float animatedFraction = animation.getAnimatedFraction();
                            if (null != dragCallback) {
                                // Reports the larger of the last drag scale and the animation
                                // progress, so the value never drops below where the drag ended.
                                // Example: a dragScale of 0.9 is reported as 0.9 until the
                                // fraction passes it, then rises to 1.
                                dragCallback.onScaleChanged(Math.max(dragScale, animatedFraction));
                            }
                        }
                    });
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(releasedChild, "scaleY", scaleY, 1);
                    mSettleAnimator.playTogether(scaleXAnimator, scaleYAnimator);
                    mSettleAnimator.start();
                }
                // The settle runs even when no scale animation started, and it always returns
                // horizontally to 0.
                viewDragHelper.settleCapturedViewAt(0, dragTop);
                invalidate();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper take over drags that begin on clickable
                // children.
                return getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight();
            }
        });
    }

    public void setOnDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public interface DragCallback {
        void onScaleChanged(float scale);

        void onReleased();
    }
}
