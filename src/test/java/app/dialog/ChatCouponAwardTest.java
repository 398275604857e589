/*
 * Parses a chat coupon award command from raw JSON with the app's attachment parser and shows it
 * in a reward dialog on a bare host activity. It checks the dialog's texts, its layout and both
 * ways of closing it. The same dialog is shown twice: first it is closed with the close icon,
 * which must start no activity. Then it is closed through its button, whose wlmaybe link must
 * start the settings page.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CustomAttachParser;
import cn.lannenia.im.custom.command.ChatCouponAwardAttachment;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.my.SettingsActivity;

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
public class ChatCouponAwardTest {

    /**
     * The chat coupon award command: the award's texts show (a missing tip stays hidden), closing
     * opens nothing, and its button follows the award's link and closes.
     */
    @Test
    public void theAwardShowsAndItsButtonFollowsItsLink() {
        // msg_type picks the command and msg_data becomes its typed data; the JSON has no tip
        // field, which is why the tip view must be hidden.
        CommandAttachment command = (CommandAttachment) new CustomAttachParser().parse("{\"msg_type\":\"CHAT_COUPON_AWARD\","
                + "\"msg_data\":{\"title\":\"3 chat cards\",\"content\":\"Start a chat for free\",\"but_desc\":\"Use now\","
                + "\"scheme\":\"wlmaybe://me/setting\",\"card_count\":3}}");
        ChatCouponAwardAttachment award = (ChatCouponAwardAttachment) command.getData();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        RewardDialog dialog = new RewardDialog(host.get());
        dialog.showReward(award);
        assertEquals("3 chat cards", ((TextView) dialog.findViewById(R.id.reward_title_txt)).getText().toString());
        assertEquals("Start a chat for free", ((TextView) dialog.findViewById(R.id.reward_content_txt)).getText().toString());
        assertEquals("Use now", ((TextView) dialog.findViewById(R.id.reward_btn_txt)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.reward_tip_txt).getVisibility());
        // Lays the window out at the 360 by 740 dp xxhdpi size from Config, so the usable check on
        // the listed views runs on a measured layout.
        View window = Screen.layOut(dialog);
        Screen.assertUsable(window, R.id.reward_title_txt, R.id.reward_content_txt, R.id.reward_close_img, R.id.reward_btn_txt);
        dialog.findViewById(R.id.reward_close_img).performClick();
        assertFalse(dialog.isShowing());
        // Null means the close icon started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        dialog.showReward(award);
        dialog.findViewById(R.id.reward_btn_txt).performClick();
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        host.pause().stop().destroy();
    }
}
