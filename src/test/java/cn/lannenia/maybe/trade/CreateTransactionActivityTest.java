package cn.lannenia.maybe.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.TradeGoodsShareDialog;
import app.events.PackageGoodsSelectEvent;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.PackageBean;
import cn.lannenia.maybe.my.MyPackageActivity;
import cn.lannenia.maybe.my.MyPackageFragment;

import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.BackPackApi;
import stub.api.TradeApi;
import testing.LocalApi;
import testing.Screen;

/**
 * wlmaybe://trade/create opens the create-trade page with the server's trade types, the first one
 * chosen; a goods picked from the back pack is put on the market at the price given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class CreateTransactionActivityTest {
    final ApiServer api = LocalApi.fresh();
    final Application app = RuntimeEnvironment.getApplication();
    long me;
    ActivityController<CreateTransactionActivity> page;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Before
    public void open() throws Exception {
        JsonObject account = api.store.login(api.store.addUser("13800000091", "Ann", 2));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        me = UserSession.getUid();
        // The 9 passed here matches the id carried by the select event that the refusal test
        // posts.
        BackPackApi.addItem(api.store, me, "\u793c\u7269", "GIFT", 9, "Rose", "GIFT", "http://img/rose.png");
        // The tests below read the tips as 10-1000 for type child 0 and 100-500 for child 1.
        TradeApi.addConfig(api.store, "AUCTION", "\u62cd\u5356", 10, 1000, 5, "\u51fa\u4ef7\u9ad8\u8005\u5f97");
        TradeApi.addConfig(api.store, "RESELL", "\u8f6c\u5356", 100, 500, 0, "");
        SchemeRouter.handleUri("wlmaybe://trade/create", null);
        page = Robolectric.buildActivity(CreateTransactionActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        // Setup waits until both types are children of typeLl, so every test starts with the type
        // list loaded.
        waitFor(() -> page.get().getBinding().typeLl.getChildCount() == 2);
    }

    @After
    public void close() {
        page.pause().stop().destroy();
        UserSession.signOut();
    }

    /**
     * Returns the latest toast; if the click raised none, the text is that of an earlier toast.
     */
    String create(String price) throws InterruptedException {
        page.get().getBinding().priceInputEt.setText(price);
        page.get().getBinding().createTransactionTv.performClick();
        // Idling runs the click's posted main-thread work before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aGoodsPickedFromTheBackPackIsPutOnTheMarket() throws Exception {
        assertEquals("\u4ef7\u683c10-1000", page.get().getBinding().priceTipsTv.getText().toString());
        View drawn = Screen.layOut(page.get());
        Screen.save(drawn, "create_transaction");
        Screen.assertUsable(drawn, cn.lannenia.favo.R.id.btn_back, cn.lannenia.favo.R.id.tv_title, cn.lannenia.favo.R.id.goods_select_cs,
                cn.lannenia.favo.R.id.select_iv, cn.lannenia.favo.R.id.price_input_et, cn.lannenia.favo.R.id.create_transaction_tv);
        // The first type's view is checked on its own, passed in a view array.
        Screen.assertUsable(new View[] {page.get().getBinding().typeLl.getChildAt(0)});
        // Clicking the goods area starts the back-pack page, which is built here from that started
        // intent.
        page.get().getBinding().goodsSelectCs.performClick();
        ActivityController<MyPackageActivity> pack = Robolectric.buildActivity(MyPackageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible();
        MyPackageFragment[] list = {null};
        // Waits for a MyPackageFragment whose list holds exactly the one seeded item; the one-slot
        // array lets the lambda keep the match.
        waitFor(() -> {
            for (Fragment f : pack.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof MyPackageFragment && ((MyPackageFragment) f).getDataList().size() == 1) list[0] = (MyPackageFragment) f;
            }
            return list[0] != null;
        });
        // Picking row 0 hands the goods back, so the create page shows its reselect text and the
        // back-pack page finishes.
        list[0].onItemClick(list[0].adapter, list[0].getRecyclerView(), 0);
        waitFor(() -> page.get().getBinding().retrySelectTv.getVisibility() == View.VISIBLE);
        assertTrue(pack.get().isFinishing());
        pack.pause().stop().destroy();

        // 50 lies within the auction range of 10 to 1000, so the trade is made and the share
        // dialog opens.
        create("50");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TradeGoodsShareDialog);
        TradeGoodsShareDialog share = (TradeGoodsShareDialog) ShadowDialog.getLatestDialog();
        assertEquals("\u8d77\u62cd\u4ef750", ((TextView) share.findViewById(cn.lannenia.favo.R.id.price_tv)).getText().toString());
        JsonObject trade = TradeApi.trades(api.store).get(1L);
        assertEquals("Rose", trade.get("goods_name").getAsString());
        assertEquals("AUCTION", trade.get("trade_type").getAsString());
        assertEquals(50, trade.get("current_price").getAsInt());
        assertEquals(me, trade.get("seller").getAsLong());
        // The goods leaves the back pack once it is put on the market.
        assertTrue(BackPackApi.items(api.store, me).isEmpty());
        View card = Screen.layOut(share);
        Screen.save(card, "trade_goods_share");
        Screen.assertUsable(card, cn.lannenia.favo.R.id.close_iv, cn.lannenia.favo.R.id.title_iv, cn.lannenia.favo.R.id.goods_iv,
                cn.lannenia.favo.R.id.goods_name_tv, cn.lannenia.favo.R.id.price_tv, cn.lannenia.favo.R.id.share_tv);
        // Closing the share card finishes the create page.
        share.findViewById(cn.lannenia.favo.R.id.close_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aMissingPriceOrGoodsOrAPriceOutOfTheTypesLimitsIsRefused() throws Exception {
        // An empty price is refused first; then 50 is refused because no goods has been chosen
        // yet.
        assertEquals("\u8bf7\u8f93\u5165\u91d1\u989d", create(""));
        assertEquals("\u8bf7\u9009\u62e9\u7269\u54c1", create("50"));
        // Goods are chosen by posting the select event on RxBus directly, and the looper idle
        // delivers it to the page.
        RxBus.get().post(new PackageGoodsSelectEvent(JsonUtils.fromJson("{\"id\":9}", PackageBean.class)));
        shadowOf(Looper.getMainLooper()).idle();

        // The resale type: its tips, no description, its own lowest price; the server refuses above its highest.
        page.get().getBinding().typeLl.getChildAt(1).performClick();
        assertEquals("\u4ef7\u683c100-500", page.get().getBinding().priceTipsTv.getText().toString());
        assertEquals(View.GONE, page.get().getBinding().descTv.getVisibility());
        // 50 is below the resale type's lowest price of 100, so the page refuses it.
        assertEquals("\u8d77\u62cd\u4ef7\u683c\u8fc7\u4f4e\uff0c\u8bf7\u91cd\u65b0\u8bbe\u7f6e", create("50"));
        // 600 is above the highest price of 500, and that refusal arrives later as a toast of the
        // limits, hence the wait.
        create("600");
        waitFor(() -> "\u4ef7\u683c100-500".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("\u4ef7\u683c100-500", ShadowToast.getTextOfLatestToast());
        // After both refusals no trade was stored and the page is still open.
        assertTrue(TradeApi.trades(api.store).isEmpty());
        assertTrue(!page.get().isFinishing());
    }
}
