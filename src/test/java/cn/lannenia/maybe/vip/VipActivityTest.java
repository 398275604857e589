/*
 * Resets the local ApiServer, seeds two VIP goods and a user, logs that user in through
 * UserSession, and opens VipActivity from the MineFragment click. It waits for the goods list,
 * picks the second goods, and pays with the Ping++ test result set to success. It then marks the
 * order paid on the server, returns PaymentActivity's result to the page, and waits for the page
 * to show the membership. The session and the Pingpp test result are process-wide, so both are
 * cleared at the end.
 */
package cn.lannenia.maybe.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.pingplusplus.android.Pingpp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.PayApi;
import stub.api.VipApi;
import testing.LocalApi;

/**
 * The Mine tab's VIP row opens the VIP page: it lists the goods on sale, orders the one picked, and
 * once the payment is confirmed the page shows the membership and its end.
 */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    /**
     * The page fills in from calls to the local server, so each check waits for a condition
     * instead of asserting at once.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void thePickedGoodsIsOrderedAndItsPaymentMakesAMember() throws Exception {
        ApiServer server = LocalApi.fresh();
        VipApi.addVipGoods(server.store, 1, 1, "30\u5143/\u6708", "30\u5143");
        // This goods has id 2, the id the order must carry once adapter position 1 is picked.
        VipApi.addVipGoods(server.store, 2, 3, "25\u5143/\u6708", "75\u5143");
        // The login reply is parsed as AccountInfo and saved, so the app sees this user as signed
        // in.
        JsonObject account = server.store.login(server.store.addUser("13800000005", "Ann", 2));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();

        // The click on a MineFragment that was never attached still starts VipActivity, and the
        // next line builds the activity from that started intent.
        new MineFragment().onChildClick(R.id.vip_cs);
        ActivityController<VipActivity> controller =
                Robolectric.buildActivity(VipActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        VipActivity activity = controller.get();
        RecyclerView goods = activity.findViewById(R.id.goods_recycle_view);
        TextView pay = activity.findViewById(R.id.pay_tv);
        TextView expiry = activity.findViewById(R.id.expiration_date_tv);
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        // Before any payment, the expiry line shows its initial text.
        assertEquals("\u5c1a\u672a\u5f00\u901a\u4f1a\u5458", expiry.getText().toString());

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) goods.getAdapter();
        // Calling the item click listener directly with position 1 selects the second goods
        // without a touch.
        adapter.getOnItemClickListener().onItemClick(adapter, goods, 1);
        // The test result must be set before the pay click, so that the payment flow it starts
        // reports success.
        Pingpp.setResultForTest("success");
        pay.performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns the PaymentActivity intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // One pay click makes one order, so the first value in the store is that order.
        JsonObject order = PayApi.orders(server.store).values().iterator().next();
        assertEquals(2L, order.get("goods_id").getAsLong());

        Intent payment = shadowOf(app).getNextStartedActivity();
        // Creating PaymentActivity from the captured intent yields the result intent it sets from
        // the test result.
        Intent paid = shadowOf(Robolectric.buildActivity(PaymentActivity.class, payment).create().get()).getResultIntent();
        // The order is marked paid on the server before the result is delivered, so the refresh
        // that the result triggers sees the account as a member.
        PayApi.pay(server, order.get("order_id").getAsLong());
        // The result is handed back to VipActivity as if PaymentActivity had finished with
        // RESULT_OK.
        shadowOf(activity).receiveResult(payment, Activity.RESULT_OK, paid);
        // Waits until the pay button shows the text the page uses once the account is a member.
        waitFor(() -> "\u7eed\u8ba2\u4f1a\u5458\u7279\u6743".contentEquals(pay.getText()));
        // Only the date is compared, so the expected end is today's date plus 90 days in
        // yyyy-MM-dd.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(90)));
        assertEquals("\u4f1a\u5458\u6709\u6548\u671f\u81f3" + end, expiry.getText().toString());
        Pingpp.setResultForTest(null);
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
