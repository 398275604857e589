/*
 * Runs the whole path from the splash screen through the main tabs to a paid recharge, against the
 * local stub server. The session, the privacy flag and the SDK set-up are done before
 * SplashActivity is built; after that, each started intent is used to build the next activity.
 * Payment is faked in two halves. Pingpp's test result makes PaymentActivity return success, and
 * PayApi.pay marks the server order as paid, so when the result reaches the page the balance it
 * shows has become 75.
 */
package cn.lannenia.maybe.my.recharge;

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
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.util2.ActivityStackManager;

import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.SplashActivity;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;

import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.PayApi;
import testing.LocalApi;

/**
 * From the start, the Mine tab's diamond row opens the recharge page; a 70-diamond goods is paid with
 * a pay channel of the start-up info, and once the payment service has it paid the page shows the
 * diamonds credited.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargePaidTest {

    /**
     * Each asynchronous step below, from start-up to the balance update, is awaited through this
     * shared helper.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aPaidRechargeShowsTheCreditedBalance() throws Exception {
        ApiServer server = LocalApi.fresh();
        // 70 diamonds plus a reward_diamond of 5 is where the expected balance of 75 comes from.
        PayApi.addDiamondGoods(server.store, 7, 70, "7\u5143").addProperty("reward_diamond", 5);
        JsonObject account = server.store.login(server.store.addUser("13800000192", "Ann", 1));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();
        // The stack manager is a single shared instance, so a resumed count left over from earlier
        // tests is cleared before start-up runs.
        ActivityStackManager.getInstance().resumedCount = 0;
        // Both are done before the splash screen is built, so its start-up runs with privacy
        // agreed and the SDKs already set up.
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the main looper's clock on 1.5 s so the splash screen's delayed work can run; the
        // wait that follows covers anything still finishing elsewhere.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        main.get().findViewById(R.id.cs_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Mine fragment is found by its tag and its list reached through its binding, so the
        // diamond row is clicked in a real item view.
        RecyclerView list = ((MineFragment) main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.FragmentTags.MINE)).binding.rvList;
        // The main activity was set up but not made visible, so the list is measured and laid out
        // by hand at 1080 by 4000 px to give it a first child.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Intents queued during start-up are dropped, so the next started intent is the recharge
        // page's.
        shadowOf(app).clearNextStartedActivities();
        list.getChildAt(0).findViewById(R.id.ll_my_diamond).performClick();

        ActivityController<RechargeActivity> controller =
                Robolectric.buildActivity(RechargeActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        RechargeActivity activity = controller.get();
        RecyclerView goods = activity.findViewById(R.id.rvShopList);
        TextView balance = activity.findViewById(R.id.tvDiamondCount);
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.tvRecharge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRecharge).performClick();
        // Set right after the pay tap and before the payment activity is built below, so that
        // activity reports success.
        Pingpp.setResultForTest("success");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent payment = shadowOf(app).getNextStartedActivity();
        // Builds the payment activity from the intent the page started and takes the result intent
        // it set.
        Intent paid = shadowOf(Robolectric.buildActivity(PaymentActivity.class, payment).create().get()).getResultIntent();
        // The single order is marked paid on the server before the result is delivered, so the
        // page's reaction finds the credited balance.
        PayApi.pay(server, PayApi.orders(server.store).values().iterator().next().get("order_id").getAsLong());
        // Hands the payment result back to the recharge page as if the payment activity had
        // finished.
        shadowOf(activity).receiveResult(payment, Activity.RESULT_OK, paid);
        waitFor(() -> "75".contentEquals(balance.getText()));

        assertEquals("75", balance.getText().toString());
        // Cleared so later tests do not get a forced success result.
        Pingpp.setResultForTest(null);
        ShadowDialog.getLatestDialog().dismiss();
        // The three controllers are torn down in the order recharge page, main, splash.
        for (ActivityController<?> c : new ActivityController<?>[] {controller, main, splash}) {
            c.pause().stop().destroy();
        }
        UserSession.signOut();
    }
}
