/*
 * Each show() builds the consent dialog with a callback that appends every call to the shared
 * heard buffer, in order. A single string comparison therefore catches a missing, extra or
 * reordered callback. One test agrees on a first dialog and refuses on a second, checking the
 * buffer after each. The other presses back and expects no callback while the dialog stays up.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.lannenia.maybe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The launcher's consent dialog with a callback as SplashActivity gives it: agreeing reaches onAgree
 * alone, refusing reaches onDismiss(false) alone (the splash closes), and back can't skip the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * buffer.
     */
    private final StringBuilder heard = new StringBuilder();
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    private UserPrivacyConfirmDialog show() {
        UserPrivacyConfirmDialog dialog = new UserPrivacyConfirmDialog(host.get(), new DialogCallbackBase() {
            @Override
            public void onAgree() {
                heard.append("agree;");
            }

            @Override
            public void onDismiss(boolean agree) {
                heard.append("dismiss ").append(agree).append(';');
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void agreeAndRefuseEachReachOnlyTheirOwnCallback() {
        UserPrivacyConfirmDialog dialog = show();
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("agree;", heard.toString());

        UserPrivacyConfirmDialog second = show();
        second.findViewById(R.id.tv_refuse).performClick();
        assertFalse(second.isShowing());
        // The buffer accumulates across both dialogs, so the refusal's entry follows the earlier
        // agree and carries false.
        assertEquals("agree;dismiss false;", heard.toString());
    }

    @Test
    public void backDoesNotCloseTheUnansweredDialog() {
        UserPrivacyConfirmDialog dialog = show();
        // Back is pressed with no answer given, so the dialog must swallow it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals("", heard.toString());
    }
}
