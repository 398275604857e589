/*
 * Runs against a fresh local stub API. It logs in a new user, turns on the charge dialog switch in
 * the saved account, seeds three diamond goods and starts MainActivity. Routing the recharge link
 * must lead the main page to add RechargeDialog as a fragment tagged with its class name. Because
 * these steps finish asynchronously, the test polls for that fragment, then for the three goods to
 * load. It taps the third row and presses recharge, then polls the stub's order table until an
 * order for goods id 3 appears.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;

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
 * A recharge link (wlmaybe://mine/shop/diamond?popup=1) with the user's charge dialog switch on: the
 * main page asks the server which charge dialog to show and, with no first-charge offer, opens the
 * recharge dialog; it lists the goods on sale and recharging the one picked orders it.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeDialogTest {
    /**
     * Each test instance gets its own fresh server and store, so users, goods and orders do not
     * carry over.
     */
    final ApiServer api = LocalApi.fresh();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theSwitchedOnLinkOpensTheDialogThatOrdersThePickedGoods() throws Exception {
        // The stub's login reply is round-tripped through JSON into the app's AccountInfo type.
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000009", "me", 1)).toString(), AccountInfo.class);
        // The switch is set before saveAccount so that the stored session carries it when the link
        // is handled.
        me.user_info.charge_dialog_type = 1;
        UserSession.saveAccount(me, true);
        // Goods ids 1 to 3 are seeded in order, which the row-to-id check below relies on.
        PayApi.addDiamondGoods(api.store, 1, 60, "6元");
        PayApi.addDiamondGoods(api.store, 2, 300, "30元");
        PayApi.addDiamondGoods(api.store, 3, 980, "98元");
        // The IM client is initialised before MainActivity is built.
        NIMClient.init(RuntimeEnvironment.getApplication(), null, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        SchemeRouter.handleUri("wlmaybe://mine/shop/diamond?popup=1", null);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getName()) != null);
        RechargeDialog dialog = (RechargeDialog) main.getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getName());
        assertNotNull(dialog);
        RecyclerView goods = dialog.requireView().findViewById(R.id.rvShopList);
        BaseQuickAdapter adapter = (BaseQuickAdapter) goods.getAdapter();
        // The goods load after the dialog attaches, so the list may still be empty when the
        // fragment is first found.
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals(3, adapter.getData().size());

        // Position 2 is the third row, whose goods id 3 is what the order check expects.
        adapter.getOnItemClickListener().onItemClick(adapter, goods, 2);
        dialog.requireView().findViewById(R.id.tvRecharge).performClick();
        waitFor(() -> !PayApi.orders(api.store).isEmpty());
        // Only one order is expected, so the first value in the table is the one placed by
        // recharge.
        assertEquals(3L, PayApi.orders(api.store).values().iterator().next().get("goods_id").getAsLong());
        dialog.dismiss();
        controller.pause().stop().destroy();
    }
}
