/*
 * Shows a GuardDialog on a plain activity for a guard with two avatars, a button text and a link,
 * passing 9 as the user id. The test checks that the guard list row is visible with its count and
 * that the button shows the given text. It then lays out the dialog at the configured screen size,
 * saves it under the name guard and checks that every listed view is usable. Tapping the button
 * closes the dialog and starts WebViewActivity.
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

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.WebViewActivity;
import cn.lannenia.maybe.bean.Guard;

import java.util.List;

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
public class GuardTipTest {

    /**
     * A user's guard as the profile shows it: the guard list row counts the guards, and the button
     * follows the guard's link and closes.
     */
    @Test
    public void theGuardCountShowsAndTheButtonFollowsItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        GuardDialog dialog = new GuardDialog(host.get());
        // Two avatar URLs and a count of 2 are passed, and the row's count text checked below
        // shows 2.
        dialog.showGuard(new Guard("", "", List.of("a.png", "b.png"), "Be her guard", "https://example.org/guard",
                "She has 2 guards", 9L, 2, 0L, 0L), 9L);

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cs_guard_list).getVisibility());
        assertEquals("共2人", ((TextView) dialog.findViewById(R.id.tv_guard_count)).getText().toString());
        assertEquals("Be her guard", ((TextView) dialog.findViewById(R.id.tvOk)).getText().toString());
        View card = Screen.layOut(dialog);
        // The laid-out card is written out under the name guard before the usability checks run.
        Screen.save(card, "guard");
        Screen.assertUsable(card, R.id.ivClose, R.id.iv_guard_dress, R.id.tvTip, R.id.cs_guard_list, R.id.tv_guard_list_title,
                R.id.tv_guard_count, R.id.iv_3, R.id.iv_more, R.id.tvOk);
        dialog.findViewById(R.id.tvOk).performClick();
        assertFalse(dialog.isShowing());
        // Tapping the button both closes the dialog and starts an activity, which is taken here
        // from the shadow application.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        host.pause().stop().destroy();
    }
}
