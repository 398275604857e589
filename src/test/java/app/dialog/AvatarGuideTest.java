/*
 * Shows the avatar guide twice on one bare host activity, recording whether the dialog is still
 * showing each time the upload callback runs.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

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

/** The avatar guide: upload closes it, then starts the upload; closing starts nothing; no title hides the title. */
@RunWith(RobolectricTestRunner.class)
public class AvatarGuideTest {
    /**
     * Built once per test instance and torn down after the test.
     */
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void uploadStartsAfterClosing() {
        List<Boolean> showingAtUpload = new ArrayList<>();
        UploadAvatarGuideDialog dialog = new UploadAvatarGuideDialog(host.get());
        // Returning Unit.INSTANCE satisfies the Kotlin function type the callback is passed as.
        dialog.showContent(null, null, () -> {
            showingAtUpload.add(dialog.isShowing());
            return Unit.INSTANCE;
        });
        assertEquals(View.GONE, dialog.findViewById(R.id.title_tv).getVisibility());
        dialog.findViewById(R.id.close_iv).performClick();
        // Closing must not run the callback, so the list stays empty.
        assertEquals(List.of(), showingAtUpload);

        dialog.showContent("Show your face", null, () -> {
            showingAtUpload.add(dialog.isShowing());
            return Unit.INSTANCE;
        });
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.title_tv).getVisibility());
        dialog.findViewById(R.id.upload_tv).performClick();
        // A single false: the callback ran once, and only after the dialog was dismissed.
        assertEquals(List.of(false), showingAtUpload);
        assertFalse(dialog.isShowing());
    }
}
