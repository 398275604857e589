/*
 * Checks the main page's trend tab against a local API server that each test seeds with users and
 * trends. The test signs in one user and adds a second user, `bob`, before each test. Each test
 * opens `MainActivity`, switches to the trend tab, and waits for the tab's lists to fill. The
 * follow feed is checked for order and filtering, a praise for surviving a refresh, a new post
 * from the post page for landing on top, and tab switches for the analytics view events they
 * write. `main` is set only by `openTrendTab`, and `close` tears it down.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.core.TaskExecutor;

import app.json.JsonUtils;
import app.media.grid.TrendListFragment;
import app.prefs.UserSession;

import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.TrendBean;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.trend.ui.TrendPostActivity;

import com.google.gson.JsonArray;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.TrendApi;
import stub.api.UserProfileApi;
import testing.LocalApi;

/** The main page's trend tab: the follow feed, praising a trend, and a trend just published. */
@RunWith(RobolectricTestRunner.class)
public class TrendTabTest {
    /**
     * A fresh local server for each test; its `store` seeds data and is read back for checks.
     */
    private ApiServer server;
    /**
     * The signed-in user's uid, read back from the saved session.
     */
    private long me;
    /**
     * The uid of the second user, whose trends fill the feeds.
     */
    private long bob;
    private ActivityController<MainActivity> main;

    /**
     * Starts each test with a fresh server, the second user added, and a new user signed in and
     * saved as the session.
     */
    @Before
    public void signIn() {
        server = LocalApi.fresh();
        bob = server.store.addUser("13800000031", "Bob", 1).get("uid").getAsLong();
        // The login result is parsed into `AccountInfo` so that the session holds the same account
        // the server issued.
        UserSession.saveAccount(JsonUtils.fromJson(
                server.store.login(server.store.addUser("13800000032", "Ann", 0)).toString(), AccountInfo.class), true);
        me = UserSession.getUid();
    }

    @After
    public void close() {
        // Assumes the test called `openTrendTab`, because `main` is set nowhere else.
        main.pause().stop().destroy();
        UserSession.signOut();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    private FollowTrendFragment openTrendTab() {
        // `setup()` takes the activity through create, start, resume and visible, so its tab views
        // can take clicks.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.cs_tab_trend).performClick();
        // Runs the main-thread work the tab click posted, such as the fragment transaction, so the
        // fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (FollowTrendFragment) main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.FragmentTags.TREND);
    }

    @Test
    public void theFollowFeedListsTheTrendsOfTheUsersFollowedNewestFirst() throws Exception {
        // The third user is not followed, so the feed must leave out the trend posted below.
        long cid = server.store.addUser("13800000033", "Cid", 1).get("uid").getAsLong();
        // Makes the signed-in user follow `bob`, so only his two trends belong in the follow feed.
        UserProfileApi.likes(server.store, me).add(bob);
        TrendApi.post(server.store, bob, "first", 0, new JsonArray());
        TrendApi.post(server.store, cid, "not followed", 0, new JsonArray());
        // Posted after "first", so "second" must come first in a newest-first list.
        TrendApi.post(server.store, bob, "second", 0, new JsonArray());

        FollowTrendFragment tab = openTrendTab();
        // Page 0 is the follow page, the one this test reads.
        tab.binding.viewPager.setCurrentItem(0);
        // The same list object is polled below, so the fragment must fill this instance rather
        // than swap in a new one.
        List<TrendBean> follow = tab.followFragment.getDataList();
        waitFor(() -> follow.size() == 2);
        assertEquals(2, follow.size());
        assertEquals("second", follow.get(0).content);
        assertEquals("first", follow.get(1).content);
    }

    /** Leaving the all tab for the follow tab counts a view of the follow tab, none of the tab left. */
    @Test
    public void leavingATabCountsNoViewOfIt() throws Exception {
        ((MainApplication) RuntimeEnvironment.getApplication()).initSdks();
        FollowTrendFragment tab = openTrendTab();
        // A baseline of view events for the id counted before the switch, so a view the tab
        // already logged on opening does not break the check.
        int allViews = cachedViews("-207");

        // Switching to page 0 should log exactly one view for "-217" and none more for "-207".
        tab.binding.viewPager.setCurrentItem(0);
        assertEquals(1, cachedViews("-217"));
        assertEquals(allViews, cachedViews("-207"));
    }

    /** The view events of this content id in the analytics cache, once the tracker's queue has run. */
    private static int cachedViews(String contentId) throws Exception {
        // A marker task queued on the tracker's executor; the test relies on events queued before
        // it having been written once it runs.
        CountDownLatch queued = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(queued::countDown);
        // Fails after 20 seconds instead of hanging if the executor never runs the marker.
        assertTrue(queued.await(20, TimeUnit.SECONDS));
        Application app = RuntimeEnvironment.getApplication();
        int views = 0;
        try (Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://" + app.getPackageName() + ".AnalyticsDataContentProvider/events"), null, null, null, null)) {
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
                // Matches on the JSON text of each row; for example, a row holding
                // "event_name":"view" and "content_id":"-217" counts as 1 for "-217".
                if (data.contains("\"event_name\":\"view\"") && data.contains("\"content_id\":\"" + contentId + "\"")) views++;
            }
        }
        return views;
    }

    @Test
    public void aPraiseIsKeptAndCounted() throws Exception {
        TrendApi.post(server.store, bob, "hello", 0, new JsonArray());
        TrendListFragment all = openTrendTab().allFragment;
        // The tab loads over the API, so the test waits until the single trend is in the list.
        waitFor(() -> all.getDataList().size() == 1);
        RecyclerView list = all.getRecyclerView();
        // A RecyclerView lays out no rows until it is measured and laid out, so without this
        // `getChildAt(0)` would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.cs_praise).performClick();
        // Waits for the row's local praise state to flip before reloading.
        waitFor(() -> all.getDataList().get(0).is_praise);

        // Reloads from the server, so the checks below see what the server kept, not only the
        // local change.
        all.refresh();
        waitFor(() -> !all.loading);
        TrendBean trend = all.getDataList().get(0);
        assertTrue(trend.is_praise);
        // One praise by the user, so the count is exactly 1.
        assertEquals(1, trend.praise_count);
        // Lays out again so the row rebinds to the reloaded trend and shows its count.
        list.layout(0, 0, 1080, 1920);
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_praise_count)).getText().toString());
    }

    @Test
    public void aPublishedTrendTopsTheTab() throws Exception {
        TrendApi.post(server.store, bob, "older", 0, new JsonArray());
        FollowTrendFragment tab = openTrendTab();
        List<TrendBean> all = tab.allFragment.getDataList();
        waitFor(() -> all.size() == 1);

        // The post button starts `TrendPostActivity`, which is built below from the recorded
        // intent.
        tab.binding.tvPost.performClick();
        ActivityController<TrendPostActivity> post = Robolectric.buildActivity(TrendPostActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        post.get().binding.trendContentEdit.setText("my day");
        post.get().binding.trendPostTxt.performClick();
        // The post page finishes itself once the server accepts the trend.
        waitFor(() -> post.get().isFinishing());
        // Torn down here because `close` only tears down `main`.
        post.pause().stop().destroy();

        // The tab's list must hold the new trend without a refresh by the test: "older" plus "my
        // day" make 2.
        assertEquals(2, all.size());
        assertEquals("my day", all.get(0).content);
        assertEquals(me, all.get(0).uid);
    }
}
