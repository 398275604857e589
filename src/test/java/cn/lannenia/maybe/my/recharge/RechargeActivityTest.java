/*
 * Drives the recharge page against the local stub API server. The Mine fragment's click only
 * queues an intent, Robolectric builds the activity from it, and the test waits on the goods
 * adapter before tapping a goods item, the recharge button and the dialog's pay button. Each test
 * seeds goods and a logged-in user in the server store before the page is set up, because the page
 * loads its data from that server. Each test also signs out at the end so the saved session does
 * not reach other tests.
 */
package cn.lannenia.maybe.my.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feature.mine.MineFragment;
import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.GiftApi;
import stub.api.PayApi;
import testing.LocalApi;

/**
 * The Mine tab's diamond row opens the recharge page: it shows the server's balance and lists the
 * diamond goods on sale, and the one picked, paid with the method chosen, is ordered and its payment
 * starts.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /**
     * The page's loads and the order call finish after the calls that start them return, so every
     * check on them goes through this shared wait helper instead of running at once.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void thePickedGoodsIsOrderedAndItsPaymentStarts() throws Exception {
        ApiServer server = LocalApi.fresh();
        // Goods ids 1 and 2 in this order; the test later picks position 1, so the placed order
        // must carry goods_id 2.
        PayApi.addDiamondGoods(server.store, 1, 60, "6\u5143");
        PayApi.addDiamondGoods(server.store, 2, 300, "30\u5143");
        JsonObject account = server.store.login(server.store.addUser("13800000013", "Ann", 2));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        // The balance is set on the server so the page's "500" can be checked against it.
        GiftApi.setDiamonds(server.store, UserSession.getUid(), 500);
        Application app = RuntimeEnvironment.getApplication();

        // The click records a started intent; the activity itself is built from that intent on the
        // next line.
        new MineFragment().onChildClick(R.id.ll_my_diamond);
        ActivityController<RechargeActivity> controller =
                Robolectric.buildActivity(RechargeActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        RechargeActivity activity = controller.get();
        RecyclerView goods = activity.findViewById(R.id.rvShopList);
        // A count of 2 means both seeded goods reached the list before anything is tapped.
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("500", ((TextView) activity.findViewById(R.id.tvDiamondCount)).getText().toString());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) goods.getAdapter();
        // Calls the adapter's item listener directly for position 1, the 300-diamond goods, so no
        // row view has to be laid out and clicked.
        adapter.getOnItemClickListener().onItemClick(adapter, goods, 1);
        activity.findViewById(R.id.tvRecharge).performClick();
        // Runs what the recharge click posted to the main looper, so the pay-method dialog exists
        // when getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRecharge).performClick();
        // A started activity is the sign that the order was answered and the payment was launched.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        // Only one order has been placed on this fresh server, so the first value is the one just
        // made.
        JsonObject order = PayApi.orders(server.store).values().iterator().next();
        assertEquals(2L, order.get("goods_id").getAsLong());
        Intent payment = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The charge is checked by substring on its raw JSON, so the check does not depend on the
        // order of its fields.
        assertTrue(payment.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"channel\":\"wx\""));
        // The dialog is closed and the activity destroyed before sign-out, so no window or session
        // is left for the next test.
        ShadowDialog.getLatestDialog().dismiss();
        controller.pause().stop().destroy();
        UserSession.signOut();
    }

    /** Leaving the page while the order is on its way: its answer then starts no payment and shows nothing. */
    @Test
    public void leavingBeforeTheOrderIsAnsweredStartsNoPayment() throws Exception {
        ApiServer server = LocalApi.fresh();
        PayApi.addDiamondGoods(server.store, 1, 60, "6\u5143");
        JsonObject account = server.store.login(server.store.addUser("13800000014", "Ann", 2));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();
        new MineFragment().onChildClick(R.id.ll_my_diamond);
        ActivityController<RechargeActivity> controller =
                Robolectric.buildActivity(RechargeActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        RechargeActivity activity = controller.get();
        RecyclerView goods = activity.findViewById(R.id.rvShopList);
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.tvRecharge).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The server holds the order until the user has tapped pay and gone back.
        synchronized (server.store) {
            // The tap, the back press and the destroy all run while this thread holds the store's
            // lock, so the order's answer can only reach the page after it is gone.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvRecharge).performClick();
            activity.onBackPressed();
            controller.pause().stop().destroy();
        }
        // Once the lock is released the order gets stored; waiting for it proves the request was
        // really sent before the test checks that nothing followed.
        waitFor(() -> PayApi.orders(server.store).size() == 1);
        // Its answer comes over loopback in milliseconds: run the main looper for half a second.
        for (int i = 0; i < 25; i++) {
            // After each short sleep, idling runs whatever the late answer posted to the main
            // thread, such as a payment start or a toast.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Both nulls show that the destroyed page's callback neither started the payment activity
        // nor showed any toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        UserSession.signOut();
    }
}
