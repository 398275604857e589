/*
 * Coordinator behavior that slides its child down by its own height while content scrolls up, and
 * back while it scrolls down. The movement uses two 200 ms translationY animators.
 */
package cn.lannenia.favo.util.behavior;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * 底部导航栏的滚动行为
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {

    public ObjectAnimator hideAnimator;
    public ObjectAnimator showAnimator;

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // This is an exact equality check, so a scroll that reports both axes is not followed.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if (dy > 0) {//手指向上滑动
            // Animators are built once, on first use, so the child height at that moment fixes the
            // travel, e.g. 0 to 56 px for a 56 px bar.
            if (hideAnimator == null) {
                hideAnimator = ObjectAnimator.ofFloat(child, "translationY", 0f, child.getHeight());
                hideAnimator.setDuration(200);
            }
            // The animation starts only from the fully shown position and only when it is not
            // already running, so repeated scroll events do not restart the slide.
            if (!hideAnimator.isRunning() && child.getTranslationY() <= 0f) {
                hideAnimator.start();
            }
        } else if (dy < 0) { //手指向下滑动
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(child, "translationY", child.getHeight(), 0f);
                showAnimator.setDuration(200);
            }
            // The show animation starts only once the child sits at or below its full height, the
            // end point of the hide animation.
            if (!showAnimator.isRunning() && child.getTranslationY() >= child.getHeight()) {
                showAnimator.start();
            }
        }
    }

}
