/*
 * buttons() opens a fresh dialog for the fixed reward and one packet source, snapshots the
 * visibilities of OK, the OK notice and the close icon, then dismisses it. The test first checks
 * the reward amount and unit, that the missing tip hides its row, and that OK closes the dialog.
 * It then compares visibility lists per source. Chat shows OK and the notice, voice meet shows OK
 * alone, and pickup shows only the close icon. The okOnly flag drops the notice for chat.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.CommonRedPackageBean;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A red packet's result: the reward shows with its unit, a missing tip hides its row, and the
 * packet's source decides which of OK, the OK notice and the close icon show.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackageResultTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
    /**
     * The reward is 50 with the unit coins; the tip is among the null fields, which is why its row
     * is expected to be GONE.
     */
    private final CommonRedPackageBean reward =
            new CommonRedPackageBean(null, null, null, "Chat task", null, "You got", "coins", "50", 1L);

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    private List<Integer> buttons(String type, boolean okOnly) {
        RedPackageResultDialog dialog = new RedPackageResultDialog(host.get());
        dialog.showResult(reward, type, okOnly);
        // The visibilities are read as plain ints before dismissing, so each list records the
        // state the dialog chose for that source.
        List<Integer> shown = Arrays.asList(dialog.findViewById(R.id.tvOk).getVisibility(),
                dialog.findViewById(R.id.tvOkNotice).getVisibility(), dialog.findViewById(R.id.ivClose).getVisibility());
        dialog.dismiss();
        return shown;
    }

    @Test
    public void theRewardShowsAndTheSourcePicksTheButtons() {
        RedPackageResultDialog dialog = new RedPackageResultDialog(host.get());
        dialog.showResult(reward, "TYPE_CHAT", false);
        assertEquals("50", ((TextView) dialog.findViewById(R.id.tvReward)).getText().toString());
        assertEquals("coins", ((TextView) dialog.findViewById(R.id.tvRewardUnit)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvRewardTip).getVisibility());
        dialog.findViewById(R.id.tvOk).performClick();
        assertFalse(dialog.isShowing());

        // Naming VISIBLE and GONE lets each expected list read as which of OK, notice and close
        // are shown.
        int shown = View.VISIBLE, gone = View.GONE;
        assertEquals(Arrays.asList(shown, shown, gone), buttons("TYPE_CHAT", false));
        assertEquals(Arrays.asList(shown, gone, gone), buttons("TYPE_MEET_VOICE", false));
        assertEquals(Arrays.asList(gone, gone, shown), buttons("TYPE_PICKUP", false));
        assertEquals(Arrays.asList(shown, gone, gone), buttons("TYPE_CHAT", true));
    }
}
