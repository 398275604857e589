package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.ManorStoreApi;
import testing.LocalApi;

/**
 * The manor shop as the manor page opens it: it lists the shop's goods, and buying two of one pays
 * their price from the farm funds, puts them in the backpack, closes the buy sheet and hands the
 * funds left to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ManorShopDialogTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void buyingGoodsPaysFromTheFarmFunds() throws Exception {
        ApiServer server = LocalApi.fresh();
        ManorStoreApi.addGoods(server.store, 5, "Fertilizer", "FERTILIZER", 200);
        ManorStoreApi.setFunds(server.store, 1000);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        List<Long> fundsLeft = new ArrayList<>();

        ManorShopDialog.Companion.show(activity.getSupportFragmentManager(), funds -> {
            fundsLeft.add(funds);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        ManorShopDialog shop = (ManorShopDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ManorShopDialog.class.getName());
        RecyclerView list = shop.requireView().findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> !goods.getData().isEmpty());
        assertEquals(1, goods.getData().size());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Fertilizer", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());

        list.getChildAt(0).findViewById(R.id.action_ll).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.count_increase_iv).performClick();
        assertEquals("400", ((TextView) buy.findViewById(R.id.amount_tv)).getText().toString());
        buy.findViewById(R.id.action_tv).performClick();
        waitFor(() -> !fundsLeft.isEmpty());

        assertEquals(List.of(600L), fundsLeft);
        assertEquals(600L, ManorStoreApi.funds(server.store));
        assertEquals(Integer.valueOf(2), ManorStoreApi.backpack(server.store).get(5L));
        assertFalse(buy.isShowing());
        controller.pause().stop().destroy();
    }
}
