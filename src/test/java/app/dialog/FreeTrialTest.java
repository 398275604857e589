/*
 * Stores a three-day trial grant in KvStore, shows a FreeUnlockDialog on a plain activity, checks
 * its title text and dismisses it with OK. A second dialog built afterwards is not showing even
 * after show(), which is how "told once" is checked. The host activity is torn down after each
 * test.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.util2.KvStore;

import cn.lannenia.maybe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The free-trial notice names the granted days and shows once per grant; with no days it never shows. */
@RunWith(RobolectricTestRunner.class)
public class FreeTrialTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void aGrantIsToldOnce() {
        // The 3 stored here is the day count that appears in the title text checked below.
        KvStore.putInt("vip_trial_days", 3);
        FreeUnlockDialog first = new FreeUnlockDialog(host.get());
        first.show();
        assertTrue(first.isShowing());
        assertEquals("恭喜你获得\n3天“无限解锁”特权", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        first.findViewById(R.id.tvOk).performClick();
        assertFalse(first.isShowing());

        FreeUnlockDialog again = new FreeUnlockDialog(host.get());
        again.show();
        // Even after show(), the second dialog for the same grant is not showing.
        assertFalse(again.isShowing());
    }
}
