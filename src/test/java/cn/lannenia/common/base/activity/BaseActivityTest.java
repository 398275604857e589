/*
 * Two small BaseActivity subclasses supply a content root holding a zero-height R.id.status_bar
 * view; the second also enables swipe-back. The first test checks what setup produces: the
 * activity tops ActivityStackManager's stack, the status bar is sized and white, and closing
 * removes it from the stack by the time of pause. The second test checks the swipe-back wrapper
 * and that closing finishes the activity only after frames are drawn. It also checks that
 * destroying the activity leaves SwipeBackManager with no helper for it.
 */
package cn.lannenia.common.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.swipeback.SwipeBackManager;
import app.util2.ActivityStackManager;
import app.util2.AppUtils;

import cn.lannenia.common.R;
import cn.lannenia.common.swipback.SwipeBackLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Static so Robolectric can create it without an outer test instance. The status bar view
     * starts at height 0, so any later height must be set by the base class.
     */
    public static class ScreenActivity extends BaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            View statusBar = new View(this);
            statusBar.setId(R.id.status_bar);
            root.addView(statusBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setContentView(root);
        }
    }

    /**
     * Differs from ScreenActivity only by enabling swipe-back.
     */
    public static class SwipeScreenActivity extends ScreenActivity {
        @Override
        public boolean isSwipeBackEnabled() {
            return true;
        }
    }

    @Test
    public void startsWithItsStatusBarSizedAndLeavesTheStackWhenFinished() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        assertSame(activity, ActivityStackManager.getInstance().getTopActivity());
        assertTrue(activity.statusBarManager != null);

        View statusBar = activity.findViewById(R.id.status_bar);
        // The height and background come from BaseActivity, since the subclass set neither beyond
        // a height of 0.
        assertEquals(AppUtils.getStatusBarHeight(activity), statusBar.getLayoutParams().height);
        assertEquals(Color.WHITE, ((ColorDrawable) statusBar.getBackground()).getColor());

        // The stack is checked after pause, not straight after closeActivity.
        activity.closeActivity();
        controller.pause();
        assertFalse(ActivityStackManager.getInstance().activityStack.contains(activity));
        controller.stop().destroy();
    }

    @Test
    public void swipeBackWrapsTheContentAndItsCloseFinishes() {
        ActivityController<SwipeScreenActivity> controller = Robolectric.buildActivity(SwipeScreenActivity.class).setup();
        SwipeScreenActivity activity = controller.get();
        // The swipe-back layout is expected as the decor view's first child, wrapping the content.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertTrue(decor.getChildAt(0) instanceof SwipeBackLayout);
        assertSame(decor.getChildAt(0), SwipeBackManager.getHelper(activity).getSwipeLayout());

        // The content slides off screen frame by frame, and the activity finishes once it is out.
        activity.closeActivity();
        // A bitmap the size of the decor gives each draw call a target, and the test draws every
        // frame to drive the slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 100 frames of 16 ms, about 1.6 seconds of fake time; the loop stops as soon as
        // the activity is finishing.
        for (int frame = 0; frame < 100 && !activity.isFinishing(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // After destroy the manager must hold no helper for the activity.
        assertEquals(null, SwipeBackManager.findHelper(activity));
    }
}
