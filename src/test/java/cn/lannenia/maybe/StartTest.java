package cn.lannenia.maybe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.chat.filter.ChatHelper;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.util2.ActivityStackManager;

import cn.lannenia.maybe.login.LoginPhoneActivity;
import cn.lannenia.maybe.main.MainActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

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
 * The start as the manifest's launcher begins it: with no session the splash opens the phone
 * login after its wait; a code sent by SMS logs in there and opens the main page; the next start
 * goes from the splash straight to the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Intent nextStarted(Application app) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started");
    }

    static String launcher(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
    }

    @Test
    public void splashLoginMainAndBackToMainOnTheNextStart() throws Exception {
        ApiServer server = LocalApi.fresh();
        server.store.addUser("13800000007", "Ann", 0);
        Application app = RuntimeEnvironment.getApplication();
        // A fresh process: no activity of the app in front, no session loaded.
        ActivityStackManager.getInstance().resumedCount = 0;
        UserSession.signOut();
        assertEquals(SplashActivity.class.getName(), launcher(app));
        // As the splash does once the privacy terms are agreed to.
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks();

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent login = nextStarted(app);
        assertEquals(LoginPhoneActivity.class.getName(), login.getComponent().getClassName());

        ActivityController<LoginPhoneActivity> loginPage = Robolectric.buildActivity(LoginPhoneActivity.class, login).setup();
        LoginPhoneActivity page = loginPage.get();
        page.binding.cbChoose.setChecked(true);
        page.binding.etPhone.setText("13800000007");
        page.binding.tvCode.performClick();
        testing.Wait.until(() -> server.store.tickets.get("13800000007") != null);
        page.binding.etCode.setText(server.store.tickets.get("13800000007"));
        Intent main = nextStarted(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(UserSession.isLoggedIn());
        assertEquals("Ann", UserSession.getNickName());
        assertTrue(ChatHelper.isImLoggedIn());
        ActivityController<MainActivity> mainPage = Robolectric.buildActivity(MainActivity.class, main).setup();
        assertTrue(splash.get().isFinishing());

        // The next start: the process holds only what was saved.
        for (ActivityController<?> c : new ActivityController<?>[] {splash, loginPage, mainPage}) {
            c.pause().stop().destroy();
        }
        // A new process: the IM starts logged out, and the application starts the SDKs.
        NIMClient.getService(AuthService.class).logout();
        ((MainApplication) app).initSdks();
        assertTrue(ChatHelper.isImLoggedIn());
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        splash.pause().stop().destroy();
    }
}
