/*
 * Creates a real order through ApiClient against a fresh local server and waits for its id. It
 * then asks the VipManager singleton to check that order. A listener on the singleton records each
 * boolean result. Between steps the test sleeps and drains the main looper so background network
 * work and its posted callbacks both run. The listener is removed after every test because the
 * singleton outlives the test instance.
 */
package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.observer.DefaultObserver;

import cn.lannenia.favo.bean.OrderResult;
import cn.lannenia.maybe.MainApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.api.ApiServer;
import stub.api.PayApi;
import testing.LocalApi;

/**
 * The VIP order check after a payment: an unpaid order is asked about again until it is paid, an
 * order the server refuses (a code in VipManager.vipCodes) fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class VipManagerTest {
    final ApiServer api = LocalApi.fresh();
    final List<Boolean> results = new ArrayList<>();
    /**
     * Appends each reported result, so the list holds them in arrival order.
     */
    final VipResultListener listener = results::add;

    @After
    public void removeListener() {
        // Without this, the singleton would keep calling this test instance's listener during
        // later tests.
        VipManager.getInstance().removeListener(listener);
    }

    /**
     * Sleeps in 20 ms steps and drains the main looper after each one: the sleep lets network
     * threads progress, and the idle runs what they post. For example, 600 ms gives 30 rounds.
     */
    void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void awaitResult() throws InterruptedException {
        testing.Wait.until(() -> !results.isEmpty());
    }

    @Test
    public void unpaidOrderIsCheckedAgainUntilPaidAndAnUnknownOneFailsAtOnce() throws Exception {
        VipManager.getInstance().addListener(listener);
        // A one-element array lets the anonymous observer write back the id.
        final long[] orderId = {0};
        CommonParams.CommonParamsBuilder params = new CommonParams.CommonParamsBuilder();
        // Going through the normal client leaves the server holding a real, unpaid order to query.
        LifecycleBinder.subscribeWithProvider(null, ApiClient.getInstance().post(ApiEndpoints.ORDER_URL,
                "{\"channel\":\"wx\",\"goods_id\":3,\"goods_num\":1}", params.build(MainApplication.getAppContext()),
                new ResponseTypeToken<>(OrderResult.class)), new DefaultObserver<OrderResult>() {
            @Override
            public void onNext(OrderResult order) {
                orderId[0] = order.getOrderId();
            }
        });
        // Waits for onNext to write a non-zero id, so an order id of 0 would never end this wait.
        testing.Wait.until(() -> orderId[0] != 0);

        VipManager.getInstance().queryVip(MainApplication.getAppContext(), orderId[0]);
        idle(600);
        // About 600 ms of polling on an unpaid order must produce no result at all.
        assertTrue("an unpaid order is no failure yet", results.isEmpty());
        PayApi.pay(api, orderId[0]);
        awaitResult();
        assertEquals(List.of(true), results);

        // Cleared so the next assertion sees only the second query's result.
        results.clear();
        // Adding 100 gives an id other than the single order this test created.
        VipManager.getInstance().queryVip(MainApplication.getAppContext(), orderId[0] + 100);
        awaitResult();
        assertEquals(List.of(false), results);
    }
}
