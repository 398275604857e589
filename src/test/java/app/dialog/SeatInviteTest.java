/*
 * The accept callback records whether the dialog is still showing at the moment it runs. The
 * expected list holding one false proves that the dialog is dismissed before the callback and that
 * the callback runs exactly once. The message is built from the inviter's nickname inside a fixed
 * template.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import cn.lannenia.im.lantaren.model.LantaRenUser;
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

/** A voice-room seat invitation names who invites; accepting closes it before the seat is taken. */
@RunWith(RobolectricTestRunner.class)
public class SeatInviteTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void acceptingTakesTheSeatAfterClosing() {
        List<Boolean> showingWhenAccepted = new ArrayList<>();
        LantaRenInviteDialog dialog = new LantaRenInviteDialog(host.get());
        // The lambda refers to dialog, which works because the local is effectively final; the
        // third constructor argument is the nickname shown in the message.
        dialog.showInvite(new LantaRenUser(7L, "im7", "Mia", null, null, 0), () -> {
            showingWhenAccepted.add(dialog.isShowing());
            return Unit.INSTANCE;
        });
        assertEquals("Mia 邀请你连麦互动聊天，\n是否同意连麦？",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_accept).performClick();
        assertEquals(List.of(false), showingWhenAccepted);
    }
}
