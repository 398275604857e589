/*
 * Opens the game screen the way the router does, then presses back twice through its confirmation
 * dialog: the cancel button must leave the activity running and the confirm button must finish it.
 */
package cn.lannenia.maybe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.router.AppRouter;

import cn.lannenia.favo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Back in the game (/me/GAME) asks whether to return to the chat: cancelling stays in the game, confirming leaves it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void backAsksBeforeLeavingTheGame() {
        // The router only starts an activity; the test takes the intent it started and builds
        // GameActivity from it, so the router's extras reach onCreate.
        AppRouter.openGameRoute(null, 1, 5L);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

        controller.get().onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否回到聊天?", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.tv_cancel).performClick();
        // Runs the main-thread work queued by the click before the dialog and activity state are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(controller.get().isFinishing());

        controller.get().onBackPressed();
        // Clicks the dialog found after the first press, so the second back press is expected to
        // show that same dialog again.
        ask.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
