/*
 * Checks that the shield route opens ShieldSetActivity with its title, and that its blocked-users
 * tab shows a user blocked on the local server. The block is stored before navigation, so the
 * tab's first load already includes it. On each wait round the test searches the fragment manager
 * again for that tab's ShieldFragment, because the fragments and their adapters appear only after
 * setup.
 */
package cn.lannenia.maybe.my.shield.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.shield.view.ShieldFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.BlockApi;
import testing.LocalApi;

/**
 * The settings row's path (/me/shield_set_list) opens the shield settings, whose first tab lists
 * the users the signed-in user blocked.
 */
@RunWith(RobolectricTestRunner.class)
public class ShieldSetActivityTest {
    @Test
    public void theShieldPathListsTheBlockedUsers() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject blocked = server.store.addUser("13800000003", "Bob", 1);
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 2));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();
        // Stored on the server before the route is opened, so the list's first load already holds
        // the blocked user.
        BlockApi.block(server.store, UserSession.getUid(), blocked.get("uid").getAsLong(), 0);

        // The router only starts an intent; the activity is built from that intent on the
        // following lines.
        AppRouter.navigateRoute("/me/shield_set_list", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<ShieldSetActivity> controller =
                Robolectric.buildActivity(ShieldSetActivity.class, started).setup().visible();
        ShieldSetActivity activity = controller.get();
        assertEquals(activity.getString(R.string.shield_set_title), activity.binding.includeTitleBar.tvTitle.getText().toString());

        // A one-element array lets the lambda below hand out the list it finds, since a lambda
        // cannot assign a local variable.
        RecyclerView[] shown = {null};
        testing.Wait.until(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Only the ShieldFragment whose type argument matches the blocked-users tab is
                // taken; any other tab is skipped.
                if (fragment instanceof ShieldFragment && "".equals(fragment.getArguments().getString("type"))) {
                    shown[0] = ((ShieldFragment) fragment).getRecyclerView();
                }
            }
            // The wait ends only once that list has an adapter holding data, so the row read below
            // exists.
            return shown[0] != null && shown[0].getAdapter() != null
                    && !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) shown[0].getAdapter()).getData().isEmpty();
        });
        RecyclerView list = shown[0];
        // Measured and laid out by hand at 1080 by 1920 so that child 0 is a bound row view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_shield_user_name);
        assertEquals("Bob", name.getText().toString());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
