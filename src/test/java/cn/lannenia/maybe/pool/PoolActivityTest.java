/*
 * Opens the signed-in user's own pond through AppRouter.openPool and checks its rows against a
 * fresh local API. A second user is hired into the signed-in user's pond in the store, with an
 * expiry two hours ahead. The list should therefore show the owner header with a count of one and
 * that member below it. The RecyclerView is measured and laid out by hand so that getChildAt finds
 * row views, then the whole screen is saved and checked for usable controls.
 */
package cn.lannenia.maybe.pool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.pool.ui.PoolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.PoolApi;
import testing.LocalApi;
import testing.Screen;

/** The own pond (AppRouter.openPool, as the pond dialog opens it) shows its owner and the members hired into it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PoolActivityTest {
    @Test
    public void theOwnPondListsItsMembers() throws Exception {
        ApiServer server = LocalApi.fresh();
        // The hired user's uid is read from the user_info object of addUser's reply. The owner's
        // account is instead the login reply, which is saved into the session.
        long bob = server.store.addUser("13800000003", "Bob", 1).getAsJsonObject("user_info").get("uid").getAsLong();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        // 7_200_000 ms is two hours, so the hire is still running when the pond loads.
        PoolApi.hire(server.store, UserSession.getUid(), bob, System.currentTimeMillis() + 7_200_000L);

        AppRouter.openPool(UserSession.getUid(), 0);
        ActivityController<PoolActivity> controller = Robolectric.buildActivity(PoolActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        PoolActivity page = controller.get();
        // The title is the pool_title format filled with 我的, the own-pond form, since openPool was
        // given the session's own uid.
        assertEquals(page.getString(R.string.pool_title, "我的"), page.mTvTitle.getText().toString());
        PoolFragment pool = null;
        // The last PoolFragment among the attached fragments is kept; if there is none, pool stays
        // null and the wait below fails.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PoolFragment) pool = (PoolFragment) fragment;
        }
        // An effectively final copy lets the lambda read the found fragment.
        PoolFragment shown = pool;
        testing.Wait.until(() -> !shown.adapter.getData().isEmpty());
        RecyclerView rows = pool.recyclerView;
        // measure(0, 0) and layout with 1080x1920 give the list a size so it binds child rows.
        // Child 0 is the owner header and child 1 the first member.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Ann的鱼塘", ((TextView) rows.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("共1人", ((TextView) rows.getChildAt(0).findViewById(R.id.member_count_tv)).getText().toString());
        assertEquals("Bob", ((TextView) rows.getChildAt(1).findViewById(R.id.member_name_tv)).getText().toString());
        rows.requestLayout();
        android.view.View decor = Screen.layOut(page);
        Screen.save(decor, "pool");
        Screen.assertUsable(decor, R.id.btn_back, R.id.tv_title, R.id.tv_right_title);
        Screen.assertUsable(rows.getChildAt(0), R.id.title_tv, R.id.member_count_tv);
        Screen.assertUsable(rows.getChildAt(1), R.id.member_avatar_iv, R.id.member_name_tv, R.id.action_iv);
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
