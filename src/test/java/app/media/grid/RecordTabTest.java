/*
 * Opens the media picker with camera and audio permissions granted and checks that the record
 * view's controls are usable on a laid-out screen of the configured size. It then taps record and
 * advances the main looper four simulated seconds. Next it waits until the record fragment's
 * savedTimes has the video key and the cover's snapshot has a file path. A screenshot is saved,
 * the again and ok controls are checked, and ok is tapped. The finished activity's result Intent
 * must carry paths to an existing video file and cover file.
 */
package app.media.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import app.snapshot.SnapShotManager;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.trend.SelectVideoAndPhotoActivity;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.Screen;

/**
 * The media picker's record tab: a tap records three seconds with the camera stand-in, and "ok"
 * hands the recorded video and its cover back to the caller as files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RecordTabTest {
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aRecordedTakeReturnsToTheCallerAsFiles() throws Exception {
        // Permissions are granted before the activity is built, since setup runs its creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ActivityController<SelectVideoAndPhotoActivity> controller = Robolectric.buildActivity(SelectVideoAndPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectVideoAndPhotoActivity.class).putExtra("show_select_tab", 0)).setup();
        SelectVideoAndPhotoActivity page = controller.get();
        // The GL surface appears after setup, so the test waits for it before laying out the
        // screen.
        waitFor(() -> page.findViewById(R.id.record_gl_surface) != null);
        Screen.assertUsable(Screen.layOut(page), R.id.fl_video, R.id.tv_record_tip, R.id.button_record_video);
        page.findViewById(R.id.button_record_video).performClick();
        // Four simulated seconds cover the three-second take with one second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        RecordVideoFragment tab = (RecordVideoFragment) page.recordFragment;
        // The cover's savedTimes entry is the key given to SnapShotManager; a non-empty path there
        // means the cover was written as well as the video.
        waitFor(() -> tab.savedTimes.containsKey("file_video")
                && !TextUtils.isEmpty(SnapShotManager.getInstance().getSnapShot(tab.savedTimes.get("file_cover")).getFilePath()));
        android.view.View taken = Screen.layOut(page);
        Screen.save(taken, "record_tab_take");
        Screen.assertUsable(taken, R.id.fl_video, R.id.iv_again, R.id.iv_ok);
        page.findViewById(R.id.iv_ok).performClick();

        assertTrue(page.isFinishing());
        // Tapping ok must finish the activity with RESULT_OK and the two file paths as extras.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertTrue(new File(result.getStringExtra("video_url")).exists());
        assertTrue(new File(result.getStringExtra("video_cover")).exists());
        controller.pause().stop().destroy();
    }
}
