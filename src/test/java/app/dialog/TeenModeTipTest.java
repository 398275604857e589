/*
 * Shows the teen-mode tip twice from one dialog. The first time, it checks the text and that
 * LAST_TEEN_MODE_DIALOG_TIME in KvStore lies within 5 seconds of now, then "not now" must close
 * the dialog without starting any activity. The second time, "turn on" must close it and start
 * TeenModeActivity. Reusing the same dialog checks that showTeenTip can show it again after a
 * dismissal.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.util2.KvStore;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.my.TeenModeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TeenModeTipTest {

    /**
     * The teen mode tip shows the server's text and records when it was shown; "not now" only
     * closes it, "turn on" opens the teen mode page and closes it.
     */
    @Test
    public void turningOnOpensTheTeenModePage() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        TeenModeDialog dialog = new TeenModeDialog(host.get());
        dialog.showTeenTip("Protect young users");
        assertEquals("Protect young users", ((TextView) dialog.findViewById(R.id.teen_desc_txt)).getText().toString());
        // The 5000 ms tolerance absorbs the time that passes between showing the tip and reading
        // the stored time back.
        assertEquals(System.currentTimeMillis(), KvStore.getLong("LAST_TEEN_MODE_DIALOG_TIME"), 5000);
        dialog.findViewById(R.id.teen_dismiss_txt).performClick();
        assertFalse(dialog.isShowing());
        // A null result means dismissing started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());

        dialog.showTeenTip("Protect young users");
        dialog.findViewById(R.id.teen_open_txt).performClick();
        assertFalse(dialog.isShowing());
        // This is the first activity started in the test, so it must be the one turn on requested.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TeenModeActivity.class.getName(), opened.getComponent().getClassName());
        host.pause().stop().destroy();
    }
}
