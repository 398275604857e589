/*
 * Follows the VIP unlock route from the scheme link to an order, and then to payment, against a
 * fresh local API server holding VIP goods and a logged-in user. Routing the link puts
 * UnlockPermissionDialog into the visible host's fragment manager under its class name. The tests
 * wait for the goods list to load, then tap tvPermission to order. The second test runs the
 * payment screen, marks the order paid on the server and waits for the session user to turn VIP.
 * Each test dismisses the dialog, destroys the host and signs out, so session state is not carried
 * into other tests.
 */
package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.PayApi;
import stub.api.VipApi;
import testing.LocalApi;

/** The unlock link (wlmaybe://vip/unlock/shop) opens the VIP unlock dialog (/me/unlock_vip): it lists the VIP goods and orders the one picked. */
@RunWith(RobolectricTestRunner.class)
public class UnlockVipTest {

    /**
     * Blocks until done returns true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theLinkOpensTheDialogThatOrdersThePickedGoods() throws Exception {
        ApiServer api = LocalApi.fresh();
        // Goods ids 1 and 2 are what the order's goods_id is later checked against.
        VipApi.addVipGoods(api.store, 1, 1, "30/month", "30");
        VipApi.addVipGoods(api.store, 2, 3, "25/month", "75");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.addUser("13800000003", "Ann", 1)).toString(), AccountInfo.class), true);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        // The host is set up, resumed and made visible before routing, so it is the activity whose
        // fragment manager receives the dialog.
        AppCompatActivity host = controller.setup().visible().get();

        SchemeRouter.handleUri("wlmaybe://vip/unlock/shop", null);
        shadowOf(Looper.getMainLooper()).idle();
        UnlockPermissionDialog dialog = (UnlockPermissionDialog) host.getSupportFragmentManager().findFragmentByTag(UnlockPermissionDialog.class.getName());
        RecyclerView goods = dialog.requireView().findViewById(R.id.rvShopList);
        BaseQuickAdapter adapter = (BaseQuickAdapter) goods.getAdapter();
        // Goods arrive asynchronously from the server, so the list is read only after both have
        // loaded.
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals(2, adapter.getData().size());

        // Calls the adapter's item-click listener directly with position 1, the second goods. The
        // order must therefore name goods_id 2.
        adapter.getOnItemClickListener().onItemClick(adapter, goods, 1);
        dialog.requireView().findViewById(R.id.tvPermission).performClick();
        // The server is fresh, so the first stored order is the one this click made.
        waitFor(() -> !PayApi.orders(api.store).isEmpty());
        assertEquals(2L, PayApi.orders(api.store).values().iterator().next().get("goods_id").getAsLong());
        dialog.dismiss();
        controller.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void aPaidOrderIsCheckedAndMakesTheUserVip() throws Exception {
        ApiServer api = LocalApi.fresh();
        VipApi.addVipGoods(api.store, 1, 1, "30/month", "30");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.addUser("13800000004", "Bea", 1)).toString(), AccountInfo.class), true);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().visible().get();
        SchemeRouter.handleUri("wlmaybe://vip/unlock/shop", null);
        shadowOf(Looper.getMainLooper()).idle();
        UnlockPermissionDialog dialog = (UnlockPermissionDialog) host.getSupportFragmentManager().findFragmentByTag(UnlockPermissionDialog.class.getName());
        RecyclerView goods = dialog.requireView().findViewById(R.id.rvShopList);
        waitFor(() -> goods.getAdapter().getItemCount() == 1);

        // Sets the result the payment screen reports. It is reset to null before the test ends, so
        // later tests do not inherit it.
        Pingpp.setResultForTest("success");
        dialog.requireView().findViewById(R.id.tvPermission).performClick();
        // Peeking leaves the started intent in place; the next line then takes it.
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent payment = shadowOf(host).getNextStartedActivityForResult().intent;
        // Creates PaymentActivity from the started intent and takes the result intent it set,
        // which is then handed back to the host.
        Intent paid = shadowOf(Robolectric.buildActivity(PaymentActivity.class, payment).create().get()).getResultIntent();
        // The order is marked paid on the server before the host gets the result, so the check the
        // host makes afterwards finds it paid.
        PayApi.pay(api, PayApi.orders(api.store).values().iterator().next().get("order_id").getAsLong());
        shadowOf(host).receiveResult(payment, Activity.RESULT_OK, paid);
        // The VIP flag is set in the session asynchronously after the result arrives.
        waitFor(() -> UserSession.getUserInfo().vip);
        assertTrue(UserSession.getUserInfo().vip);
        Pingpp.setResultForTest(null);
        dialog.dismiss();
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
