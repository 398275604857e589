/*
 * Covers the about-us page. One test reaches it through the settings row, checks that the version
 * row shows the installed version name, and taps the row to run an update check against the local
 * server. That check ends with the newest-version toast. The other test signs in, writes a NIM SDK
 * log file, and taps the logo five times. It then waits until the local log API holds an upload
 * for the user and the file has been removed.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.chat.filter.ChatHelper;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.util2.UiUtils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.ClientLogApi;
import testing.LocalApi;

/** The settings' about-us row (/setting/about_us) shows the version and checks for a newer one; five quick taps on the logo send the SDK logs. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    /**
     * Delegates to testing.Wait.until, returning once the condition is true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theVersionRowChecksAndReportsTheNewestVersion() throws Exception {
        ApiServer server = LocalApi.fresh();
        // The update.host property is pointed at the local server for this test only and is
        // cleared before teardown, so other tests do not see it.
        System.setProperty("update.host", server.url());
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The about page is built from the intent that the settings row's click started, so the
        // route itself is exercised.
        settings.get().mBinding.layoutAboutUs.getRoot().performClick();
        ActivityController<AboutUsActivity> page = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        View row = page.get().findViewById(R.id.layout_ver_name);
        String version = UiUtils.getVersionInfo(page.get()).versionName;
        // The hint is the current_version string formatted with the installed versionName.
        assertEquals(page.get().getString(R.string.current_version, version),
                ((TextView) row.findViewById(R.id.tv_hint)).getText().toString());
        row.performClick();
        // The test waits for the row to be enabled again, which it takes as the end of the update
        // check, before reading the toast.
        waitFor(row::isEnabled);
        assertTrue(row.isEnabled());
        assertEquals(page.get().getString(R.string.head_version), ShadowToast.getTextOfLatestToast());
        System.clearProperty("update.host");
        page.pause().stop().destroy();
        settings.pause().stop().destroy();
    }

    @Test
    public void fiveQuickTapsOnTheLogoSendTheLogsThatExist() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.addUser("13800000111", "Sam", 1);
        // A signed-in account gives the log upload a uid, which the log API stores the bodies
        // under.
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(account).toString(), AccountInfo.class), true);
        ActivityController<AboutUsActivity> page = Robolectric.buildActivity(AboutUsActivity.class).setup();
        // The file sits at the SDK storage path plus /log/nim_sdk.log and is written before the
        // taps, so there is a NIM log to send.
        File nimLog = new File(ChatHelper.getSdkStoragePath(page.get()) + "/log/nim_sdk.log");
        nimLog.getParentFile().mkdirs();
        Files.write(nimLog.toPath(), "nim log".getBytes());
        // The five taps are made back to back with no time passing between them.
        for (int i = 0; i < 5; i++) page.get().findViewById(R.id.logo_img).performClick();
        long uid = account.get("uid").getAsLong();
        // Both parts must hold: an upload recorded for this uid and the local NIM log file gone.
        waitFor(() -> !ClientLogApi.logs(server.store, uid).isEmpty() && !nimLog.exists());
        JsonObject body = JsonParser.parseString(ClientLogApi.logs(server.store, uid).get(0)).getAsJsonObject();
        // The NIM field holds a URL containing /ufile/, and the Agora RTM field is an empty string
        // because no file was written for it.
        assertTrue(body.get("nim_sdk_log").getAsString().contains("/ufile/"));
        assertEquals("", body.get("agora_rtm_sdk_log").getAsString());
        assertFalse(nimLog.exists());
        page.pause().stop().destroy();
        UserSession.signOut();
    }
}
