/*
 * Shows a treasure-box dialog in a bare activity. The dialog is built from a ManorBoxInfo holding
 * two ManorProps and a Kotlin function as the open-again callback. The callback returns
 * Unit.INSTANCE to satisfy that function type and counts its calls in a one-element array, which
 * the lambda can change. The test checks the reward grid's span and rows, then that the button
 * calls the callback once and dismisses the dialog.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.my.model.bean.ManorBoxInfo;
import cn.lannenia.maybe.my.model.bean.ManorProps;

import java.util.Arrays;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The treasure box's rewards: each reward gets a row (two columns once there are two), and the
 * button runs the open-again action and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ManorBoxTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    /**
     * Every field is fixed except the name and the amount tip. The second prop passes a null tip
     * and must still get its own row.
     */
    private static ManorProps props(String name, String amountTip) {
        return new ManorProps(name, null, 1, 1L, 1L, null, "7d", "SEED", null, null, null, amountTip, false, false);
    }

    @Test
    public void rewardsAreListedAndTheButtonOpensAgain() {
        ManorBoxInfo box = new ManorBoxInfo(Arrays.asList(props("Seed", "x2"), props("Fertilizer", null)), null, "You got");
        int[] again = {0};
        ManorBoxDialog dialog = new ManorBoxDialog(host.get());
        dialog.showBoxInfo(box, () -> {
            again[0]++;
            return Unit.INSTANCE;
        });
        // Idling lets the RecyclerView bind and lay out its rows before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.reward_recycler_view);
        // Two rewards give a span count of 2, with one child view per reward.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getChildCount());
        assertEquals("Seed", ((TextView) list.getChildAt(0).findViewById(R.id.name_txt)).getText().toString());

        // A single click must both run the callback exactly once and close the dialog.
        dialog.findViewById(R.id.button_txt).performClick();
        assertEquals(1, again[0]);
        assertFalse(dialog.isShowing());
    }
}
