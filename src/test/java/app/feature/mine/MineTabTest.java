/*
 * Before each test, a user with a manor is signed in, the main activity is opened on the Mine tab,
 * and its list is laid out 8000 px tall so the rows are bound as children. The started-activity
 * queue is then cleared, so each click's page is the next one found. Rows are found by view type
 * rather than position, and each click waits for an activity to start. After each test the
 * activity is destroyed and the session signed out.
 */
package app.feature.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.legal.ApiEndpoints;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.WebViewActivity;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.game.ui.GameUnlockActivity;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.my.ManorActivity;
import cn.lannenia.maybe.my.MyPackageActivity;
import cn.lannenia.maybe.my.SettingsActivity;
import cn.lannenia.maybe.vip.VipActivity;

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
import stub.api.ManorHomeApi;
import testing.LocalApi;

/** The Mine tab's rows, from the tab info and the user info the server answers, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    final ApiServer api = LocalApi.fresh();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setup and destroyed after each test; list is the Mine fragment's list.
     */
    ActivityController<MainActivity> main;
    RecyclerView list;

    /**
     * Shared wait helper; the screen test uses it too.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Before
    public void signInAndOpenTheMineTab() throws Exception {
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000191", "Ann", 1)).toString(), AccountInfo.class);
        ManorHomeApi.record(api.store, me.uid, "Ann's manor", 10, 100, "FREE");
        UserSession.saveAccount(me, true);
        AppPrefs.markPrivacyAgreed();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> UserSession.getUserInfo().vip_info != null);
        main.get().findViewById(R.id.cs_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = ((MineFragment) main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.FragmentTags.MINE)).binding.rvList;
        // At least three items must be present before the rows are looked up.
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        list.measure(0, 0);
        // The tall layout lets the list bind the rows the tests look up, so row() can find them
        // among its children.
        list.layout(0, 0, 1080, 8000);
        // Drops activities started during setup, so opened() sees only the one its own click
        // starts.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void close() {
        main.pause().stop().destroy();
        UserSession.signOut();
    }

    /**
     * Returns the first laid-out child whose holder has the view type. Only bound children are
     * searched, so a row that is not laid out fails with an AssertionError.
     */
    View row(int viewType) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == viewType) return list.getChildAt(i);
        }
        throw new AssertionError("no row of type " + viewType);
    }

    /**
     * Clicks, waits until an activity start is queued, then takes it; each call consumes one start
     * from the queue cleared in setup.
     */
    Intent opened(View view) throws InterruptedException {
        view.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensItsPage() throws Exception {
        // Type 4 opens the manor, type 5 the game unlock, and type 7 holds the package entry and
        // the three web entries.
        assertEquals(ManorActivity.class.getName(), opened(row(4)).getComponent().getClassName());
        assertEquals(GameUnlockActivity.class.getName(), opened(row(5)).getComponent().getClassName());
        assertEquals(MyPackageActivity.class.getName(), opened(row(7).findViewById(R.id.package_ll)).getComponent().getClassName());
        int[] webRows = {R.id.shop_ll, R.id.active_task_ll, R.id.trade_ll};
        String[] urls = {ApiEndpoints.WebPages.dressUpCenterUrl, ApiEndpoints.WebPages.activeTaskUrl, ApiEndpoints.WebPages.transactionUrl};
        // Each web entry opens the web page activity with its own URL in the webUrl extra, matched
        // by index against urls.
        for (int i = 0; i < webRows.length; i++) {
            Intent web = opened(row(7).findViewById(webRows[i]));
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(urls[i], web.getStringExtra("webUrl"));
        }
        // Type 6 holds the modules list, laid out on its own so its first entry exists as a child;
        // that entry opens the settings.
        RecyclerView modules = row(6).findViewById(R.id.rv_mine_tab_list);
        modules.measure(0, 0);
        modules.layout(0, 0, 1080, 400);
        assertEquals(SettingsActivity.class.getName(), opened(modules.getChildAt(0)).getComponent().getClassName());
    }

    @Test
    public void theVipRowShowsTheMembershipAndOpensTheVipPage() throws Exception {
        View vip = row(0).findViewById(R.id.vip_cs);
        assertTrue(vip.isShown());
        // Compares the vip status text with a fixed escaped string.
        assertEquals("\u5c1a\u672a\u5f00\u901a\u4f1a\u5458", ((TextView) row(0).findViewById(R.id.vip_status_tv)).getText().toString());
        assertEquals(VipActivity.class.getName(), opened(vip).getComponent().getClassName());
    }
}
