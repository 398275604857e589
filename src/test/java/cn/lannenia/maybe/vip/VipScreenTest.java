/*
 * Runs on a phone-sized screen (360x740 dp at xxhdpi) with native graphics. It seeds three goods
 * and a privilege, signs a user in, opens VipActivity from the Mine tab, lays out its window
 * through Screen, and asserts that the page's controls and list rows can be seen and used. It then
 * opens the buy sheet through SchemeRouter, lays it out, saves an image of it, and checks its
 * cards, pay methods and pay button. A finally block tears the activity down and signs out even
 * when a check fails.
 */
package cn.lannenia.maybe.vip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.mine.MineFragment;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;
import app.vip.BuyVipDialog;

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
import stub.api.VipApi;
import testing.LocalApi;
import testing.Screen;

/**
 * The VIP page the Mine tab's VIP row opens, on a phone's screen: the back button, the member's state, the goods
 * cards, the pay methods, the privileges and the pay button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class VipScreenTest {

    /**
     * The goods and the sheet load from the local server, so checks wait on a condition before
     * going on.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theVipPageShowsItsGoodsPayMethodsAndPayButton() throws Exception {
        ApiServer server = LocalApi.fresh();
        VipApi.addVipGoods(server.store, 1, 1, "30\u5143/\u6708", "30\u5143");
        VipApi.addVipGoods(server.store, 2, 3, "25\u5143/\u6708", "75\u5143");
        // A third goods makes three cards, the count both the page and the sheet wait for.
        VipApi.addVipGoods(server.store, 3, 12, "20\u5143/\u6708", "240\u5143");
        VipApi.addPrivilege(server.store, "\u4e13\u5c5e\u6807\u8bc6", "\u6635\u79f0\u65c1\u7684\u4f1a\u5458\u6807\u8bc6");
        JsonObject account = server.store.login(server.store.addUser("13800000071", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();

        new MineFragment().onChildClick(R.id.vip_cs);
        ActivityController<VipActivity> controller =
                Robolectric.buildActivity(VipActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        try {
            RecyclerView goods = controller.get().findViewById(R.id.goods_recycle_view);
            // Waiting before layout matters: the cards exist only after the goods reply arrives,
            // so laying out earlier would measure an empty list.
            await(() -> goods.getAdapter().getItemCount() == 3);
            // Layout happens after the wait, so the lists are measured with their rows; methods
            // and privileges are then looked up in the laid-out decor.
            View decor = Screen.layOut(controller.get());
            RecyclerView methods = decor.findViewById(R.id.pay_method_rv);
            RecyclerView privileges = decor.findViewById(R.id.privileges_recycle_view);
            // The page's own views: the activity's hidden title bar has a back button too.
            View page = null;
            // The loop takes the view of the BuyVipFragment among the activity's fragments, so the
            // ids below are searched only within that fragment's views.
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof BuyVipFragment) page = f.getView();
            }
            Screen.assertUsable(page, R.id.btn_back, R.id.nick_tv, R.id.expiration_date_tv, R.id.vip_status_iv,
                    R.id.pay_tv, R.id.privileges_tv);
            // Rows are taken from the lists' laid-out children, so each must lie within its
            // scrolling list as Screen checks.
            Screen.assertUsable(goods.getChildAt(0), goods.getChildAt(1), goods.getChildAt(2), methods.getChildAt(0),
                    methods.getChildAt(1), privileges.getChildAt(0));

            // A link (wlmaybe://vip/buy?dialog=1) opens the same goods as a sheet over the page.
            SchemeRouter.handleUri("wlmaybe://vip/buy?dialog=1", null);
            // The sheet may be shown from posted work, so the test waits until the latest dialog
            // is a BuyVipDialog that is showing.
            await(() -> ShadowDialog.getLatestDialog() instanceof BuyVipDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog sheet = ShadowDialog.getLatestDialog();
            RecyclerView sheetGoods = sheet.findViewById(R.id.goods_recycle_view);
            // The sheet loads its own goods list, so it needs its own wait for three cards.
            await(() -> sheetGoods.getAdapter().getItemCount() == 3);
            // The sheet's window is placed by its own size and gravity attributes; for example, a
            // window with bottom gravity lands at the screen height minus its measured height.
            View drawn = Screen.layOut(sheet);
            // The image is saved for viewing and is not compared against anything.
            Screen.save(drawn, "vip_buy_sheet");
            RecyclerView sheetMethods = drawn.findViewById(R.id.pay_method_rv);
            Screen.assertUsable(sheetGoods.getChildAt(0), sheetGoods.getChildAt(2), sheetMethods.getChildAt(0),
                    sheetMethods.getChildAt(1), drawn.findViewById(R.id.pay_tv));
            // The sheet is dismissed before the activity that owns it is destroyed in the finally
            // block.
            sheet.dismiss();
        } finally {
            controller.pause().stop().destroy();
            UserSession.signOut();
        }
    }
}
