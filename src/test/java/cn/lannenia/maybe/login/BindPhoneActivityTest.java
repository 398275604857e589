/*
 * Checks binding a phone to an account that has no phone. The test requests an SMS code, waits
 * until the local store holds it, and submits a wrong code first. That code must be cleared with
 * the code button enabled again. The right code must then save the phone in the session, map the
 * phone login to the same uid in the store, and start the main activity. The loops call idle up to
 * 250 times each, so each bounded wait sleeps about five seconds at most before the checks run
 * anyway.
 */
package cn.lannenia.maybe.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import testing.LocalApi;

/** A WeChat account binds a phone with its SMS code: a wrong code is refused and cleared; the right one binds it and opens the main page. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    /**
     * Sleeps 20 ms so background work can post its result, then runs whatever is queued on the
     * main looper.
     */
    static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSmsCodeBindsThePhoneToTheAccount() throws Exception {
        ApiServer server = LocalApi.fresh();
        // The account is created under a non-phone login id, given a profile, and logged in, so it
        // starts without a bound phone.
        JsonObject account = server.store.login(server.store.profile(server.store.account("wx:openid-1"), "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        ActivityController<BindPhoneActivity> controller = Robolectric.buildActivity(BindPhoneActivity.class).setup();
        BindPhoneActivity page = controller.get();
        page.binding.etPhone.setText("13800000009");
        page.binding.tvCode.performClick();
        // Waits until the store records a code for this phone, which happens once the code request
        // reaches it.
        for (int i = 0; i < 250 && server.store.tickets.get("13800000009") == null; i++) idle();
        String code = server.store.tickets.get("13800000009");

        // Picks a code that cannot match: 1111 when the real code is 0000, otherwise 0000.
        page.binding.etCode.setText(code.equals("0000") ? "1111" : "0000");
        page.binding.tvBind.performClick();
        // A refused code clears the code field, so the loop stops once the field is empty.
        for (int i = 0; i < 250 && page.binding.etCode.length() > 0; i++) idle();
        assertTrue(page.binding.tvCode.isEnabled());

        page.binding.etCode.setText(code);
        page.binding.tvBind.performClick();
        // The right code binds the phone and finishes the page, which ends this loop.
        for (int i = 0; i < 250 && !page.isFinishing(); i++) idle();
        assertEquals("13800000009", UserSession.getPhone());
        // The store must now map the phone login to the uid of the account that was bound.
        assertEquals(account.get("uid").getAsLong(), (long) server.store.logins.get("phone:13800000009"));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
