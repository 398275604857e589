/*
 * Parses an UNLOCK_QY_GAME command with the custom attachment parser and gives its guide section
 * to the guide dialog, so the dialog gets the shape a received command carries. The guide sets the
 * DIALOG remind method, a message, a confirm text and an https confirm scheme. After the confirm
 * click, the next started activity on the application's shadow shows where that scheme led.
 */
package app.feature.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CustomAttachParser;
import cn.lannenia.im.custom.command.GameUnlockGuideAttachment;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameUnlockGuideDialogTest {

    /**
     * The game unlock command's guide dialog: it says why sending is limited, and its confirm
     * button closes it and follows the confirm scheme (here a web page).
     */
    @Test
    public void theGuideExplainsTheLimitAndConfirmFollowsItsScheme() {
        // The guide gives only confirm fields; the test expects the cancel button hidden.
        CommandAttachment command = (CommandAttachment) new CustomAttachParser().parse("{\"msg_type\":\"UNLOCK_QY_GAME\","
                + "\"msg_data\":{\"unlock_logic_type\":2,\"guide_dialog\":{\"remind_method\":\"DIALOG\","
                + "\"message\":\"Unlock the game to send more messages today\",\"confirm_btn_txt\":\"Unlock\","
                + "\"confirm_scheme\":\"https://example.org/unlock\"}}}");
        // The command's data is the game unlock attachment, hence the cast.
        GameUnlockGuideAttachment guide = (GameUnlockGuideAttachment) command.getData();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        GameUnlockGuideDialog dialog = new GameUnlockGuideDialog(host.get());
        // The dialog takes the nested guide object, not the whole attachment.
        dialog.show(guide.getGuide_dialog());

        assertEquals("Unlock the game to send more messages today",
                ((TextView) dialog.findViewById(R.id.unlock_desc_txt)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_btn_txt).getVisibility());
        dialog.findViewById(R.id.confirm_btn_txt).performClick();
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        // An https confirm scheme opens in the in-app web page activity.
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        host.pause().stop().destroy();
    }
}
