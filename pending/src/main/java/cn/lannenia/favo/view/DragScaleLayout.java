/*
 * Lets the user drag a child freely while it shrinks as it moves down, then either dismisses or
 * springs back on release. A ViewDragHelper does the work: the touch overrides feed it events, and
 * its callback clamps positions, scales the child and reports progress through OnDragCallback. The
 * drag-time scale and the nearOrigin flag are written during clamping and read on release.
 * computeScroll keeps the settle animation running by invalidating until the helper finishes. Call
 * setOnDragCallback before a drag to receive onDrag and onDismiss.
 */
package cn.lannenia.favo.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import common.core.util.LogUtils;

public class DragScaleLayout extends RelativeLayout {

    /**
     * Built once in the constructor; the touch, scroll and release paths all go through it.
     */
    public ViewDragHelper dragHelper;
    public OnDragCallback dragCallback;
    /**
     * Top of the child when it was captured; the release path settles the child back to this
     * height.
     */
    public int dragTop;
    /**
     * Set on every vertical clamp to whether the limited scale is at or below 0.8. On release,
     * true means dismiss and false means restore.
     */
    public boolean nearOrigin = false;
    /**
     * Unlimited drag scale from the last vertical clamp, between 0 and 1. The restore animation
     * uses it as the floor for the values it reports.
     */
    public float scale = 0;
    public AnimatorSet animatorSet;

    public DragScaleLayout(Context context) {
        this(context, null);
    }

    public DragScaleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any exception from the helper is swallowed, and the layout then does not intercept.
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
            // Every event counts as handled when the helper doesn't throw, so this layout gets the
            // rest of each gesture.
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While a settle is running, each frame asks for another redraw, which calls this again
        // until the child reaches its target.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            // Stops a running restore so it doesn't keep changing a detached child.
            animatorSet.cancel();
        }
    }

    public final void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child can be captured, by any pointer.
                return true;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
                dragTop = capturedChild.getTop();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                LogUtils.d("ViewDragHelper", "top=" + top);
                // The child cannot go above the top edge, and no scaling happens at or above it.
                if (top <= 0) {
                    return 0;
                }
                // The scale falls with the distance dragged, relative to the layout's width. For
                // example, with a width of 1000 and a top of 300, the scale is 0.7. The scale
                // reaches 0 once top equals the width.
                float scale = 1 - (top * 1.0f / getMeasuredWidth());
                if (scale < 0) {
                    scale = 0;
                }
                DragScaleLayout.this.scale = scale;
                if (dragCallback != null) {
                    dragCallback.onDrag(scale);
                }
                // The callback gets the unlimited value, but the child never shrinks below half
                // size. nearOrigin uses the limited value, so with a width of 1000 a top above 200
                // means dismiss.
                scale = scale < 0.5 ? 0.5f : scale;
                nearOrigin = scale <= 0.8f;
                child.setScaleX(scale);
                child.setScaleY(scale);
                return top;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                LogUtils.d("ViewDragHelper", "left=" + left);
                // Horizontal movement has no limit.
                return left;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // These non-zero ranges tell ViewDragHelper the child can move both ways, which it
                // checks before starting a drag.
                return getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (nearOrigin) {
                    if (dragCallback != null) {
                        dragCallback.onDismiss();
                    }
                } else {
                    //恢复初始状态
                    float scaleX = releasedChild.getScaleX();
                    float scaleY = releasedChild.getScaleY();
                    if (scaleX != 1 || scaleY != 1) {
                        if (animatorSet != null) {
                            // Cancels a running restore before a fresh set takes its place.
                            animatorSet.cancel();
                        }
                        animatorSet = new AnimatorSet();
                        // Only the X animator reports progress. The Y animator runs alongside it
                        // without a listener.
                        ObjectAnimator animatorX = ObjectAnimator.ofFloat(releasedChild, "scaleX", scaleX, 1);
                        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = animation.getAnimatedFraction();
                                if (dragCallback != null) {
                                    // The animated fraction goes from 0 to 1, and the max keeps
                                    // the reported value from dropping below where the drag left
                                    // off. For example, after a drag to 0.6, the reports stay at
                                    // 0.6 until the fraction passes it.
                                    dragCallback.onDrag(Math.max(scale, value));
                                }
                            }
                        });
                        ObjectAnimator animatorY = ObjectAnimator.ofFloat(releasedChild, "scaleY", scaleY, 1);
                        animatorSet.playTogether(animatorX, animatorY);
                        animatorSet.start();
                    }
                    // The restore moves the child back to left 0 and its captured top, whatever
                    // its starting left was. The following frames are driven by computeScroll.
                    dragHelper.settleCapturedViewAt(0, dragTop);
                    invalidate();
                }
            }
        });
    }


    public void setOnDragCallback(OnDragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public interface OnDragCallback {

        /**
         * 拖动
         *
         * @param scale  缩放比例
         */
        void onDrag(float scale);

        /**
         * 消失
         */
        void onDismiss();
    }
}
