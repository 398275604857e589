/*
 * Renders the recharge page and its pay-method dialog with native graphics at a fixed phone size,
 * 360 by 740 dp at xxhdpi, after seeding four goods and a 500-diamond balance on the local server.
 * testing.Screen lays out each window and checks that the listed views and rows are usable. The
 * cleanup in finally runs even when a check fails, so the activity and the session are still torn
 * down.
 */
package cn.lannenia.maybe.my.recharge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feature.mine.MineFragment;
import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * The recharge page the Mine tab's diamond row opens, on a phone's screen: the balance, the diamond goods and the
 * recharge button; the button opens the pay-method choice with its methods and pay button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RechargeScreenTest {

    /**
     * The same wait helper the other recharge tests use, under a different name.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theRechargePageAndPayMethodChoiceShowTheirGoodsAndButtons() throws Exception {
        ApiServer server = LocalApi.fresh();
        PayApi.addDiamondGoods(server.store, 1, 60, "6\u5143");
        PayApi.addDiamondGoods(server.store, 2, 300, "30\u5143");
        PayApi.addDiamondGoods(server.store, 3, 980, "98\u5143");
        // Four goods, so the list must fit four usable items on this phone-sized screen.
        PayApi.addDiamondGoods(server.store, 4, 1980, "198\u5143");
        JsonObject account = server.store.login(server.store.addUser("13800000061", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        GiftApi.setDiamonds(server.store, UserSession.getUid(), 500);
        Application app = RuntimeEnvironment.getApplication();

        new MineFragment().onChildClick(R.id.ll_my_diamond);
        ActivityController<RechargeActivity> controller =
                Robolectric.buildActivity(RechargeActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        try {
            RecyclerView goods = controller.get().findViewById(R.id.rvShopList);
            // All four items must be present before layout, or the row checks below would meet
            // missing children.
            await(() -> goods.getAdapter().getItemCount() == 4);
            // Lays out the activity's window at the configured size; the decor view it returns is
            // the tree the checks search.
            View decor = Screen.layOut(controller.get());
            Screen.assertUsable(decor, R.id.tvDiamondCount, R.id.tvRecharge, R.id.tvRechargePrivacy);
            // The four goods rows are passed as views rather than ids, so each row itself is
            // checked.
            Screen.assertUsable(goods.getChildAt(0), goods.getChildAt(1), goods.getChildAt(2), goods.getChildAt(3));

            // The click goes through the laid-out decor view, the same tree whose views were just
            // checked.
            decor.findViewById(R.id.tvRecharge).performClick();
            // The dialog is posted from the click, so the main looper is idled before
            // getLatestDialog reads it.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog methods = ShadowDialog.getLatestDialog();
            View sheet = Screen.layOut(methods);
            RecyclerView rows = sheet.findViewById(R.id.pay_method_rv);
            Screen.assertUsable(sheet, R.id.ivClose, R.id.tvDiamondDesc, R.id.tvRecharge);
            // The first two method rows of the sheet must be usable too.
            Screen.assertUsable(rows.getChildAt(0), rows.getChildAt(1));
            methods.dismiss();
        } finally {
            controller.pause().stop().destroy();
            UserSession.signOut();
        }
    }
}
