/*
 * Drives the pay-method dialog on a bare activity with one goods item and two methods. It checks
 * the goods description, then taps the second row through the adapter's own click listener.
 * Finally it presses recharge and reads which method id reached the callback, which the lambda
 * stores in a one-element array because locals it captures must be effectively final.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.DiamondGoodBean;
import cn.lannenia.maybe.bean.PayMethodBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Recharging: the pay-method dialog shows the goods' price, a tap moves the one selection, and
 * the recharge button hands on the method selected last.
 */
@RunWith(RobolectricTestRunner.class)
public class PayMethodTest {
    /**
     * Robolectric builds the activity and sets it up through create, start and resume, so the
     * dialog has a live window to attach to.
     */
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        // Tearing the host down after each test keeps one test's windows from lingering into the
        // next.
        host.pause().stop().destroy();
    }

    @Test
    public void theTappedMethodIsPaidWith() {
        DiamondGoodBean goods = new DiamondGoodBean(60, 1L, "60", "6元", null, null, null, 0, null, null, false);
        PayMethodBean wx = new PayMethodBean("wx", "", "微信支付", "", true);
        PayMethodBean alipay = new PayMethodBean("alipay", "", "支付宝支付", "", false);
        String[] paid = {null};
        PayMethodDialog dialog = new PayMethodDialog(host.get());
        dialog.showPayMethods(goods, Arrays.asList(wx, alipay), method -> paid[0] = method);
        // Idling the main looper runs any work the dialog posted, so the description and list are
        // filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6元=60金币", ((TextView) dialog.findViewById(R.id.tvDiamondDesc)).getText().toString());

        RecyclerView list = dialog.findViewById(R.id.pay_method_rv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Position 1 is the alipay method; wx started selected, so the next check shows the
        // selection moved rather than being added.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, true), Arrays.asList(wx.getSelected(), alipay.getSelected()));

        dialog.findViewById(R.id.tvRecharge).performClick();
        assertEquals("alipay", paid[0]);
    }
}
