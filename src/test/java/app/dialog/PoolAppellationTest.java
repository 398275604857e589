/*
 * Shows the appellation dialog for a member whose high title has expired, then saves a screenshot
 * of the sheet and checks that its key views are usable. It flips the pager to page 1, where the
 * pool's first string is the tip and the give button is not clickable. It then flips back to page
 * 0, where the second string is the tip and giving works. Clicking give on page 0 passes the first
 * plain title to the callback and closes the dialog. The second test passes an empty high list and
 * a null first string, and still expects the first plain title to be given.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.pool.bean.PoolAppellation;
import cn.lannenia.maybe.pool.bean.PoolDataBean;
import cn.lannenia.maybe.pool.bean.PoolMember;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
 * Giving a pool member a title: each tab starts with its first title chosen, and giving hands it on;
 * the high tab is locked, with the server's tip, once the member's high title has expired.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PoolAppellationTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void theChosenTitleIsGivenAndAnExpiredHighTabIsLocked() {
        // Helper is first in the plain list, so it is the preselected title that giving is
        // expected to hand on.
        List<PoolAppellation> low = Arrays.asList(new PoolAppellation("a", "Helper", null, null),
                new PoolAppellation("b", "Cook", null, null));
        List<PoolAppellation> high = Arrays.asList(new PoolAppellation("c", "Knight", null, null));
        // The first string is the tip expected on the locked page 1, and the second is the tip
        // expected on page 0.
        PoolDataBean pool = new PoolDataBean("Renew the high title first", "Pick one", low, high, 1, null, null, null,
                1, null, "", null);
        // The dialog is expected to treat this member as holding an expired high title, which is
        // what locks page 1 below.
        PoolMember expired = new PoolMember(7L, null, null, 1L, null, null, "Mia", null, null);
        List<String> given = new ArrayList<>();
        PoolAppellationDialog dialog = new PoolAppellationDialog(host.get());
        dialog.showAppellations(pool, expired, appellation -> {
            given.add(appellation.getName());
            return Unit.INSTANCE;
        });

        // Idling lets the pager and its lists populate before the sheet is laid out and measured.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = dialog.findViewById(R.id.view_pager);
        View sheet = Screen.layOut(dialog);
        Screen.save(sheet, "pool_appellation");
        Screen.assertUsable(sheet, R.id.indicator, R.id.view_pager, R.id.give_appellation_tv);
        // The first row of the first page's list is checked as well, so the title text itself must
        // be usable and not just its container.
        Screen.assertUsable(((RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerview)).getChildAt(0), R.id.appellation_tv);
        // No idle follows the page switch, so the tip and the button state must update at once.
        pager.setCurrentItem(1);
        assertEquals("Renew the high title first", ((TextView) dialog.findViewById(R.id.tip_tv)).getText().toString());
        assertFalse(dialog.findViewById(R.id.give_appellation_tv).isClickable());

        pager.setCurrentItem(0);
        assertEquals("Pick one", ((TextView) dialog.findViewById(R.id.tip_tv)).getText().toString());
        assertTrue(dialog.findViewById(R.id.give_appellation_tv).isClickable());
        // No row is tapped first, so this relies on page 0 starting with its first title chosen.
        dialog.findViewById(R.id.give_appellation_tv).performClick();
        assertEquals(List.of("Helper"), given);
        assertFalse(dialog.isShowing());
    }

    /** A pool with plain titles and no high ones offers the plain tab alone, its first title chosen to give. */
    @Test
    public void aPoolWithNoHighTitlesGivesAPlainOne() {
        List<PoolAppellation> low = Arrays.asList(new PoolAppellation("a", "Helper", null, null));
        // An empty high list and a null locked tip check that the dialog copes with having no high
        // titles at all.
        PoolDataBean pool = new PoolDataBean(null, "Pick one", low, new ArrayList<>(), 1, null, null, null,
                1, null, "", null);
        List<String> given = new ArrayList<>();
        PoolAppellationDialog dialog = new PoolAppellationDialog(host.get());
        dialog.showAppellations(pool, new PoolMember(7L, null, null, 1L, null, null, "Mia", null, null), appellation -> {
            given.add(appellation.getName());
            return Unit.INSTANCE;
        });

        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.give_appellation_tv).performClick();
        assertEquals(List.of("Helper"), given);
    }
}
