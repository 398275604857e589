/*
 * Builds a PackageBean from JSON with 12 held and 5 needed per unit. It binds the bean to
 * PackageExchangeDialog with a callback that stores the chosen count, then walks the count with
 * the minus and plus views. At each step it checks the number, the action's enabled state and the
 * shortage hint. It ends by exchanging and expecting the dialog closed.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.PackageBean;

import com.google.gson.Gson;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.Screen;

/**
 * Combining backpack items: each unit costs unit_prop_cnt of the held amount; a count that needs
 * more than is held disables the action and shows the shortage, and minus stops at one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PackageExchangeTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void theCountIsBoundedByTheHeldAmount() {
        // With amount 12 and unit_prop_cnt 5, one unit uses 5 and two use 10. Three would need 15,
        // which is more than the 12 held.
        PackageBean bean = new Gson().fromJson("{\"id\":3,\"amount\":12,\"unit_prop_cnt\":5,\"name\":\"Rose\",\"operate_btn_tip\":\"Exchange\"}", PackageBean.class);
        // The callback stores the count it receives, so the final check shows which count was
        // handed on.
        int[] exchanged = {0};
        PackageExchangeDialog dialog = new PackageExchangeDialog(host.get());
        dialog.bind(bean, count -> {
            exchanged[0] = count;
            return Unit.INSTANCE;
        });
        TextView action = dialog.findViewById(R.id.tv_action);
        View minus = dialog.findViewById(R.id.jian_iv);
        View plus = dialog.findViewById(R.id.jia_iv);
        View window = Screen.layOut(dialog);
        Screen.save(window, "package_exchange");
        Screen.assertUsable(window, R.id.iv_close, R.id.jian_iv, R.id.number_tv, R.id.jia_iv, R.id.tv_action);

        // Minus at the lowest count leaves the number at 1. The description reads held over
        // per-unit cost, 12/5.
        minus.performClick();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.number_tv)).getText().toString());
        assertEquals("12/5", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        // Two plus taps take the count from 1 to 3, which needs 15 of the 12 held. The action
        // disables and the shortage hint shows.
        plus.performClick();
        plus.performClick();
        assertFalse(action.isEnabled());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_desc_hint).getVisibility());

        // One minus brings the count back to 2, which needs 10 of 12. The action is enabled again,
        // and exchanging passes 2 to the callback.
        minus.performClick();
        assertTrue(action.isEnabled());
        action.performClick();
        assertEquals(2, exchanged[0]);
        assertFalse(dialog.isShowing());
    }
}
