/*
 * Seeds a fresh local API store with a sender holding 100 diamonds, a peer, two gifts and two
 * diamond goods, signs the sender in, and opens the gift panel for the peer from a themed activity
 * at a fixed phone screen size. It waits for the panel's gift grid, lays the window out and hands
 * the panel's controls and its first gift and count cells to Screen.assertUsable. It then opens
 * the custom-count dialog and the recharge sheet in turn and checks their controls the same way.
 * The finally block dismisses the panel, tears the activity down and signs out, so the
 * process-wide session does not carry into later tests.
 */
package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.GiftCountDialog;
import app.dialog.RechargeDialog;
import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.GiftApi;
import stub.api.PayApi;
import testing.LocalApi;
import testing.Screen;

/**
 * The gift panel as a chat opens it for its peer, on a phone's screen: the gift tab and its gift cells, the
 * diamonds and recharge entry, the preset and custom counts and the send button; the custom count opens its field,
 * and the recharge entry the recharge sheet with its goods, pay methods and recharge button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GiftPanelScreenTest {

    /**
     * The panel's and the recharge sheet's contents are not there right after the call that opens
     * them, so the test polls through testing.Wait.until instead of asserting at once.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void thePanelShowsItsGiftsCountsAndSendButton() throws Exception {
        // Every user, gift and good is put into this store before the activity and panel exist.
        ApiServer server = LocalApi.fresh();
        long bob = server.store.addUser("13800000052", "Bob", 1).get("uid").getAsLong();
        JsonObject me = server.store.addUser("13800000051", "Ann", 0);
        GiftApi.setDiamonds(server.store, me.get("uid").getAsLong(), 100);
        // Two gifts, so the grid has the cells at positions 0 and 1 that are checked below.
        GiftApi.addGift(server.store, 7, "Rose", 30);
        GiftApi.addGift(server.store, 8, "Car", 90);
        // Exactly two goods: the recharge wait below holds until the shop list has two items.
        PayApi.addDiamondGoods(server.store, 1, 60, "6\u5143");
        PayApi.addDiamondGoods(server.store, 2, 300, "30\u5143");
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(me).toString(), AccountInfo.class), true);
        ActivityController<RxAppCompatActivity> controller = Robolectric.buildActivity(RxAppCompatActivity.class);
        // The theme is set before setup() so that it is already in place when the activity creates
        // its views.
        controller.get().setTheme(R.style.AppTheme);
        RxAppCompatActivity activity = controller.setup().get();
        GiftSendDialog panel = new GiftSendDialog(activity, activity, true);
        try {
            panel.showSend("CHAT", bob, false, "");
            await(() -> panel.findViewById(R.id.recyclerview) != null);
            // RecyclerView only adds its child views during layout, so getChildAt on the lists
            // would find nothing without this step.
            View decor = Screen.layOut(panel);
            RecyclerView gifts = decor.findViewById(R.id.recyclerview);
            RecyclerView counts = decor.findViewById(R.id.rv_count);
            Screen.assertUsable(decor, R.id.indicator_tab, R.id.view_pager, R.id.ll_charge, R.id.tv_diamond_count,
                    R.id.tv_else, R.id.tv_send);
            Screen.assertUsable(gifts.getChildAt(0), gifts.getChildAt(1), counts.getChildAt(0), counts.getChildAt(1));

            // The custom count opens a plain dialog, so it is fetched as the latest dialog
            // Robolectric saw shown.
            decor.findViewById(R.id.tv_else).performClick();
            GiftCountDialog count = (GiftCountDialog) ShadowDialog.getLatestDialog();
            View countDecor = Screen.layOut(count);
            Screen.assertUsable(countDecor, R.id.et_number, R.id.tv_send_number);
            count.dismiss();

            decor.findViewById(R.id.ll_charge).performClick();
            // One-element arrays let the wait lambda store what it finds, since locals captured by
            // a lambda must be effectively final.
            RechargeDialog[] recharge = new RechargeDialog[1];
            RecyclerView[] goods = new RecyclerView[1];
            await(() -> {
                recharge[0] = (RechargeDialog) activity.getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getName());
                // The fragment can be found before its view exists, so both are checked for null
                // before looking up the goods list.
                goods[0] = recharge[0] == null || recharge[0].getView() == null ? null : recharge[0].getView().findViewById(R.id.rvShopList);
                return goods[0] != null && goods[0].getAdapter().getItemCount() == 2;
            });
            // The sheet's dialog window is laid out so its goods and pay-method rows exist before
            // getChildAt.
            View sheet = Screen.layOut(recharge[0].getDialog());
            RecyclerView methods = sheet.findViewById(R.id.pay_method_rv);
            Screen.assertUsable(sheet, R.id.ivClose, R.id.tvDiamondCount, R.id.tvRecharge);
            Screen.assertUsable(goods[0].getChildAt(0), goods[0].getChildAt(1), methods.getChildAt(0));
            recharge[0].dismiss();
        } finally {
            // Runs even when an assertion fails: the panel, the activity and the saved session are
            // all released.
            panel.dismiss();
            controller.pause().stop().destroy();
            UserSession.signOut();
        }
    }
}
