/*
 * Signs Ann in through the local API, builds MainActivity and clicks the Mine tab. It then checks
 * that the fragment tagged MINE is a visible MineFragment whose first list row shows her name. It
 * clicks the trend tab and checks that a FollowTrendFragment is now visible and that the same Mine
 * fragment no longer is. After each click the main looper is idled, so the fragment changes posted
 * by the click have run before the lookups.
 */
package cn.lannenia.maybe.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat2.FollowTrendFragment;
import app.feature.mine.MineFragment;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import testing.LocalApi;

/**
 * The main page's bottom tabs: the Mine tab shows the signed-in user at its head; the trend tab
 * then takes its place.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void mineTabShowsTheUserAndTheTrendTabReplacesIt() {
        ApiServer server = LocalApi.fresh();
        AccountInfo account = JsonUtils.fromJson(
                server.store.login(server.store.addUser("13800000001", "Ann", 1)).toString(), AccountInfo.class);
        UserSession.saveAccount(account, true);
        AppPrefs.markPrivacyAgreed();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity page = controller.get();
        // Runs the tasks that setup left queued on the main looper before the first tab click.
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.cs_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = page.getSupportFragmentManager().findFragmentByTag(MainActivity.FragmentTags.MINE);
        assertTrue(mine instanceof MineFragment);
        assertTrue(mine.isVisible());
        RecyclerView list = ((MineFragment) mine).binding.rvList;
        // Measuring with 0 (an UNSPECIFIED MeasureSpec) and then laying out at 1080x1920 makes the
        // RecyclerView create its rows, so getChildAt(0) has a view to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_user_name);
        assertEquals("Ann", name.getText().toString());

        page.findViewById(R.id.cs_tab_trend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment trend = page.getSupportFragmentManager().findFragmentByTag(MainActivity.FragmentTags.TREND);
        assertTrue(trend instanceof FollowTrendFragment);
        assertTrue(trend.isVisible());
        // Checked on the instance fetched before the switch, so this shows that this very fragment
        // was hidden when the trend tab was shown.
        assertFalse(mine.isVisible());
        // There is no @After method here, so the activity is torn down at the end of the test
        // itself.
        controller.pause().stop().destroy();
    }
}
