/*
 * Seeds a signed-in user's back pack with two items of different kinds, opens the back pack from
 * the Mine tab's row and checks that it has one tab per kind. It finds the tab fragment whose
 * TITLE_TYPE argument is DRESS, checks its single item, then lays out and saves the screen. It
 * then opens that item's details and uses it, which must set the session's avatar decoration to
 * the item's image, mark the stored item USING and refresh the tab's row.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.mine.MineFragment;
import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.BackPackApi;
import testing.LocalApi;
import testing.Screen;

/**
 * The Mine tab's back pack row opens the back pack: a tab per kind of item held, each with its
 * items; using an avatar decoration from its details puts it on the user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MyPackageActivityTest {

    /**
     * Polls through the shared testing.Wait helper until the condition holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theBackPackListsTheFirstTabAndWearsADecoration() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.login(server.store.addUser("13800000006", "Ann", 2));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        long uid = UserSession.getUid();
        // Two items of types DRESS and GIFT give the pager two tabs, the count checked below.
        BackPackApi.addItem(server.store, uid, "\u88c5\u626e", "DRESS", 7, "Crown", "AVATAR_DRESS", "http://img/crown.png");
        BackPackApi.addItem(server.store, uid, "\u793c\u7269", "GIFT", 8, "Rose", "GIFT", "http://img/rose.png");
        Application app = RuntimeEnvironment.getApplication();

        // A bare MineFragment handles the row click; the intent it starts is then built into the
        // back pack activity.
        new MineFragment().onChildClick(R.id.package_ll);
        ActivityController<MyPackageActivity> controller =
                Robolectric.buildActivity(MyPackageActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        MyPackageActivity activity = controller.get();
        // A one-slot array lets the lambda store the fragment it finds.
        MyPackageFragment[] page = {null};
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The tab is picked by its TITLE_TYPE argument rather than its position, and the
                // wait goes on until that fragment exists and its list holds exactly its one item.
                if (f instanceof MyPackageFragment && "DRESS".equals(f.getArguments().getString("TITLE_TYPE"))) page[0] = (MyPackageFragment) f;
            }
            return page[0] != null && page[0].getDataList() != null && page[0].getDataList().size() == 1;
        });
        assertEquals(2, activity.mBinding.viewPager.getAdapter().getCount());
        assertEquals("Crown", page[0].getDataList().get(0).getName());

        RecyclerView list = page[0].getRecyclerView();
        android.view.View decor = Screen.layOut(activity);
        Screen.save(decor, "my_package");
        Screen.assertUsable(decor, R.id.btn_back, R.id.tv_title, R.id.indicator);
        Screen.assertUsable(list.getChildAt(0), R.id.iv_image, R.id.tv_name);
        // Calls the item click handler directly for the first row, which opens the details dialog
        // checked next.
        page[0].onItemClick(page[0].adapter, list, 0);
        Screen.assertUsable(Screen.layOut(ShadowDialog.getLatestDialog()), R.id.iv_close, R.id.iv_image, R.id.tv_name, R.id.tv_action);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_action).performClick();
        // Waits until the session's user carries the seeded item's image as its avatar decoration.
        waitFor(() -> "http://img/crown.png".equals(UserSession.getUserInfo().avatar_dress));
        // The store's first item for this user must now be USING; the tab's own copy updates
        // separately and is awaited next.
        assertEquals("USING", BackPackApi.items(server.store, uid).get(0).get("data_status").getAsString());
        waitFor(() -> "USING".equals(page[0].getDataList().get(0).getData_status()));
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
