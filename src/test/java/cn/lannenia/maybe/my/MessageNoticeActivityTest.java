/*
 * Checks under Robolectric, against a fresh local API store, that turning off in-app notices on
 * the message notice screen is written to the stored user and to the session, while the sound
 * setting stays on. The screen is reached by clicking the settings row and building the activity
 * from the intent that click started.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Switch;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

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
 * The settings' message notice row opens the notice switches: turning in-app notices off is kept by
 * the server and then by the session.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNoticeActivityTest {

    /**
     * Polls through the shared testing.Wait helper until the condition holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void turningInAppNoticesOffIsKept() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.addUser("13800000007", "Ann", 2);
        JsonObject user = account.getAsJsonObject("user_info");
        // Both switches start on, so the notice switch shows checked and the sound flag can later
        // be shown unchanged.
        user.addProperty("inner_push_switch_status", 1);
        user.addProperty("notice_sound_switch_status", 1);
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(account).toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings.get().mBinding.layoutMessageNotice.getRoot().performClick();
        ActivityController<MessageNoticeActivity> controller =
                Robolectric.buildActivity(MessageNoticeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Switch notices = controller.get().findViewById(R.id.switcher_message_notice);
        assertTrue(notices.isChecked());
        notices.setChecked(false);
        // The change reaches the session only after the server call, so the test waits for the
        // session instead of reading it at once.
        waitFor(() -> !UserSession.isInnerPushOn());
        assertFalse(UserSession.isInnerPushOn());
        // The store's own user object is read directly: it was set to 1 above and must now be 0.
        assertEquals(0, user.get("inner_push_switch_status").getAsInt());
        assertTrue(UserSession.isNoticeSoundOn());
        // Both activities and the session are closed inside the test, since there is no @After
        // hook.
        controller.pause().stop().destroy();
        settings.pause().stop().destroy();
        UserSession.signOut();
    }
}
