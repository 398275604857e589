/*
 * Drives the face-check page against the local stub server, with face checks switched on in the
 * saved start-up info. open prepares a signed-in user whose avatar is a real PNG, routes the
 * scheme URI, builds the page and waits until the page has loaded the photo. Each test then fixes
 * the next comparison answer, taps the check button, and reads the outcome from the server-side
 * user record. The After method clears the start-up info and the session, so neither the switch
 * nor the user reaches the next test.
 */
package cn.lannenia.maybe.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;
import app.util2.InitConfig;

import cn.lannenia.common.bean.InitInfoBean;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import testing.LocalApi;
import testing.Screen;

/**
 * The Mine tab's real-name icon (wlmaybe://real/auth) with face checks on opens the face check
 * (/me/real_auth_guide): a matching face passes the user, one that does not is denied and stays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class FaceVerifyGuideActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own fresh server.
     */
    final ApiServer api = LocalApi.fresh();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * The server-side user_info record: set in open, then read by the tests for the
     * real_auth_status the server writes into it.
     */
    JsonObject user;

    ActivityController<FaceVerifyGuideActivity> open() throws Exception {
        // A 40 by 40 PNG in the cache dir serves as the avatar, so the page has a real image file
        // to load.
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JsonObject account = api.store.addUser("13800000061", "Ida", 0);
        user = account.getAsJsonObject("user_info");
        // Set before login, so the account saved from login's answer points at the file just
        // written.
        user.addProperty("avatar", avatar.getPath());
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);
        InitInfoBean init = new InitInfoBean();
        // Turns face checks on, which is what sends the real-name URI to the face-check page.
        init.face_verify_switcher = 1;
        InitConfig.saveInitInfo(init);
        SchemeRouter.handleUri("wlmaybe://real/auth", null);
        ActivityController<FaceVerifyGuideActivity> page = Robolectric.buildActivity(FaceVerifyGuideActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // photoBase64 is read through reflection; the page is ready for the check only once the
        // avatar has been loaded into it.
        java.lang.reflect.Field photo = FaceVerifyGuideActivity.class.getDeclaredField("photoBase64");
        photo.setAccessible(true);
        waitFor(() -> {
            try {
                return photo.get(page.get()) != null;
            } catch (IllegalAccessException e) {
                // An access failure fails the test at once instead of counting as not ready.
                throw new AssertionError(e);
            }
        });
        return page;
    }

    @After
    public void signOut() {
        // Replaces the saved start-up info with a blank one, so the switch set in open does not
        // carry over.
        InitConfig.saveInitInfo(new InitInfoBean());
        UserSession.signOut();
    }

    @Test
    public void aMatchingFacePassesTheUser() throws Exception {
        ActivityController<FaceVerifyGuideActivity> page = open();
        d.t.a.c.b_2.answerNextWith(true);
        android.view.View drawn = Screen.layOut(page.get());
        Screen.save(drawn, "face_verify");
        Screen.assertUsable(drawn, R.id.btn_back, R.id.tv_title, R.id.iv_image, R.id.tv_auth);
        page.get().findViewById(R.id.tv_auth).performClick();
        // Both conditions are awaited because the session flag and the server record are each
        // updated by their own step.
        waitFor(() -> UserSession.getUserInfo().isRealAuthPass() && user.has("real_auth_status"));
        assertEquals("PASS", user.get("real_auth_status").getAsString());
        assertTrue(UserSession.getUserInfo().isRealAuthPass());
        // Moves the clock on a second so any delayed finish the page posts can run before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.get().isFinishing());
        // RESULT_OK is what tells the caller that the check passed.
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
        page.pause().stop().destroy();
    }

    @Test
    public void aFaceThatDoesNotMatchIsDeniedAndThePageStays() throws Exception {
        ActivityController<FaceVerifyGuideActivity> page = open();
        d.t.a.c.b_2.answerNextWith(false);
        page.get().findViewById(R.id.tv_auth).performClick();
        // Only the server's status is awaited; the denial toast and the open page are then checked
        // directly.
        waitFor(() -> user.has("real_auth_status"));
        assertEquals("DENY", user.get("real_auth_status").getAsString());
        assertEquals(page.get().getString(R.string.face_verify_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(page.get().isFinishing());
        page.pause().stop().destroy();
    }
}
