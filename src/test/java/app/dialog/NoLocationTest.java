/*
 * Shows NoLocationDialog in a bare activity, saves a screenshot and checks that its close, image
 * and OK views are usable. It then taps OK and expects the dialog gone and a settings intent
 * started. The intent is read from the host activity's shadow, so the dialog has to start it
 * through that activity.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.lannenia.maybe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.Screen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class NoLocationTest {

    /** Asking for the location: OK opens this app's settings page and closes the dialog. */
    @Test
    public void okOpensThisAppsSettings() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        NoLocationDialog dialog = new NoLocationDialog(host.get());
        dialog.show();
        View window = Screen.layOut(dialog);
        Screen.save(window, "no_location");
        Screen.assertUsable(window, R.id.ivClose, R.id.ivNoLocation, R.id.tvok);
        dialog.findViewById(R.id.tvok).performClick();

        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        // This is the action of Settings.ACTION_APPLICATION_DETAILS_SETTINGS. Its data is a
        // package: URI built from the host's package name, which points at this app's own details
        // page.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.getAction());
        assertEquals("package:" + host.get().getPackageName(), opened.getDataString());
        host.pause().stop().destroy();
    }
}
