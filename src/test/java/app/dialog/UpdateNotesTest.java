/*
 * Checks the update notes dialog against the main looper's fake clock. Time is advanced in steps
 * with idleFor, and at each step the countdown text is read and the dialog is tried for closing.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.lannenia.maybe.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The notes after an update stay up for their 6 s countdown: neither back nor the button closes
 * them before it ends; afterwards the button does.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateNotesTest {
    /**
     * Each test instance builds its own host activity, which is destroyed after the test.
     */
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void notesCloseOnlyAfterTheCountdown() {
        UpdateNotesDialog dialog = new UpdateNotesDialog(host.get());
        dialog.showNotes("New: voice rooms");
        TextView button = dialog.findViewById(R.id.new_version_tv);

        // After 3 of the 6 seconds, 3 are left on the button; both its click and back must leave
        // the dialog up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Update (3s)", button.getText().toString());
        button.performClick();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // Four more seconds make 7, past the 6 s countdown, so the same click now closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        button.performClick();
        assertFalse(dialog.isShowing());
    }
}
