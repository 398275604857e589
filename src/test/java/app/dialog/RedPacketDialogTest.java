/*
 * Routes an event red-packet link while a FragmentActivity is running and idles the main looper so
 * the routed work can show its dialog. The dialog is fetched as the latest one Robolectric
 * recorded. The content query parameter arrives percent-encoded and must appear decoded in
 * tvContent. After a screenshot and a usability check, ivClose must dismiss the dialog.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.router.SchemeRouter;

import cn.lannenia.favo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testing.Screen;

/** An event's red packet link (wlmaybe://dialog/activity/open) shows the packet with its words over the page; close closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RedPacketDialogTest {

    @Test
    public void theLinkShowsThePacketAndCloseClosesIt() {
        // A running FragmentActivity gives the routed dialog a host activity to appear over.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();

        // handleUri must return true, reporting that the link was handled.
        assertTrue(SchemeRouter.handleUri("wlmaybe://dialog/activity/open?content=%E6%96%B0%E5%B9%B4%E7%BA%A2%E5%8C%85", null));
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails if anything other than the red packet dialog was the last one shown.
        RedPacketDialog dialog = (RedPacketDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新年红包", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        View window = Screen.layOut(dialog);
        Screen.save(window, "activity_red_packet");
        Screen.assertUsable(window, R.id.tvContent, R.id.ivButtonOpen, R.id.ivClose);

        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
        controller.pause().stop().destroy();
    }
}
