/*
 * Moves the page below this one in SwipeBackManager's stack to the left as this page's swipe
 * offset changes. It puts that page back at x 0 when the offset is 0 or the page scrolls to close.
 * toggleListener adds or removes it on its own helper, and both moves run only above Honeycomb.
 */
package app.swipeback;

import android.os.Build;

public class PreviousPageSlider implements SwipeListener {

    public int maxTranslation = 500;
    public SwipeBackHelper helper;

    public PreviousPageSlider(SwipeBackHelper helper) {

        this.helper = helper;
    }

    public void toggleListener(boolean on) {
        if (on) {
            helper.addListener(this);
        } else {
            helper.removeListener(this);
        }
    }

    @Override
    public void onScroll(float percentOffset, int pixelOffset) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            SwipeBackHelper helper = SwipeBackManager.findPreviousHelper(this.helper);
            if (helper != null) {
                // Example with maxTranslation 500: offset 0.5 gives min(-250+40, 0) = -210, and
                // from 0.92 up the result is clamped to 0. At exactly 0 the formula gives -460,
                // which the next check resets to 0.
                helper.getSwipeLayout().setX(Math.min(-maxTranslation * Math.max(1 - percentOffset, 0) + 40, 0));
                if (percentOffset == 0) {
                    helper.getSwipeLayout().setX(0);
                }
            }
        }
    }

    @Override
    public void onScrollToClose() {
        SwipeBackHelper helper = SwipeBackManager.findPreviousHelper(this.helper);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            if (helper != null) {
                helper.getSwipeLayout().setX(0);
            }
        }
    }

    @Override
    public void onEdgeTouch() {

    }
}
