/*
 * Seeds a fresh local API with two diamond goods, opens the recharge dialog on a lifecycle-aware
 * activity, and waits until its goods list holds both. It then selects the second item through the
 * adapter's own click listener, taps recharge, and waits until the API records an order and an
 * activity start is queued. The order must carry the picked goods id. The started intent must
 * target the payment library's PaymentActivity with a charge whose channel is wx.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.DiamondGoodBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.PayApi;
import testing.LocalApi;

/**
 * The recharge dialog a video call opens when the diamonds run short (AVChatActivity): it lists the
 * diamond goods on sale, and recharging the one picked creates its order and starts the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class DiamondRechargeDialogTest {

    /**
     * The list load, the order and the payment start all finish after the call that triggers them
     * returns, so assertions poll through this helper instead of checking once.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void thePickedGoodsIsOrderedAndPaidFor() throws Exception {
        ApiServer server = LocalApi.fresh();
        // Goods 1 and 2 are added in that order, so adapter index 1 is expected to be goods id 2
        // with 300 diamonds.
        PayApi.addDiamondGoods(server.store, 1, 60, "6元");
        PayApi.addDiamondGoods(server.store, 2, 300, "30元");
        ActivityController<RxAppCompatActivity> controller = Robolectric.buildActivity(RxAppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        RxAppCompatActivity activity = controller.setup().get();

        DiamondRechargeDialog dialog = new DiamondRechargeDialog(activity, true, R.style.dialog_bottom_anim);
        dialog.showWithCountDown(30);
        RecyclerView goods = dialog.findViewById(R.id.goods_rv);
        // The adapter is cast to the raw BaseQuickAdapter so its data and click listener can be
        // reached without knowing the item type.
        BaseQuickAdapter adapter = (BaseQuickAdapter) goods.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals(300, ((DiamondGoodBean) adapter.getData().get(1)).getDiamonds());

        // Calling the listener directly selects position 1 (goods id 2, 300 diamonds) without
        // needing a laid-out, clickable row.
        adapter.getOnItemClickListener().onItemClick(adapter, goods, 1);
        dialog.findViewById(R.id.recharge_txt).performClick();
        waitFor(() -> !PayApi.orders(server.store).isEmpty());
        // peek leaves the intent queued, so getNextStartedActivity below can still take and check
        // it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // Only one order is expected, so the first value in the map is the one just created.
        JsonObject order = PayApi.orders(server.store).values().iterator().next();
        assertEquals(2L, order.get("goods_id").getAsLong());
        Intent payment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertTrue(payment.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"channel\":\"wx\""));
        // Closing unregisters the dialog from VipManager, which outlives this test.
        dialog.dismiss();
        controller.pause().stop().destroy();
    }
}
