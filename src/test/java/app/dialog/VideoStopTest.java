/*
 * Feeds the video stop dialog commands parsed from JSON by the custom attachment parser, so it
 * gets the same data a received command carries. One dialog is shown twice, first for a stop
 * caused by running out of diamonds and then for a violation. After each button click the started
 * activity is taken from the application's shadow.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CustomAttachParser;
import cn.lannenia.im.custom.command.VideoStopMsgAttachment;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.WebViewActivity;
import cn.lannenia.maybe.my.recharge.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.Screen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class VideoStopTest {

    /**
     * Builds a VIDEO_STOP command in which only the stop type varies; the message, button text and
     * button link are fixed. The parser returns a command attachment whose data is the stop
     * attachment, hence the two casts.
     */
    private static VideoStopMsgAttachment stop(String type) {
        CommandAttachment command = (CommandAttachment) new CustomAttachParser().parse("{\"msg_type\":\"VIDEO_STOP\","
                + "\"msg_data\":{\"video_stop_type\":\"" + type + "\",\"msg\":\"The call ended\",\"button_text\":\"See why\","
                + "\"button_url\":\"https://example.org/why\"}}");
        return (VideoStopMsgAttachment) command.getData();
    }

    /**
     * A stopped video call tells why; its button closes and follows the stop's link, except when
     * the diamonds ran out, where it leads to the recharge instead.
     */
    @Test
    public void theButtonFollowsTheLinkUnlessTheDiamondsRanOut() {
        Application app = RuntimeEnvironment.getApplication();
        // The theme is set on the activity before setup, so the dialog inflates under the app
        // theme.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        VideoStopDialog dialog = new VideoStopDialog(activity);
        dialog.showStopMessage(stop("NO_DIAMOND"), false);
        View card = Screen.layOut(dialog);
        Screen.save(card, "video_stop");
        Screen.assertUsable(card, R.id.iv_close, R.id.iv_icon, R.id.tv_message, R.id.tv_button);
        dialog.findViewById(R.id.tv_button).performClick();
        assertFalse(dialog.isShowing());
        // For NO_DIAMOND the button leads to the recharge page instead of the stop's link.
        assertEquals(RechargeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Showing the same dialog again with another type replaces its text with the command's
        // message and button text.
        dialog.showStopMessage(stop("VIOLATION"), true);
        assertEquals("The call ended", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("See why", ((TextView) dialog.findViewById(R.id.tv_button)).getText().toString());
        dialog.findViewById(R.id.tv_button).performClick();
        assertFalse(dialog.isShowing());
        // For this type the button follows the stop's link, which opens in the in-app web page
        // activity.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
