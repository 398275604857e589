/*
 * Slides a CoordinatorLayout child down out of view while nested content scrolls with positive dy,
 * and back in when dy is negative. It never touches the consumed array, so the scroll itself
 * passes through unchanged.
 */
package cn.lannenia.maybe.util.behavior;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {
    public ObjectAnimator inAnimator;
    public ObjectAnimator outAnimator;

    public BottomNavigationBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View view, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, view, target, dx, dy, consumed, type);
        if (dy > 0) {
            if (this.outAnimator == null) {
                // Created on first use with the height at that moment and then reused; for a 56px
                // view it always animates translationY from 0 to 56 over 200ms, even if the view's
                // height changes later.
                this.outAnimator = ObjectAnimator.ofFloat(view, "translationY", 0.0f, view.getHeight());
                this.outAnimator.setDuration(200L);
            }
            // Starts only from the fully shown position and when not already running, so repeated
            // scroll events do not restart the animation partway.
            if (!this.outAnimator.isRunning() && view.getTranslationY() <= 0.0f) {
                this.outAnimator.start();
            }
        } else if (dy < 0) {
            if (this.inAnimator == null) {
                this.inAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0.0f);
                this.inAnimator.setDuration(200L);
            }
            // Runs only once the view is fully hidden, that is when translationY has reached its
            // height.
            if (!this.inAnimator.isRunning() && view.getTranslationY() >= view.getHeight()) {
                this.inAnimator.start();
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View view, View directTargetChild, View target, int axes, int type) {
        // react to vertical scrolling only
        return axes == 2;
    }
}
