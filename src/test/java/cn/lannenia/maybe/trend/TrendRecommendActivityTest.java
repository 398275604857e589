/*
 * One test seeds two trends by Bob, signs Ann in and opens the recommend page through its scheme
 * link. It waits for the TrendListFragment to load, then checks the adapter order, newest first,
 * and the author name drawn in the first laid-out row.
 */
package cn.lannenia.maybe.trend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.json.JsonUtils;
import app.media.grid.TrendListFragment;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.TrendApi;
import testing.LocalApi;

/** The recommend link opens the recommended trends, which list every user's trends, newest first. */
@RunWith(RobolectricTestRunner.class)
public class TrendRecommendActivityTest {
    @Test
    public void theRecommendLinkListsTheTrendsNewestFirst() throws Exception {
        ApiServer server = LocalApi.fresh();
        long bob = server.store.addUser("13800000003", "Bob", 1).getAsJsonObject("user_info").get("uid").getAsLong();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        // "first" is posted before "second", so newest-first order puts "second" at index 0.
        TrendApi.post(server.store, bob, "first", 0, new JsonArray());
        TrendApi.post(server.store, bob, "second", 0, new JsonArray());

        SchemeRouter.handleUri("wlmaybe://trend/recommend", null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TrendRecommendActivity> controller =
                Robolectric.buildActivity(TrendRecommendActivity.class, started).setup().visible();
        TrendListFragment list = null;
        // Keeps the last TrendListFragment found; the assertions below assume one is present.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrendListFragment) list = (TrendListFragment) fragment;
        }
        // The lambda below needs an effectively final variable, which list, assigned in the loop,
        // is not.
        TrendListFragment shown = list;
        // Waits for at least both posts instead of exactly two; the order checks read only the
        // first two rows.
        testing.Wait.until(() -> shown.adapter.getData().size() >= 2);
        assertEquals("second", list.adapter.getData().get(0).content);
        assertEquals("first", list.adapter.getData().get(1).content);
        RecyclerView rows = list.recyclerView;
        // Measuring and laying out the RecyclerView makes it create its row views, so
        // getChildAt(0) is not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Row 0 is Bob's "second" trend, so its name field must show Bob.
        assertEquals("Bob", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
