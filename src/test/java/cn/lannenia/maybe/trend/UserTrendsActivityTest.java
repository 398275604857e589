/*
 * One test signs Ann in, seeds one trend each for Bob and Ann, and opens Bob's trends page through
 * the /trend/user_trends route with his uid. It checks that the title is the string for another
 * user's trends and that the UserTrendFragment lists only Bob's trend once loaded.
 */
package cn.lannenia.maybe.trend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.bundle.BundleFactory;
import app.json.JsonUtils;
import app.media.grid.UserTrendFragment;
import app.prefs.UserSession;
import app.router.AppRouter;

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

/** A user's trends page (/trend/user_trends) lists only that user's trends, under "his" title for another user. */
@RunWith(RobolectricTestRunner.class)
public class UserTrendsActivityTest {
    @Test
    public void anotherUsersPageListsOnlyHisTrends() throws Exception {
        ApiServer server = LocalApi.fresh();
        long bob = server.store.addUser("13800000003", "Bob", 1).getAsJsonObject("user_info").get("uid").getAsLong();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        // Trends by both users are stored so the page's filter by uid can be seen: Ann's must not
        // appear.
        TrendApi.post(server.store, bob, "bob's", 0, new JsonArray());
        TrendApi.post(server.store, UserSession.getUid(), "ann's", 0, new JsonArray());

        // The route's bundle carries Bob's uid; he is not the signed-in user, which selects the
        // "his" title.
        AppRouter.navigateRoute("/trend/user_trends", BundleFactory.withUid(bob));
        ActivityController<UserTrendsActivity> controller = Robolectric.buildActivity(UserTrendsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        assertEquals(controller.get().getString(R.string.his_trend_title), controller.get().mTvTitle.getText().toString());
        UserTrendFragment list = null;
        // Keeps the last UserTrendFragment found; the wait below assumes one is present.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserTrendFragment) list = (UserTrendFragment) fragment;
        }
        // Effectively final copy for the lambda, since list is reassigned in the loop.
        UserTrendFragment shown = list;
        testing.Wait.until(() -> !shown.adapter.getData().isEmpty());
        // Runs main-thread work that is still pending, so the adapter holds everything loaded
        // before its size is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one row: Ann's trend, also in the store, must have been left out.
        assertEquals(1, list.adapter.getData().size());
        assertEquals("bob's", list.adapter.getData().get(0).content);
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
