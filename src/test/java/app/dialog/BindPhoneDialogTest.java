/*
 * Logs in an account created without a phone and opens the Mine tab so the bind-phone dialog
 * appears. It then enters a number, requests an SMS code and submits it. The code is read straight
 * from the stub server's tickets map. The binding is checked in the saved session and in the
 * server's login and account records.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import testing.LocalApi;

/**
 * A user with no phone (a WeChat sign-in) who opens the Mine tab is asked to bind one: the SMS code
 * the server sends binds the phone to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneDialogTest {
    final ApiServer api = LocalApi.fresh();

    /**
     * Delegates to the shared polling helper, since both the code request and the bind finish
     * after the click returns.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theSmsCodeBindsThePhoneToTheAccount() throws Exception {
        // The account is keyed by a wx: id, so the user has no phone on file.
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.profile(api.store.account("wx:open-81"), "wx user", 1)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        AppPrefs.markPrivacyAgreed();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.cs_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BindPhoneDialog dialog = controller.get().bindPhoneDialog;

        String phone = "13900000081";
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        dialog.findViewById(R.id.tv_code).performClick();
        // The server files the sent code under the phone number, so its presence shows the request
        // arrived.
        waitFor(() -> api.store.tickets.containsKey(phone));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(api.store.tickets.get(phone));
        dialog.findViewById(R.id.tv_bind).performClick();
        waitFor(() -> !dialog.isShowing());

        assertFalse(dialog.isShowing());
        assertEquals(phone, UserSession.getPhone());
        // The phone: login key must now map to this user's uid.
        assertEquals(me.uid, (long) api.store.logins.get("phone:" + phone));
        assertEquals(phone, api.store.accounts.get(me.uid).getAsJsonObject("user_info").get("phone").getAsString());
        controller.pause().stop().destroy();
    }
}
