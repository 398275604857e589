/*
 * Shows a GameShareDialog for one friend on a plain activity, with two callbacks that count sends
 * and returns to the game. Tapping share runs the send callback and opens a second, success
 * dialog, found as the newest dialog. The success dialog's return button runs the return callback
 * and closes both dialogs. A later share with an empty picture URL does not show at all.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.group.square.InviteMemberBean;

import cn.lannenia.maybe.R;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testing.Screen;

/**
 * Sharing a game with a friend: share sends the message and tells of success; "return to game"
 * closes both dialogs and hands back to the game. Without a picture nothing shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GameShareTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
    /**
     * This is the friend being shared with. Only the name Mia is checked, as the success dialog's
     * title.
     */
    private final InviteMemberBean mia =
            new InviteMemberBean("Mia", null, "im7", 7L, 0, 20, false, false, SessionTypeEnum.P2P, 0L, "", "");

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void sharingSendsAndReturnsToTheGame() {
        // The counters are one-element arrays so the callback lambdas can increment them.
        int[] sent = {0}, returned = {0};
        GameShareDialog share = new GameShareDialog(host.get());
        share.showShare(mia, "Farm", "Come play", "http://127.0.0.1/p.png", null,
                () -> { sent[0]++; return Unit.INSTANCE; }, () -> { returned[0]++; return Unit.INSTANCE; });
        View window = Screen.layOut(share);
        Screen.assertUsable(window, R.id.cancel_tv, R.id.share_tv);
        share.findViewById(R.id.share_tv).performClick();
        assertEquals(1, sent[0]);

        Dialog success = ShadowDialog.getLatestDialog();
        // The newest dialog must not be the share dialog itself; it is the success dialog that
        // share opened.
        assertNotSame(share, success);
        Screen.assertUsable(Screen.layOut(success), R.id.to_chat_tv, R.id.return_game_tv);
        assertEquals("Mia", ((TextView) success.findViewById(R.id.share_title_tv)).getText().toString());
        // The share dialog stays open under the success dialog until return is pressed.
        assertTrue(share.isShowing());
        success.findViewById(R.id.return_game_tv).performClick();
        assertEquals(1, returned[0]);
        assertFalse(success.isShowing());
        assertFalse(share.isShowing());

        GameShareDialog noPicture = new GameShareDialog(host.get());
        // With an empty picture URL, the dialog stays hidden and neither callback is expected to
        // matter.
        noPicture.showShare(mia, "Farm", "Come play", "", null, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
        assertFalse(noPicture.isShowing());
    }
}
