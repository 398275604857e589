/*
 * Seeds two groups under one owner, each on its own square sub-tab, logs Ann in, and turns the
 * square tab on through saved init info. It then routes the link and builds MainActivity from the
 * Intent it started. The test finds GroupTabFragment by its class-name tag, waits for the pager's
 * adapter, checks the current page, and waits for the NEW list to hold group 8 alone. Init info
 * and the session are reset at the end.
 */
package app.group.family.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;
import app.util2.InitConfig;

import cn.lannenia.common.bean.InitInfoBean;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.group.bean.GroupCombineBean;

import com.netease.nimlib.sdk.NIMClient;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.GroupApi;
import stub.im.ImServer;
import testing.LocalApi;

/** With the square tab on (init info), a link to it with a sub-tab (wlmaybe://main/tab?index=4&tab_type=...) opens the square on that sub-tab, listing its groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupSquareTest {

    /**
     * Thin wrapper over testing.Wait.until.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theLinkedSubTabOpensWithItsGroups() throws Exception {
        ApiServer api = LocalApi.fresh();
        ImServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Bob is added but not logged in; only his uid and IM account are needed to own the
        // groups.
        AccountInfo owner = JsonUtils.fromJson(api.store.addUser("13800000013", "Bob", 1).toString(), AccountInfo.class);
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000014", "Ann", 0)).toString(), AccountInfo.class);
        ImServer.createTeam("team-7", "Hot group", owner.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 7, "team-7", owner.uid);
        ImServer.createTeam("team-8", "New group", owner.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 8, "team-8", owner.uid);
        // Tabs are added Hot then New, so the NEW sub-tab sits at pager index 1, the index
        // asserted below.
        GroupApi.addSquareTab(api.store, "Hot", "HOT", 7);
        GroupApi.addSquareTab(api.store, "New", "NEW", 8);
        UserSession.saveAccount(me, true);
        // The IM client starts with no login info here.
        NIMClient.init(app, null, null);
        InitInfoBean init = new InitInfoBean();
        init.visible_voice_room_tab = 1;
        // The saved init info is replaced with an empty InitInfoBean at the end of the test.
        InitConfig.saveInitInfo(init);

        SchemeRouter.handleUri("wlmaybe://main/tab?index=4&tab_type=NEW", null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        Fragment square = controller.get().getSupportFragmentManager().findFragmentByTag(GroupTabFragment.class.getName());
        ViewPager pager = square.requireView().findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getCurrentItem());
        GroupListFragment page = null;
        // Picks the child list page whose type argument is NEW, matching the link's tab_type.
        for (Fragment f : square.getChildFragmentManager().getFragments()) {
            if (f instanceof GroupListFragment && "NEW".equals(f.requireArguments().getString("type"))) page = (GroupListFragment) f;
        }
        // Copied into an effectively final local so the lambda below can read it.
        GroupListFragment shown = page;
        waitFor(() -> shown.getDataList() != null && shown.getDataList().size() == 1);
        assertEquals(8L, ((GroupCombineBean) shown.getDataList().get(0)).getGroup().getGroup_id());
        controller.pause().stop().destroy();
        InitConfig.saveInitInfo(new InitInfoBean());
        UserSession.signOut();
    }
}
