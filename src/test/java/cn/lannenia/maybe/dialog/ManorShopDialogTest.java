/*
 * Tests the manor page's dialogs against a local API store. One test earns 1000 funds from the
 * first task, buys two fertilizers at 200 each, and checks that 600 funds remain and the warehouse
 * holds 2. The others open the shop, task list, trend list or warehouse, recreate the activity,
 * and find the dialog again by its class-name tag; for the lists they also wait for the manor's
 * data to reload. Each test signs a new user in, marks the manor guide seen, opens the manor
 * through AppRouter, builds ManorActivity from the intent AppRouter started, and signs out at the
 * end.
 */
package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.dialog.BaseListFragment;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.my.ManorActivity;
import cn.lannenia.maybe.my.model.bean.ManorProps;
import cn.lannenia.maybe.my.model.bean.ManorTask;
import cn.lannenia.maybe.my.model.bean.ManorTrend;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.ManorFarmApi;
import stub.api.ManorHomeApi;
import stub.api.ManorStoreApi;
import stub.api.ManorTrendApi;
import testing.LocalApi;

/**
 * The manor shop as the manor page opens it: the funds a task paid into the owner's manor buy two of
 * the shop's goods, whose price leaves the manor's funds, and the goods go to the owner's warehouse.
 */
@RunWith(RobolectricTestRunner.class)
public class ManorShopDialogTest {

