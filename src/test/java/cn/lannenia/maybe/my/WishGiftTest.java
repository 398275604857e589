/*
 * Checks the wish gift setting page against a fresh local API server by opening it through its
 * route. login seeds two gifts and clears the local draft before signing in. open starts the page
 * and waits until three tiles load, and tiles reads the adapter's data as text. pick chooses a
 * gift in the dialog a tile opens, and menuSwitch opens the "more" menu to fetch its show/hide
 * item. Layout is driven by hand at a fixed xxhdpi screen, with native graphics so Screen can lay
 * out and save the page.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.my.model.bean.WishGiftItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
import stub.api.WishGiftApi;
import testing.LocalApi;
import testing.Screen;

/**
 * The wish gift setting page (wlmaybe://wish_gift/setting, the link of the wish gift guide): a tile
 * picks a gift and a count, opening the wish saves it on the server, which then shows it; a picked
 * but unsaved wish comes back from the draft; once saved, it can't be set again that week; the
 * "more" menu hides the wish.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WishGiftTest {

    /**
     * Returns only once the adapter holds three tiles, so callers can read tiles right away.
     */
    static ActivityController<WishGiftActivity> open() throws InterruptedException {
        AppRouter.openRoute("wlmaybe://wish_gift/setting");
        ActivityController<WishGiftActivity> page = Robolectric.buildActivity(WishGiftActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        ManorFundsRankTest.waitFor(() -> tiles(page).size() == 3);
        return page;
    }

    static long login(ApiServer server) {
        // The draft lives in AppPrefs, which outlives a page, so it is cleared first; otherwise a
        // draft from an earlier test would show up as a picked tile.
        AppPrefs.clearWishGiftList();
        // In the gift dialog Rose comes first and Car second, so pick's giftIndex 0 and 1 map to
        // them in these tests.
        GiftApi.addGift(server.store, 1, "Rose", 10);
        GiftApi.addGift(server.store, 2, "Car", 100);
        JsonObject me = server.store.login(server.store.addUser("13800000061", "Ann", 2));
        UserSession.saveAccount(JsonUtils.fromJson(me.toString(), AccountInfo.class), true);
        // This uid is the key WishGiftApi.wish uses to look up the saved wish.
        return me.get("uid").getAsLong();
    }

    static RecyclerView list(ActivityController<WishGiftActivity> page) {
        RecyclerView list = page.get().findViewById(R.id.recycler_view);
        // 1080 px is the 360dp screen width at xxhdpi's factor of 3; measuring and laying out by
        // hand makes every tile a child that getChildAt can reach before a click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @SuppressWarnings("unchecked")
    static List<String> tiles(ActivityController<WishGiftActivity> page) {
        List<String> tiles = new ArrayList<>();
        for (WishGiftItemBean tile : ((BaseQuickAdapter<WishGiftItemBean, ?>) list(page).getAdapter()).getData()) {
            // An empty tile reads "+" and a filled one reads, for example, "Car 0/5": name,
            // received count, needed count.
            tiles.add(tile.isEmpty() ? "+" : tile.getName() + " " + tile.getReceive_num() + "/" + tile.getNeed_num());
        }
        return tiles;
    }

    /** Taps the tile, then in the gift dialog the gift at giftIndex, and confirms (default count 5). */
    static void pick(ActivityController<WishGiftActivity> page, int tile, int giftIndex) throws InterruptedException {
        // The tile index is the child position in the hand-laid list, so it matches the order that
        // tiles() reports.
        list(page).getChildAt(tile).performClick();
        ManorFundsRankTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is laid out so its gift children exist before one is clicked.
        View root = Screen.layOut(dialog);
        RecyclerView gifts = root.findViewById(R.id.recyclerview);
        Screen.assertUsable(gifts.getChildAt(giftIndex), root.findViewById(R.id.confirm_tv));
        gifts.getChildAt(giftIndex).performClick();
        root.findViewById(R.id.confirm_tv).performClick();
        // Runs what the confirm posted, so the picked tile is in the adapter before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page laid out on the screen again, after list() laid the tiles out by hand. */
    static View drawn(ActivityController<WishGiftActivity> page) {
        // Asks for a new layout so Screen's pass replaces the hand layout that list() made.
        page.get().findViewById(R.id.recycler_view).requestLayout();
        return Screen.layOut(page.get());
    }

    static TextView menuSwitch(ActivityController<WishGiftActivity> page) {
        page.get().findViewById(R.id.tv_right_title).performClick();
        // The latest popup is the menu the tap just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView item = menu.getContentView().findViewById(R.id.switch_wish_gift_tv);
        shadowOf(Looper.getMainLooper()).idle();
        Screen.assertUsable(menu.getContentView(), R.id.rules_tv, R.id.switch_wish_gift_tv);
        // Dismissed so each call opens a new menu and reads the label as it is now; the hide test
        // polls this.
        menu.dismiss();
        return item;
    }

    @Test
    public void aPickedWishIsSavedAndShownFromTheServer() throws Exception {
        ApiServer server = LocalApi.fresh();
        long me = login(server);
        ActivityController<WishGiftActivity> page = open();
        assertEquals(List.of("+", "+", "+"), tiles(page));
        Screen.assertUsable(drawn(page), R.id.btn_back, R.id.tv_right_title, R.id.title_tv, R.id.action_tv);
        Screen.assertUsable(((RecyclerView) page.get().findViewById(R.id.recycler_view)).getChildAt(0), R.id.add_tv);

        // Tile 0 gets gift index 1 (Car) with the default count 5, which reads as "Car 0/5".
        pick(page, 0, 1);
        assertEquals(List.of("Car 0/5", "+", "+"), tiles(page));
        Screen.save(drawn(page), "wish_gift");
        Screen.assertUsable(((RecyclerView) page.get().findViewById(R.id.recycler_view)).getChildAt(0), R.id.gift_iv, R.id.gift_name_tv);
        TextView action = page.get().findViewById(R.id.action_tv);
        action.performClick();
        // Polled until the action button's label changes, since the save completes after the click
        // returns.
        ManorFundsRankTest.waitFor(() -> "已开启".contentEquals(action.getText()));

        assertEquals("已开启", action.getText().toString());
        // Only the filled tile is sent: gift id 2 with need_num 5.
        assertEquals("[{\"gift_id\":2,\"need_num\":5}]", WishGiftApi.wish(server.store, me).get("items").toString());
        assertEquals(List.of("Car 0/5", "+", "+"), tiles(page));
        page.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void aDraftComesBackASavedWishWaitsAWeekAndTheMenuHidesIt() throws Exception {
        ApiServer server = LocalApi.fresh();
        long me = login(server);
        ActivityController<WishGiftActivity> first = open();
        // Puts Rose into tile 1, then destroys the page without saving, which leaves only the
        // draft.
        pick(first, 1, 0);
        first.pause().stop().destroy();

        // Not saved: the server has no wish, the reopened page shows the draft.
        ActivityController<WishGiftActivity> page = open();
        // The draft comes back at the position it was picked in.
        assertEquals(List.of("+", "Rose 0/5", "+"), tiles(page));
        TextView action = page.get().findViewById(R.id.action_tv);
        action.performClick();
        ManorFundsRankTest.waitFor(() -> "已开启".contentEquals(action.getText()));
        // Saving the wish empties the local draft.
        assertTrue(AppPrefs.getWishGiftList().isEmpty());

        // Saved this week: a filled tile ignores taps and the dimmed button sends nothing.
        int dialogs = ShadowDialog.getShownDialogs().size();
        list(page).getChildAt(0).performClick();
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The server still holds the Rose wish from the earlier save, so the taps changed nothing.
        assertEquals("[{\"gift_id\":1,\"need_num\":5}]", WishGiftApi.wish(server.store, me).get("items").toString());

        // More -> "隐藏心愿": the wish entry is hidden on the server.
        TextView hide = menuSwitch(page);
        assertEquals("隐藏心愿", hide.getText().toString());
        hide.performClick();
        // The wait ends once the server's hide field reads 0 after the tap.
        ManorFundsRankTest.waitFor(() -> WishGiftApi.wish(server.store, me).get("hide").getAsInt() == 0);
        // Each poll reopens the menu, so the label is read fresh every time.
        ManorFundsRankTest.waitFor(() -> "展示心愿".contentEquals(menuSwitch(page).getText()));
        assertEquals("展示心愿", menuSwitch(page).getText().toString());
        // There is no @After here, so each test tears down its own page and session.
        page.pause().stop().destroy();
        UserSession.signOut();
    }
}
