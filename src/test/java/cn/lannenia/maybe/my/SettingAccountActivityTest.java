/*
 * Checks the account settings page for two accounts, each made in a fresh local API and signed in
 * by open(). A phone account shows its number with the arrow hidden and the not-bound text on the
 * other login row, and its cancel row opens a web page. A phone-less account binds one through the
 * dialog, using the code the local API keeps under that number. open() reaches the page as a user
 * does, by tapping the account row on the settings page.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.BindPhoneDialog;
import app.json.JsonUtils;
import app.legal.ApiEndpoints;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.WebViewActivity;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import testing.LocalApi;

/** The settings' account row (/setting/account): the bound phone, the WeChat row and the cancel-account page. */
@RunWith(RobolectricTestRunner.class)
public class SettingAccountActivityTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own store.
     */
    final ApiServer api = LocalApi.fresh();
    final Application app = RuntimeEnvironment.getApplication();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Saves the login reply as the session and taps the account row on a throwaway settings page.
     * It destroys that page, then builds the account page from the intent the tap started.
     */
    ActivityController<SettingAccountActivity> open(JsonObject account) {
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings.get().mBinding.layoutSettingAccount.getRoot().performClick();
        settings.pause().stop().destroy();
        return Robolectric.buildActivity(SettingAccountActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /**
     * The row id finds the row and tv_hint is then looked up inside it, since each row carries its
     * own tv_hint.
     */
    static String hint(ActivityController<?> page, int row) {
        return ((TextView) page.get().findViewById(row).findViewById(R.id.tv_hint)).getText().toString();
    }

    @After
    public void signOut() {
        UserSession.signOut();
    }

    @Test
    public void theBoundPhoneIsShownAndTheCancelRowOpensTheCancelPage() {
        ActivityController<SettingAccountActivity> page = open(api.store.addUser("13800000031", "Ann", 2));
        assertEquals("13800000031", hint(page, R.id.layout_user_phone));
        assertEquals(View.GONE, page.get().findViewById(R.id.layout_user_phone).findViewById(R.id.iv_next).getVisibility());
        assertEquals("未绑定", hint(page, R.id.layout_we_chat));
        page.get().findViewById(R.id.layout_cancel_account).performClick();
        // The cancel row starts WebViewActivity with the delete-account page in its webUrl extra.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiEndpoints.WebPages.DELETE_ACCOUNT_URL, web.getStringExtra("webUrl"));
        page.pause().stop().destroy();
    }

    @Test
    public void withoutAPhoneTheRowBindsOneAndThenShowsIt() throws Exception {
        // This account has no phone, so the phone row shows the not-bound text and a tap opens the
        // bind dialog.
        ActivityController<SettingAccountActivity> page = open(api.store.profile(api.store.account("wx:open-31"), "wx", 1));
        assertEquals("未绑定", hint(page, R.id.layout_user_phone));
        page.get().findViewById(R.id.layout_user_phone).performClick();
        BindPhoneDialog dialog = (BindPhoneDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13900000031");
        dialog.findViewById(R.id.tv_code).performClick();
        // The ticket appears in the store only once the code request has reached the local API, so
        // the test polls for it before typing it in.
        waitFor(() -> api.store.tickets.containsKey("13900000031"));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(api.store.tickets.get("13900000031"));
        dialog.findViewById(R.id.tv_bind).performClick();
        // The dialog closing is the sign that binding went through.
        waitFor(() -> !dialog.isShowing());
        assertEquals(UserSession.getPhone(), hint(page, R.id.layout_user_phone));
        assertEquals(View.GONE, page.get().findViewById(R.id.layout_user_phone).findViewById(R.id.iv_next).getVisibility());
        page.pause().stop().destroy();
    }
}