    /**
     * Manor data arrives after clicks and page starts, so checks poll through testing.Wait.until.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Waits until the fragment's list data is non-empty, then lays the list out so its rows exist
     * for getChildAt; the fragment must be a BaseListFragment.
     */
    private static RecyclerView list(Fragment dialog) throws InterruptedException {
        RecyclerView list = dialog.requireView().findViewById(R.id.rv_list);
        waitFor(() -> !((BaseListFragment<?, ?>) dialog).getDataList().isEmpty());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void buyingGoodsPaysFromTheOwnersManorFunds() throws Exception {
        ApiServer server = LocalApi.fresh();
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser("13800000081", "Ann", 0)).toString(), AccountInfo.class), true);
        long me = UserSession.getUid();
        // Marked seen so the page opens without its newbie guide.
        AppPrefs.setManorGuideShown(true);
        // Goods id 5 at price 200; the same id keys the warehouse entry checked at the end.
        ManorStoreApi.addGoods(server.store, 5, "Fertilizer", "FERTILIZER", 200);
        // The first task pays 1000, so claiming it takes the funds from 0 to 1000.
        ManorFarmApi.tasks(server.store).get(0).addProperty("reward", 1000);
        // openManor only starts an activity, which Robolectric records; its intent then builds the
        // real page.
        AppRouter.openManor(me);
        ActivityController<ManorActivity> controller = Robolectric.buildActivity(ManorActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        ManorActivity page = controller.get();
        TextView funds = page.findViewById(R.id.funds_tv);
        // The funds label is loaded after setup(), so the test waits for the starting 0 before
        // tapping anything.
        waitFor(() -> "0".contentEquals(funds.getText()));

        page.findViewById(R.id.task_iv).performClick();
        // Idling the main looper lets the dialog fragment's transaction run, so it can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        list(page.getSupportFragmentManager().findFragmentByTag(ManorTaskDialog.class.getName()))
                .getChildAt(0).findViewById(R.id.button_txt).performClick();
        waitFor(() -> "1000".contentEquals(funds.getText()));

        page.findViewById(R.id.gift_shop_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView goods = list(page.getSupportFragmentManager().findFragmentByTag(ManorShopDialog.class.getName()));
        assertEquals("Fertilizer", ((TextView) goods.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        goods.getChildAt(0).findViewById(R.id.action_ll).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        // One increase takes the count from 1 to 2, so the amount shows 2 × 200 = 400.
        buy.findViewById(R.id.count_increase_iv).performClick();
        assertEquals("400", ((TextView) buy.findViewById(R.id.amount_tv)).getText().toString());
        buy.findViewById(R.id.action_tv).performClick();
        // 1000 − 400 = 600 once the purchase is answered.
        waitFor(() -> "600".contentEquals(funds.getText()));

        assertEquals("600", funds.getText().toString());
        assertEquals(600L, ManorHomeApi.manor(server.store, me).get("funds").getAsLong());
        assertEquals(2, ManorFarmApi.warehouse(server.store, me).get(5L).get("count").getAsInt());
        // A successful purchase closes the buy dialog.
        assertFalse(buy.isShowing());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void theOpenShopComesBackWhenThePageIsRecreated() throws Exception {
        ApiServer server = LocalApi.fresh();
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser("13800000082", "Ann", 0)).toString(), AccountInfo.class), true);
        AppPrefs.setManorGuideShown(true);
        AppRouter.openManor(UserSession.getUid());
        ActivityController<ManorActivity> controller = Robolectric.buildActivity(ManorActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        controller.get().findViewById(R.id.gift_shop_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating builds a new activity; the open dialog must come back under the same tag in
        // the new fragment manager.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(ManorShopDialog.class.getName()));
        controller.pause().stop().destroy();
        UserSession.signOut();
    }

    /** Ann's manor page, re-created (a rotation) with its task list open, comes back with the list of her manor's tasks. */
    @Test
    public void theOpenTaskListComesBackWithTheManorsTasksWhenThePageIsRecreated() throws Exception {
        ActivityController<ManorActivity> controller = openAnnsManor(LocalApi.fresh(), "13800000083");
        controller.get().findViewById(R.id.task_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tasks = controller.get().getSupportFragmentManager().findFragmentByTag(ManorTaskDialog.class.getName());
        list(tasks);
        // The first task in the store's default task list, compared by its name as the store gives
        // it.
        assertEquals("每日签到", ((ManorTask) ((BaseListFragment<?, ?>) tasks).getDataList().get(0)).getTask_name());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }

    /** Ann's manor page, re-created with its trend list open, comes back with the list of her manor's trends. */
    @Test
    public void theOpenTrendListComesBackWithTheManorsTrendsWhenThePageIsRecreated() throws Exception {
        ApiServer server = LocalApi.fresh();
        ActivityController<ManorActivity> controller = openAnnsManor(server, "13800000084");
        // The trend is recorded for this manor after the page opens but before the trend list
        // opens, so the list's load includes it.
        ManorTrendApi.record(server.store, ManorHomeApi.manor(server.store, UserSession.getUid()).get("manor_id").getAsLong(),
                "Bob watered your field", "", "");
        controller.get().findViewById(R.id.trend_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment trends = controller.get().getSupportFragmentManager().findFragmentByTag(ManorTrendDialog.class.getName());
        list(trends);
        assertEquals("Bob watered your field", ((ManorTrend) ((BaseListFragment<?, ?>) trends).getDataList().get(0)).getTitle_tip());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }

    /** Ann's manor page, re-created with her warehouse open, comes back with the warehouse listing her fertilizer. */
    @Test
    public void theOpenWarehouseComesBackWithItsPropsWhenThePageIsRecreated() throws Exception {
        ApiServer server = LocalApi.fresh();
        ActivityController<ManorActivity> controller = openAnnsManor(server, "13800000085");
        JsonObject fertilizer = new JsonObject();
        fertilizer.addProperty("goods_id", 5);
        fertilizer.addProperty("goods_type", "FERTILIZER");
        fertilizer.addProperty("name", "Fertilizer");
        // One fertilizer goes straight into the owner's warehouse in the store, so the warehouse
        // list has a row to show.
        ManorFarmApi.store(server.store, UserSession.getUid(), fertilizer, 1);
        controller.get().findViewById(R.id.warehouse_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment props = controller.get().getSupportFragmentManager().findFragmentByTag(ManorWarehouseDialog.class.getName());
        list(props);
        assertEquals("Fertilizer", ((ManorProps) ((BaseListFragment<?, ?>) props).getDataList().get(0)).getName());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }

    /** Ann, signed in, on her own manor page, its newbie guide seen. */
    private static ActivityController<ManorActivity> openAnnsManor(ApiServer server, String phone) throws InterruptedException {
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser(phone, "Ann", 0)).toString(), AccountInfo.class), true);
        AppPrefs.setManorGuideShown(true);
        AppRouter.openManor(UserSession.getUid());
        ActivityController<ManorActivity> controller = Robolectric.buildActivity(ManorActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        TextView funds = controller.get().findViewById(R.id.funds_tv);
        // Waiting for the 0 funds label ensures the page has loaded before the caller taps its
        // buttons.
        waitFor(() -> "0".contentEquals(funds.getText()));
        return controller;
    }
}
