package app.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A call snapshot: the captured frame is reported received, then saved as a file in the cache
 * (reported saved), and its snapshot entry points at that file.
 */
@RunWith(RobolectricTestRunner.class)
public class SnapShotManagerTest {

    @Test
    public void aCapturedFrameIsSavedToAFile() throws Exception {
        List<Integer> states = new ArrayList<>();
        SnapShotManager snapshots = SnapShotManager.getInstance();
        snapshots.startSnapShot(42L, false, true, (timestamp, status) -> states.add(status));

        snapshots.onBitmapReceived(RuntimeEnvironment.getApplication(), 42L,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        testing.Wait.until(() -> states.size() >= 2);

        assertEquals(List.of(1, 3), states);
        assertTrue(new File(snapshots.getSnapShot(42L).getFilePath()).isFile());
    }
}
