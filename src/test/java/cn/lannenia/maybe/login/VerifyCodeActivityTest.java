/*
 * Opens the code page for a phone with a known account and checks three things: its resend
 * countdown, its handling of a wrong code, and a login with the right one. The 60-second timer is
 * passed by advancing the main looper's clock. The code is read from the server's ticket store
 * after the resend.
 */
package cn.lannenia.maybe.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.prefs.UserSession;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import testing.LocalApi;

/**
 * The code page: resend is allowed once the 60 s are over; a wrong code clears the boxes and allows
 * a resend at once; the SMS code logs the phone's account in and closes the page with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeActivityTest {
    @Test
    public void aResentCodeLogsInAndAWrongOneClearsTheBoxes() throws Exception {
        ApiServer server = LocalApi.fresh();
        server.store.addUser("13800000005", "Ann", 0);
        UserSession.signOut();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class).putExtra("phone", "13800000005");
        ActivityController<VerifyCodeActivity> controller = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup();
        VerifyCodeActivity page = controller.get();
        // The tip groups the phone 3-4-4: 13800000005 shows as 138 0000 0005.
        assertEquals("验证码已发送到 138 0000 0005", page.mTvSendTips.getText().toString());
        assertFalse(page.mTvSendVerifyCode.isEnabled());

        // 61 s of looper time passes the 60 s countdown, after which resend is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(page.mTvSendVerifyCode.isEnabled());
        page.mTvSendVerifyCode.performClick();
        testing.Wait.until(() -> server.store.tickets.get("13800000005") != null);
        String code = server.store.tickets.get("13800000005");
        EditText input = (EditText) page.mVerificationCodeView.getChildAt(1);
        // The wrong code always differs from the real one: 1111 if the real code is 0000,
        // otherwise 0000.
        input.setText(code.equals("0000") ? "1111" : "0000");
        // The page answers the wrong code asynchronously, so the cleared box is awaited before the
        // checks.
        testing.Wait.until(() -> input.length() == 0);
        assertEquals("", input.getText().toString());
        assertTrue(page.mTvSendVerifyCode.isEnabled());
        assertFalse(UserSession.isLoggedIn());

        input.setText(code);
        // The right code signs in and finishes the page; the result code and the session are
        // checked once it is finishing.
        testing.Wait.until(() -> page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(UserSession.isLoggedIn());
        assertEquals("Ann", UserSession.getNickName());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
