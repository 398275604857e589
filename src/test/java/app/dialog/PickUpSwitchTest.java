/*
 * Each call to choose builds a new dialog, records every boolean its open listener receives,
 * clicks one view and checks that the dialog closed. The test compares the recorded lists, so a
 * choice that answered twice, or a close icon that answered at all, would show up as a different
 * list. The listener returns Unit.INSTANCE because it is a Kotlin function type called from Java.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import cn.lannenia.maybe.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The auto-pickup switch: open and close answer true and false; the close icon answers nothing. */
@RunWith(RobolectricTestRunner.class)
public class PickUpSwitchTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    private List<Boolean> choose(int viewId) {
        List<Boolean> answers = new ArrayList<>();
        PickUpSwitchDialog dialog = new PickUpSwitchDialog(host.get());
        dialog.setOpenClickListener(open -> {
            answers.add(open);
            return Unit.INSTANCE;
        });
        dialog.findViewById(viewId).performClick();
        // Every one of the three views must dismiss the dialog, including ivClose, which records
        // nothing.
        assertFalse(dialog.isShowing());
        return answers;
    }

    @Test
    public void eachChoiceAnswersOnce() {
        assertEquals(List.of(true), choose(R.id.viewOpen));
        assertEquals(List.of(false), choose(R.id.viewClose));
        assertEquals(List.of(), choose(R.id.ivClose));
    }
}
