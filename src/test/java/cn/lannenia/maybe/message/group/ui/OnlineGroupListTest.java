/*
 * Checks the online group list page that the group list link opens, seeded with one group owned by
 * another user and one owned by the signed-in user. The test waits on the list fragment's adapter
 * until both groups are loaded, saves and checks the drawn page, then sends clicks straight to the
 * adapter's item listener and reads the intents the page starts from the application's queue. A
 * group the viewer belongs to starts its chat, the other its profile.
 */
package cn.lannenia.maybe.message.group.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.group.family.view.GroupListFragment;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.maybe.bean.AccountInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.GroupApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;
import cn.lannenia.favo.R;

/** The group list link opens the online chat groups (/message/group_chat_list): a group of the user's opens its chat, another its profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class OnlineGroupListTest {

    /**
     * Hands the condition to the shared testing.Wait.until helper.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theListOpensTheChatOfAMembersGroupAndTheProfileOfAnother() throws Exception {
        // A fresh store and a reset IM stub, so the only groups are the two seeded below.
        ApiServer api = LocalApi.fresh();
        ImServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The owner is only added and never logged in, so its AccountInfo comes straight from
        // addUser's answer; the viewer is logged in and becomes the session account.
        AccountInfo owner = JsonUtils.fromJson(api.store.addUser("13800000011", "Bob", 1).toString(), AccountInfo.class);
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000012", "Ann", 0)).toString(), AccountInfo.class);
        // Group 7 on team-7 belongs to the owner, so the viewer isn't in it; group 8 on team-8
        // belongs to the viewer.
        ImServer.createTeam("team-7", "Fans", owner.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 7, "team-7", owner.uid);
        ImServer.createTeam("team-8", "Mine", me.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 8, "team-8", me.uid);
        UserSession.saveAccount(me, true);

        SchemeRouter.handleUri("wlmaybe://group/chat/list", null);
        // The page is built from the intent the link started and brought through setup.
        ActivityController<OnlineGroupListActivity> controller = Robolectric.buildActivity(OnlineGroupListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        GroupListFragment list = null;
        // Keeps the last GroupListFragment found among the page's fragments.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupListFragment) list = (GroupListFragment) f;
        }
        BaseQuickAdapter adapter = list.adapter;
        // Both groups load asynchronously; the rows are checked only once the adapter holds two.
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals(2, adapter.getData().size());
        android.view.View page = Screen.layOut(controller.get());
        Screen.save(page, "online_groups");
        Screen.assertUsable(page, R.id.btn_back, R.id.tv_title);
        Screen.assertUsable(list.recyclerView.getChildAt(0), R.id.group_name_txt, R.id.group_join_txt);

        // Position 0 is group 7, which the viewer doesn't belong to, so its profile starts with
        // group_id 7; position 1 is the viewer's own group, whose chat starts with team-8 as IM
        // id.
        adapter.getOnItemClickListener().onItemClick(adapter, list.recyclerView, 0);
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(7L, profile.getLongExtra("group_id", 0));
        adapter.getOnItemClickListener().onItemClick(adapter, list.recyclerView, 1);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("team-8", chat.getStringExtra("group_im_id"));
        // Tears down the page and ends the session so later tests start signed out.
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
