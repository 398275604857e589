/*
 * Builds the face check result the way a server answer would arrive, by parsing a user info JSON
 * with Gson. Only that nested result is handed to the dialog shown over a plain activity.
 */
package app.feature.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.UserInfo;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FaceCheckDialogTest {

    /**
     * A user info whose avatar failed the face check: the dialog tells why, and its button closes
     * it on the way to the info editor.
     */
    @Test
    public void theFaceCheckResultIsShownAndTheButtonLeadsOn() {
        UserInfo info = new Gson().fromJson("{\"face_check_result\":{\"url\":\"\",\"title\":\"Your avatar was not approved\","
                + "\"desc\":\"Use a photo of your own face\"}}", UserInfo.class);
        // The host is set up before the dialog is built, so the dialog has a started activity as
        // its context.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        FaceCheckDialog dialog = new FaceCheckDialog(host.get());
        dialog.show(info.face_check_result);

        assertTrue(dialog.isShowing());
        // The title and description come straight from the parsed result.
        assertEquals("Your avatar was not approved", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Use a photo of your own face", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        // Only the closing is asserted for the button.
        dialog.findViewById(R.id.tv_button).performClick();
        assertFalse(dialog.isShowing());
        host.pause().stop().destroy();
    }
}
