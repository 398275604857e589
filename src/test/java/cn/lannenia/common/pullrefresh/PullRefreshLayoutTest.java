/*
 * A pull helper builds a down, move and up gesture and feeds each event to both the intercept and
 * touch handlers. The test builds the layout inside an activity with the make-friends two-level
 * header, floor rate 2, and a second-floor listener that returns a mutable flag. It records every
 * state change and counts refresh callbacks. A pull of 150 is expected only to refresh, and 250 to
 * reach the second-floor decision. That decision depends on the flag: refused, it counts as a
 * refresh; allowed, it opens the second floor without one.
 */
package cn.lannenia.common.pullrefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.ui.binding.MakeFriendsHeaderBinding;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A pull on a layout with the make-friends two-level header: past the refresh height it refreshes
 * and tells the multi-purpose listener; past the header's floor it opens the second floor only
 * when the header's listener agrees, and finishTwoLevel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshLayoutTest {
    /**
     * Each event goes first to onInterceptTouchEvent and then to onTouchEvent, the way a parent
     * passes events down, so the layout sees the whole gesture. All three events share one
     * timestamp; x stays at 10 while y goes from 10 to 10 plus the distance.
     */
    private static void pull(PullRefreshLayout layout, float distance) {
        long t = SystemClock.uptimeMillis();
        for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, distance},
                {MotionEvent.ACTION_UP, distance}}) {
            // The float action code is cast back to int; the trailing 0 is the meta state.
            MotionEvent e = MotionEvent.obtain(t, t, (int) step[0], 10, 10 + step[1], 0);
            layout.onInterceptTouchEvent(e);
            layout.onTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void pullRefreshesOrOpensTheSecondFloor() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        PullRefreshLayout layout = new PullRefreshLayout(activity);
        layout.addView(new View(activity));
        activity.setContentView(layout);
        MakeFriendsHeaderBinding header = MakeFriendsHeaderBinding.inflate(activity.getLayoutInflater());
        header.header.setFloorRate(2f);
        boolean[] allowSecondFloor = {false};
        // The flag is read when the listener is called, so setting it later changes the outcome of
        // the next pull.
        header.header.setOnTwoLevelListener(refreshLayout -> allowSecondFloor[0]);
        layout.setTwoLevelHeaderView(header.getRoot(), 100);
        List<RefreshState> states = new ArrayList<>();
        int[] refreshes = {0};
        layout.setMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                states.add(newState);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshes[0]++;
            }
        });

        pull(layout, 150);
        // The refresh is counted without idling any looper, so it fires synchronously on release.
        assertEquals(1, refreshes[0]);
        layout.finishRefresh();
        // finishRefresh takes the layout back to None, completing the sequence.
        assertEquals(List.of(RefreshState.ReleaseToRefresh, RefreshState.Refreshing, RefreshState.None), states);

        states.clear();
        pull(layout, 250);
        // With the listener refusing, a pull past the floor still counts as a plain refresh.
        assertEquals(2, refreshes[0]);
        // Finished before the next pull so it starts from None.
        layout.finishRefresh();

        allowSecondFloor[0] = true;
        states.clear();
        pull(layout, 250);
        // No Refreshing state appears on the way to the second floor.
        assertEquals(List.of(RefreshState.ReleaseToTwoLevel, RefreshState.TwoLevelReleased, RefreshState.TwoLevel), states);
        header.header.finishTwoLevel();
        assertEquals(RefreshState.None, states.get(states.size() - 1));
        // Still 2: opening the second floor did not trigger onRefresh.
        assertEquals(2, refreshes[0]);
        controller.pause().stop().destroy();
    }
}
