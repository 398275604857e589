/*
 * Feeds a JSON command through the app's own attachment parser, so the dialog receives data shaped
 * exactly like a received message. The dialog must show the amount wrapped in currency marks,
 * along with the tip. After a screenshot and a usability check, tapping open must dismiss the
 * dialog and start WebViewActivity, which is read back from the application's queue of started
 * activities.
 */
package app.dialog;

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
import cn.lannenia.im.custom.command.RechargeCouponAttachment;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.WebViewActivity;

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
public class RechargeCouponTest {

    /** The recharge coupon command: its amount and tip show, and opening it follows its link and closes. */
    @Test
    public void theCouponShowsItsAmountAndOpensItsLink() {
        // The PRODUCT_COUPON type must make the parser produce the RechargeCouponAttachment that
        // is cast below; reward_money_tip is the 5 that appears in the title.
        CommandAttachment command = (CommandAttachment) new CustomAttachParser().parse("{\"msg_type\":\"PRODUCT_COUPON\","
                + "\"msg_data\":{\"reward_money_tip\":\"5\",\"reward_tip\":\"Off your next recharge\","
                + "\"schema_url\":\"https://example.org/recharge\"}}");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        RechargeCouponDialog dialog = new RechargeCouponDialog(host.get());
        dialog.showCoupon((RechargeCouponAttachment) command.getData());

        assertEquals("¥5元", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Off your next recharge", ((TextView) dialog.findViewById(R.id.tips_tv)).getText().toString());
        View card = Screen.layOut(dialog);
        Screen.save(card, "recharge_coupon");
        Screen.assertUsable(card, R.id.close_iv, R.id.title_tv, R.id.tips_tv, R.id.open_iv);
        dialog.findViewById(R.id.open_iv).performClick();
        assertFalse(dialog.isShowing());
        // The application's shadow records each startActivity call, so the link that open followed
        // is visible here as an intent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        host.pause().stop().destroy();
    }
}
