/*
 * Writes a three-byte file into the app's files directory and starts a voice upload with no
 * signed-in session. It then waits until either listener field is set. The test expects the error
 * path: no result, an ApiException carrying the server's not-logged-in code, and nothing in the
 * local API server's object store.
 */
package app.upload.ucloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import app.net.error.ApiException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.api.ApiServer;
import stub.api.UFileApi;
import testing.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class UcloudUploaderTest {
    /**
     * A fresh local API server for each test instance; the last assertion reads its store to see
     * whether any object arrived.
     */
    final ApiServer api = LocalApi.fresh();
    /**
     * Written only by the listener callbacks, so both fields stay null until one of them fires,
     * which is what the wait polls for.
     */
    UploadResult uploaded;
    Exception error;

    @Test
    public void anUploadThatTheApiDoesNotSignEndsInAnErrorAndStoresNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "voice.aac");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes make the file exist and be non-empty before the upload starts.
            out.write(new byte[]{1, 2, 3});
        }
        // No session: the signing endpoint refuses, as it does for a signed-out user.
        UcloudUploader.uploadVoiceFile(app, file.getPath(), new UploadResultListener() {
            @Override
            public void onUploaded(UploadResult result) {
                uploaded = result;
            }

            @Override
            public void onUploadError(Exception e) {
                error = e;
            }
        });
        // The wait stops on whichever callback comes first, so an unexpected success also ends it
        // and then fails the assertion below.
        testing.Wait.until(() -> error != null || uploaded != null);
        assertNull(uploaded);
        assertTrue(error instanceof ApiException);
        assertEquals(ApiServer.NOT_LOGGED_IN, ((ApiException) error).getCode());
        // An empty store shows the upload stopped before any bytes reached storage.
        assertTrue(UFileApi.objects(api.store).isEmpty());
    }
}
