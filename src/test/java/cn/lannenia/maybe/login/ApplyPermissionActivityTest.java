/*
 * Checks that the permission page starts the main activity and finishes, with the camera and
 * microphone already granted and back pressed during the page's two-second delay.
 */
package cn.lannenia.maybe.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.lannenia.maybe.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The permission page asks for the camera and microphone two seconds after it shows, then gives way to the main page. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPermissionActivityTest {
    @Test
    public void afterThePermissionRequestTheMainPageOpens() throws InterruptedException {
        // Granting both permissions up front means the request finds them granted and no prompt
        // holds the flow.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ActivityController<ApplyPermissionActivity> controller = Robolectric.buildActivity(ApplyPermissionActivity.class).setup();
        ApplyPermissionActivity page = controller.get();
        // Back is pressed before the delay runs out; the hand-off to the main page must still
        // happen.
        page.onBackPressed();
        // Advances the main looper clock by two seconds so the delayed request runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The start may come after further queued work, so the test waits until an intent is
        // recorded before reading it.
        testing.Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }
}
