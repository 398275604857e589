/*
 * Drives an auction trade card end to end against the local API stub. A seller's auction and a
 * bidder holding diamonds are seeded into the stub's store first, then the trade link is routed
 * and the dialog it opens is checked for its stepping. The store is both where the trade is seeded
 * and where the placed bid is read back, so all seeding comes before the link is handled.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;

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
import stub.api.TradeApi;
import testing.LocalApi;
import testing.Screen;

/**
 * An auction's goods card from a trade link: the bid starts at the lowest allowed offer, moves by the
 * auction's step and not below that offer, and the bid placed becomes the auction's price.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class TradeGoodsInfoDialogTest {
    /**
     * Each test instance gets its own server from LocalApi.fresh(); the users and the trade below
     * are added to its store.
     */
    final ApiServer api = LocalApi.fresh();

    /**
     * Blocks until the condition holds by handing it to the shared wait helper, since the dialog
     * and the bid's result do not appear at once.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theBidPlacedBecomesTheAuctionsPrice() throws Exception {
        long seller = api.store.addUser("13800000071", "seller", 0).get("uid").getAsLong();
        // Trade 5 is stored as an auction of the seller's crown with the values 100 and 10; the
        // first offer shown is 110, that is 100 plus one step of 10.
        TradeApi.addTrade(api.store, 5, "AUCTION", "crown", seller, 100, 10);
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000072", "bidder", 1)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        // Gives the bidder a balance of 500 diamonds before the bid of 110 is placed.
        GiftApi.setDiamonds(api.store, me.uid, 500);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();

        // Routes the link for trade 5 with a chat-room environment; no context is passed to the
        // router here.
        SchemeRouter.handleUri("wlmaybe://trade/info/dialog?trade_id=5&env_type=CHAT_ROOM&env_type_id=3", null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TradeGoodsInfoDialog);
        TradeGoodsInfoDialog dialog = (TradeGoodsInfoDialog) ShadowDialog.getLatestDialog();
        TextView myPrice = dialog.findViewById(R.id.my_price_tv);
        assertEquals("crown", ((TextView) dialog.findViewById(R.id.goods_name_tv)).getText().toString());
        // 110 is the opening offer: the price of 100 plus one step of 10.
        assertEquals("110", myPrice.getText().toString());
        View sheet = Screen.layOut(dialog);
        Screen.save(sheet, "trade_goods_info");
        Screen.assertUsable(sheet, R.id.close_iv, R.id.goods_image_iv, R.id.goods_name_tv, R.id.goods_current_price_tv,
                R.id.price_decrease_iv, R.id.my_price_tv, R.id.price_increase_iv, R.id.trade_tv);
        // One step up: 110 + 10 = 120.
        dialog.findViewById(R.id.price_increase_iv).performClick();
        assertEquals("120", myPrice.getText().toString());
        // Two steps down from 120 would reach 100, but the offer stops at the lowest allowed 110.
        dialog.findViewById(R.id.price_decrease_iv).performClick();
        dialog.findViewById(R.id.price_decrease_iv).performClick();
        assertEquals("110", myPrice.getText().toString());

        // Placing the bid closes the dialog; the wait lets that happen before the store is read.
        dialog.findViewById(R.id.trade_tv).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        // The stub's record of trade 5 now holds the bid as its current price and this user as its
        // bidder.
        JsonObject trade = TradeApi.trades(api.store).get(5L);
        assertEquals(110, trade.get("current_price").getAsInt());
        assertEquals(me.uid, trade.get("bidder").getAsLong());
        controller.pause().stop().destroy();
    }
}
