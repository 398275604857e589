/*
 * Uses one dialog instance for two invites in a row. Each callback records its message and type as
 * a message/type string, so both calls can be checked in order at the end.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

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

/** Inviting to a video call: the typed message and the call type are handed on; a blank one is sent empty. */
@RunWith(RobolectricTestRunner.class)
public class VideoInviteTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void theMessageGoesWithItsType() {
        List<String> invites = new ArrayList<>();
        VideoInviteDialog dialog = new VideoInviteDialog(host.get());
        // The callback is a Kotlin function type, so it returns Unit.INSTANCE.
        dialog.showInvite("video", (message, type) -> {
            invites.add(message + "/" + type);
            return Unit.INSTANCE;
        });
        ((EditText) dialog.findViewById(R.id.etContent)).setText("Call me?");
        dialog.findViewById(R.id.tvInvite).performClick();
        assertFalse(dialog.isShowing());

        // Showing again clears the text typed for the first invite, so this invite goes out with
        // an empty message.
        dialog.showInvite("audio", (message, type) -> {
            invites.add(message + "/" + type);
            return Unit.INSTANCE;
        });
        assertEquals("", ((EditText) dialog.findViewById(R.id.etContent)).getText().toString());
        dialog.findViewById(R.id.tvInvite).performClick();
        // An empty message gives "/audio", with nothing before the slash.
        assertEquals(List.of("Call me?/video", "/audio"), invites);
    }
}
