/*
 * Covers the grey-account path. An account seeded with is_grey 1, two nicknames and a male tip
 * logs in by SMS code and lands on RegisterGreyActivity. There the refresh button cycles the
 * nicknames and choosing male shows the tip. The registration goes straight to MainActivity, with
 * the session holding the chosen nickname and sex. A second test writes such an account, parsed
 * into AccountInfo, to a Parcel and reads it back to check that the grey fields survive.
 */
package cn.lannenia.maybe.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import testing.LocalApi;

/**
 * A new phone whose account the server marks grey registers on one page (RegisterGreyActivity): the server's
 * nicknames are offered in turn, the sex picked shows its tip, and the registration logs in to the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterGreyTest {

    /**
     * Polls the condition through testing.Wait; used for every asynchronous step: the SMS ticket
     * and each started page.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aGreyAccountRegistersOnOnePageAndLogsIn() throws Exception {
        ApiServer api = LocalApi.fresh();
        Application app = RuntimeEnvironment.getApplication();
        // The store keys phone accounts as "phone:" plus the number; the fields added to the
        // returned object are what the login hands back for this phone.
        JsonObject account = api.store.account("phone:13800000006");
        account.addProperty("is_grey", 1);
        JsonArray nicks = new JsonArray();
        nicks.add("Kay");
        nicks.add("Lee");
        account.add("random_nicks", nicks);
        JsonObject tip = new JsonObject();
        tip.addProperty("text", "men tip");
        account.add("male_hl_text", tip);
        // Signed out so the login page runs a fresh login.
        UserSession.signOut();

        ActivityController<LoginPhoneActivity> loginPage = Robolectric.buildActivity(LoginPhoneActivity.class).setup();
        LoginPhoneActivity login = loginPage.get();
        login.binding.cbChoose.setChecked(true);
        login.binding.etPhone.setText("13800000006");
        login.binding.tvCode.performClick();
        waitFor(() -> api.store.tickets.get("13800000006") != null);
        login.binding.etCode.setText(api.store.tickets.get("13800000006"));
        // Typing the code alone submits the login, so the started intent is awaited rather than
        // read at once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent grey = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterGreyActivity.class.getName(), grey.getComponent().getClassName());

        // Built from the login's intent so the extras it carries reach the page.
        ActivityController<RegisterGreyActivity> greyPage = Robolectric.buildActivity(RegisterGreyActivity.class, grey).setup();
        RegisterGreyActivity page = greyPage.get();
        // The first server nickname fills the field on open; each refresh moves to the next one,
        // "Kay" then "Lee".
        assertEquals("Kay", page.binding.etNickName.getText().toString());
        page.binding.ivRefresh.performClick();
        assertEquals("Lee", page.binding.etNickName.getText().toString());
        page.binding.llMale.performClick();
        // Choosing male shows the text of male_hl_text in tipsTv.
        assertEquals("men tip", page.binding.tipsTv.getText().toString());
        page.binding.tvNext.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The session keeps the nickname shown when next was tapped, "Lee", and the male choice.
        assertEquals("Lee", UserSession.getNickName());
        assertFalse(UserSession.isFemale());
        UserSession.signOut();
        greyPage.pause().stop().destroy();
        loginPage.pause().stop().destroy();
    }

    /** A grey account as the login answers it keeps its nicknames and sex tips through its parcel. */
    @Test
    public void aGreyAccountKeepsItsNicknamesAndTipsThroughItsParcel() {
        JsonObject account = LocalApi.fresh().store.account("phone:13800000007");
        account.addProperty("is_grey", 1);
        JsonArray nicks = new JsonArray();
        nicks.add("Kay");
        account.add("random_nicks", nicks);
        JsonObject tip = new JsonObject();
        tip.addProperty("text", "women tip");
        account.add("female_hl_text", tip);
        AccountInfo info = JsonUtils.fromJson(account.toString(), AccountInfo.class);
        // Written, rewound to position 0 and read back through CREATOR, then recycled.
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AccountInfo copy = AccountInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Only the grey fields are checked: the first nickname, the female tip text and the flag.
        assertEquals("Kay", copy.random_nicks.get(0));
        assertEquals("women tip", copy.female_hl_text.text);
        assertEquals(1, copy.is_grey);
    }
}
