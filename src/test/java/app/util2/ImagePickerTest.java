/*
 * Builds a camera capture intent and checks its output Uri. The Uri must come from the app's
 * FileProvider authority, the package name plus ".fileProvider". It must also name the same file
 * as the path saved under the "take_photo" key. Statically cached provider roots are cleared
 * before each test.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** FileProvider keeps each authority's roots statically: drop those an earlier test's application resolved. */
    @Before
    public void forgetProviderRoots() throws Exception {
        // Looked up by reflection on a private static field, so a library without this field
        // throws NoSuchFieldException and every test in the class fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void cameraPhotoGoesToAProvidedFileThatIsRememberedForTheResult() {
        Context context = RuntimeEnvironment.getApplication();

        Intent intent = ImagePicker.buildCameraIntent(context);

        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull("the app's file provider serves the photo file", output);
        assertEquals(context.getPackageName() + ".fileProvider", output.getAuthority());
        // Only the file name is compared, because the Uri path is the provider's mapped path and
        // not the absolute file path that was stored.
        String path = KvStore.getString("take_photo");
        // The stored path is the failure message, so a mismatch shows both sides.
        assertTrue(path, output.getPath().endsWith(new File(path).getName()));
    }
}
