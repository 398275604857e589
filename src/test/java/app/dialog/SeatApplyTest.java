/*
 * Shows the seat-apply dialog for a user that has only a nickname, checks the name, taps apply
 * once and expects the counter at 1 with the dialog closed. A second dialog given a null user must
 * never show, so showApply has to return without opening.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.UserInfo;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Applying for a voice-room seat shows who applies and applies once; without a user nothing shows. */
@RunWith(RobolectricTestRunner.class)
public class SeatApplyTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void applyingAppliesOnce() {
        UserInfo me = new UserInfo();
        me.nick_name = "Mia";
        // The counter lives in an array so the lambda can increment it; a value above 1 would mean
        // apply fired more than once.
        int[] applied = {0};
        LantaRenApplyDialog dialog = new LantaRenApplyDialog(host.get());
        dialog.showApply(me, () -> {
            applied[0]++;
            return Unit.INSTANCE;
        });
        assertEquals("Mia", ((TextView) dialog.findViewById(R.id.tv_nick)).getText().toString());
        dialog.findViewById(R.id.tv_apply).performClick();
        assertEquals(1, applied[0]);
        assertFalse(dialog.isShowing());

        LantaRenApplyDialog nobody = new LantaRenApplyDialog(host.get());
        // A null user must leave the dialog hidden instead of showing it empty.
        nobody.showApply(null, () -> Unit.INSTANCE);
        assertFalse(nobody.isShowing());
    }
}
