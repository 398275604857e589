/*
 * Drives the manor activity under Robolectric against a fresh local API store, seeding users, a
 * plant, a shop good, a task reward and a trend record before the page opens. The first test walks
 * the signed-in owner through the page and each menu in a fixed order, because later steps read
 * funds that earlier ones change: a task reward takes funds from 0 to 1000 and one purchase brings
 * them to 800. Each screen is laid out and checked with Screen.assertUsable, and some are saved as
 * images. The second test checks that destroying the page drops the growing-land countdown timer.
 * The @After hook destroys whatever activity the shared controller field still holds and signs the
 * session out.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BaseListFragment;
import app.dialog.ManorBoxDialog;
import app.dialog.ManorPlantDialog;
import app.dialog.ManorTreasureDialog;

import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.userprofile.StealListFragment;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.ManorNoticeDialog;
import cn.lannenia.maybe.dialog.ManorShopDialog;
import cn.lannenia.maybe.dialog.ManorTaskDialog;
import cn.lannenia.maybe.dialog.ManorTrendDialog;
import cn.lannenia.maybe.dialog.ManorWarehouseDialog;

import org.junit.After;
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
import stub.api.GiftApi;
import stub.api.ManorFarmApi;
import stub.api.ManorHomeApi;
import stub.api.ManorStoreApi;
import stub.api.ManorTrendApi;
import testing.LocalApi;
import testing.Screen;

/** The manor page drawn as its owner sees it (the title, funds and energy, the twelve lands, the menus, the steal tabs and a user to steal from) the energy card, the treasure box and its prizes, and the funds ranking its rank strip opens and the dialogs its menus open: tasks, shop and buying, warehouse, trends and seeds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ManorScreenTest {
    private ActivityController<ManorActivity> controller;

    /**
     * Runs after each test, including a failed one, so the next test starts with no live manor
     * activity and no signed-in session.
     */
    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void theOwnerCanUseTheManorPage() throws Exception {
        ApiServer server = LocalApi.fresh();
        // Registers a user, logs in through the stub store and saves the returned account JSON as
        // the session, so the page's later requests are made as this owner.
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser("13800000091", "Ann", 0)).toString(), AccountInfo.class), true);
        // Set before openManor below, so the guide preference is already in place when the page
        // starts.
        AppPrefs.setManorGuideShown(true);
        long me = UserSession.getUid();
        // Diamonds are set to 100 on their own, while funds, which later steps check, start at 0.
        GiftApi.setDiamonds(server.store, me, 100);
        // A second user for the owner to steal from; only its uid is kept.
        long bob = server.store.addUser("13800000092", "Bob", 1).get("uid").getAsLong();
        // Zeroes the grow time of the store's first seed before the second user plants it on the
        // next line.
        ManorFarmApi.plants(server.store).get(0).addProperty("plant_grown_need_time", 0);
        ManorFarmApi.plant(server.store, bob, 1, 1);
        // A shop good priced 200, so buying one takes funds from 1000 to 800, which the wait after
        // the purchase expects.
        ManorStoreApi.addGoods(server.store, 5, "Fertilizer", "FERTILIZER", 200);
        // The first task pays 1000, the value funds must reach after its button is pressed.
        ManorFarmApi.tasks(server.store).get(0).addProperty("reward", 1000);
        // One trend record on the owner's manor, so the trend dialog has a first row to check.
        ManorTrendApi.record(server.store, ManorHomeApi.manor(server.store, me).get("manor_id").getAsLong(), "Bob watered your field", "", "");
        // Routes to the owner's manor; the next statement builds the activity from the intent this
        // started.
        AppRouter.openManor(UserSession.getUid());
        controller = Robolectric.buildActivity(ManorActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        ManorActivity page = controller.get();
        TextView funds = page.findViewById(R.id.funds_tv);
        // Funds read 0 once the page has loaded the owner's manor, the starting value the task and
        // shop steps count from.
        ManorFarmTest.waitFor(() -> "0".contentEquals(funds.getText()));
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(ManorNoticeDialog.class.getName())).dismiss();
        // Idles the main looper after dismissing the notice dialog, so its removal is done before
        // the page is laid out and checked.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = Screen.layOut(page);
        Screen.save(decor, "manor");
        Screen.assertUsable(decor, R.id.btn_back, R.id.tv_title, R.id.avatar_iv, R.id.funds_tv, R.id.energy_tv,
                R.id.gift_shop_iv, R.id.task_iv, R.id.trend_iv, R.id.more_iv, R.id.seeds_iv, R.id.warehouse_iv,
                R.id.can_steal_tv, R.id.steal_my_plant_tv, R.id.group_steal_tv);
        // Thirteen slots: the twelve land images followed by the first land's add-plant icon.
        View[] lands = new View[13];
        for (int i = 0; i < 12; i++) lands[i] = page.getLandView(i).landImage;
        lands[12] = page.getLandView(0).addPlantIv;
        Screen.assertUsable(lands);
        // Of the steal-list fragments, the one with neither STEAL_MY nor IS_GROUP set is the list
        // of other users; if several match, the last one wins.
        StealListFragment users = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof StealListFragment && !f.requireArguments().getBoolean("STEAL_MY") && !f.requireArguments().getBoolean("IS_GROUP")) {
                users = (StealListFragment) f;
            }
        }
        // Copied into an effectively final local so the lambda on the next line can use it.
        StealListFragment steal = users;
        ManorFarmTest.waitFor(() -> !steal.getDataList().isEmpty());
        // Laid out again once the rows arrive, so the first row has bounds to check.
        Screen.layOut(page);
        Screen.assertUsable(steal.getRecyclerView().getChildAt(0), R.id.avatar_iv, R.id.name_tv, R.id.can_steal_iv);

        // The energy label opens a plain dialog rather than a fragment, so it is reached through
        // ShadowDialog.
        page.findViewById(R.id.energy_tv).performClick();
        Dialog energy = ShadowDialog.getLatestDialog();
        Screen.assertUsable(Screen.layOut(energy), R.id.tv_title, R.id.iv_close, R.id.tips_tv, R.id.get_box_tv);
        energy.dismiss();

        // The tasks pay the funds that the shop takes; the goods bought fill the warehouse.
        page.findViewById(R.id.task_iv).performClick();
        RecyclerView tasks = rows(page, ManorTaskDialog.class);
        Screen.assertUsable(tasks.getChildAt(0), R.id.title_txt, R.id.button_txt);
        // Claims the first task's reward, taking funds from 0 to 1000.
        tasks.getChildAt(0).findViewById(R.id.button_txt).performClick();
        ManorFarmTest.waitFor(() -> "1000".contentEquals(funds.getText()));
        close(page, ManorTaskDialog.class);

        page.findViewById(R.id.gift_shop_iv).performClick();
        RecyclerView goods = rows(page, ManorShopDialog.class);
        Screen.assertUsable(goods.getChildAt(0), R.id.img_iv, R.id.name_tv, R.id.action_ll);
        // Opens the buy dialog for the first good; confirming with the count left as shown takes
        // 200 from 1000, which leaves the 800 that the wait expects.
        goods.getChildAt(0).findViewById(R.id.action_ll).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        Screen.assertUsable(Screen.layOut(buy), R.id.iv_close, R.id.name_tv, R.id.count_decrease_iv, R.id.count_tv,
                R.id.count_increase_iv, R.id.amount_tv, R.id.action_tv);
        buy.findViewById(R.id.action_tv).performClick();
        ManorFarmTest.waitFor(() -> "800".contentEquals(funds.getText()));
        close(page, ManorShopDialog.class);

        page.findViewById(R.id.warehouse_iv).performClick();
        RecyclerView props = rows(page, ManorWarehouseDialog.class);
        Screen.assertUsable(props.getChildAt(0), R.id.props_iv, R.id.name_tv, R.id.count_tv, R.id.action_tv);
        close(page, ManorWarehouseDialog.class);

        page.findViewById(R.id.trend_iv).performClick();
        RecyclerView trends = rows(page, ManorTrendDialog.class);
        Screen.assertUsable(trends.getChildAt(0), R.id.avatar_img, R.id.nick_txt, R.id.time_txt);
        close(page, ManorTrendDialog.class);

        page.findViewById(R.id.seeds_iv).performClick();
        // The seed sheet appears only after a load, so the test waits for it instead of reading
        // the latest dialog at once.
        ManorFarmTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ManorPlantDialog);
        Dialog seeds = ShadowDialog.getLatestDialog();
        RecyclerView plants = seeds.findViewById(R.id.rv_list);
        // The sheet's list fills in later too, so its first row exists only once the adapter has
        // items.
        ManorFarmTest.waitFor(() -> plants.getAdapter().getItemCount() > 0);
        View sheet = Screen.layOut(seeds);
        Screen.assertUsable(sheet, R.id.title_txt, R.id.close_img);
        Screen.assertUsable(plants.getChildAt(0), R.id.plant_iv, R.id.name_tv, R.id.plant_price_tv);
        seeds.dismiss();

        // More reveals the treasure box icon; the page is laid out again so the new icon has
        // bounds.
        page.findViewById(R.id.more_iv).performClick();
        Screen.layOut(page);
        Screen.assertUsable(page.getWindow().getDecorView(), R.id.treasure_box_iv);
        page.findViewById(R.id.treasure_box_iv).performClick();
        ManorFarmTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ManorTreasureDialog);
        Dialog box = ShadowDialog.getLatestDialog();
        View prizes = Screen.layOut(box);
        Screen.save(prizes, "manor_treasure");
        Screen.assertUsable(prizes, R.id.warehouse_txt, R.id.close_img, R.id.open_treasure_img, R.id.treasure_action1,
                R.id.action1_title_txt, R.id.treasure_action2);
        Screen.assertUsable(prizes.findViewById(R.id.include_treasure0), R.id.treasure_img, R.id.title_txt);
        // The first treasure action opens the prize dialog on top of the box dialog; both are
        // dismissed afterwards, the newest first.
        prizes.findViewById(R.id.treasure_action1).performClick();
        ManorFarmTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ManorBoxDialog);
        Dialog won = ShadowDialog.getLatestDialog();
        View reward = Screen.layOut(won);
        Screen.assertUsable(reward, R.id.title_txt, R.id.close_img, R.id.button_txt);
        Screen.assertUsable(((RecyclerView) reward.findViewById(R.id.reward_recycler_view)).getChildAt(0), R.id.reward_img, R.id.name_txt);
        won.dismiss();
        box.dismiss();

        // The funds-rank strip starts its own activity, which is built from the started intent and
        // destroyed in the finally block whatever the checks do.
        page.findViewById(R.id.funds_rank_flipper).performClick();
        ActivityController<ManorFundsRankActivity> rank = Robolectric.buildActivity(ManorFundsRankActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        try {
            // The wait needs both that the ranking tab exists and that it has rows before the
            // screen is saved and checked.
            ManorFundsRankTest.waitFor(() -> ManorFundsRankTest.tab(rank, false) != null
                    && !ManorFundsRankTest.tab(rank, false).getDataList().isEmpty());
            View ranking = Screen.layOut(rank.get());
            Screen.save(ranking, "manor_funds_rank");
            Screen.assertUsable(ranking, R.id.btn_back, R.id.group_rank_tv, R.id.all_rank_tv);
            Screen.assertUsable(ManorFundsRankTest.tab(rank, false).getRecyclerView().getChildAt(0), R.id.avatar_iv, R.id.name_tv, R.id.funds_tv);
        } finally {
            rank.pause().stop().destroy();
        }
    }

    /** Ann's growing land counts down once a second while the page is open; closing the page stops the countdown. */
    @Test
    public void closingThePageStopsTheGrowingLandsCountdown() throws Exception {
        ApiServer server = LocalApi.fresh();
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser("13800000094", "Ann", 0)).toString(), AccountInfo.class), true);
        AppPrefs.setManorGuideShown(true);
        // Plants on the owner's own land so there is a growing land, which gives the presenter a
        // countdown to run.
        ManorFarmApi.plant(server.store, UserSession.getUid(), 1, 1);
        AppRouter.openManor(UserSession.getUid());
        controller = Robolectric.buildActivity(ManorActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        ManorActivity page = controller.get();
        // The presenter's timer becoming non-null is the sign that the countdown has started.
        ManorFarmTest.waitFor(() -> page.presenter.getMPlantGrownCountDownTimer() != null);

        // Destroys the page directly, then clears the field so the @After hook does not try to
        // destroy it again.
        controller.pause().stop().destroy();
        controller = null;
        // The presenter is still reachable after destroy, and its timer must now be null.
        assertNull(page.presenter.getMPlantGrownCountDownTimer());
    }

    /** The list dialog the page opened, its rows loaded and its window laid out; checks its title and close button. */
    private static RecyclerView rows(ManorActivity page, Class<? extends BaseListFragment<?, ?>> type) throws InterruptedException {
        // Idles first so the click's fragment transaction has added the dialog before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its class name as tag; the cast throws if a fragment of another
        // type sits under that tag.
        BaseListFragment<?, ?> dialog = type.cast(page.getSupportFragmentManager().findFragmentByTag(type.getName()));
        ManorFarmTest.waitFor(() -> !dialog.getDataList().isEmpty());
        // Lays out the dialog's window so its views have bounds for assertUsable; the caller gets
        // the rows' RecyclerView from it.
        View window = Screen.layOut(((DialogFragment) dialog).requireDialog());
        Screen.assertUsable(window, R.id.title_txt, R.id.close_img);
        return window.findViewById(R.id.rv_list);
    }

    /**
     * Dismisses the dialog found by its class-name tag and idles, so it is gone before the next
     * menu is clicked.
     */
    private static void close(ManorActivity page, Class<?> type) {
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(type.getName())).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
