/*
 * Checks that logging in to an account with a pending cancellation offers to take it back. The
 * cancellation is marked on the store's own user object, which the test reads again after
 * confirming. The app starts signed out with privacy agreed, and the splash hands over to the
 * phone login page. logIn requests a code and enters it. The first login ends at the take-back
 * dialog, whose confirm clears the flag. A second login then reaches the main activity.
 */
package cn.lannenia.maybe.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.util2.ActivityStackManager;

import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.SplashActivity;
import cn.lannenia.maybe.dialog.BaseDialog;
import cn.lannenia.maybe.main.MainActivity;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import testing.LocalApi;

/**
 * Logging in to an account whose cancellation is pending offers to take the cancellation back; taken
 * back, the account logs in to the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelTakeBackTest {
    /**
     * The application whose shadow records every activity started during the test.
     */
    final Application app = RuntimeEnvironment.getApplication();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Requests a code for the phone and types it into the page. The old code is removed first, so
     * the wait sees only the code from this request. Idling the main looper afterwards runs
     * whatever the entered code sets off.
     */
    void logIn(ApiServer api, LoginPhoneActivity page, String phone) throws InterruptedException {
        api.store.tickets.remove(phone);
        page.binding.tvCode.performClick();
        // The code is sent and the page has its answer (it takes no other request for a code meanwhile).
        waitFor(() -> api.store.tickets.containsKey(phone) && !page.sendingCode);
        page.binding.etCode.setText(api.store.tickets.get(phone));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPendingCancellationIsTakenBackAtLogin() throws Exception {
        ApiServer api = LocalApi.fresh();
        // The user_info object is the one the store keeps, so changes made through it, and by the
        // app later, show up on this reference.
        JsonObject user = api.store.addUser("13800000193", "Kim", 1).getAsJsonObject("user_info");
        // The account applied for its cancellation earlier (CancelAccountApi keeps it pending).
        user.addProperty("cancel_account", true);
        ActivityStackManager.getInstance().resumedCount = 0;
        // A signed-out session with privacy already agreed lets the splash go on to the login
        // page.
        UserSession.signOut();
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper clock three seconds so the splash's delayed hand-off runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<LoginPhoneActivity> login =
                Robolectric.buildActivity(LoginPhoneActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        LoginPhoneActivity page = login.get();
        // cbChoose is ticked before the code is requested, and the phone is filled in for the code
        // request.
        page.binding.cbChoose.setChecked(true);
        page.binding.etPhone.setText("13800000193");

        logIn(api, page, "13800000193");
        // The take-back offer appears as a BaseDialog once the login answer comes back.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog && ShadowDialog.getLatestDialog().isShowing());
        BaseDialog takeBack = (BaseDialog) ShadowDialog.getLatestDialog();
        // Confirming must close the dialog and clear the pending flag in the store.
        takeBack.mTvConfirm.performClick();
        waitFor(() -> !takeBack.isShowing() && !user.get("cancel_account").getAsBoolean());
        assertFalse(user.get("cancel_account").getAsBoolean());

        // The first attempt ended at the dialog, so the test logs in again. With the flag cleared,
        // this login must open the main page.
        logIn(api, page, "13800000193");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        login.pause().stop().destroy();
        // Both activities are torn down and the session cleared so no state leaks into later
        // tests.
        splash.pause().stop().destroy();
        UserSession.signOut();
    }
}
