package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.lannenia.maybe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoLocationTest {

    /** Asking for the location: OK opens this app's settings page and closes the dialog. */
    @Test
    public void okOpensThisAppsSettings() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        NoLocationDialog dialog = new NoLocationDialog(host.get());
        dialog.show();
        dialog.findViewById(R.id.tvok).performClick();

        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.getAction());
        assertEquals("package:" + host.get().getPackageName(), opened.getDataString());
        host.pause().stop().destroy();
    }
}
