/*
 * Exercises the real-name photo check page under Robolectric, opened through the scheme router
 * against a fresh local API store. One test takes and sends a photo and expects the stored status
 * PENDING, the session's pending flag and the page finishing a second later. Another goes back to
 * the example and verifies again, reading the page's camera by reflection to check that the first
 * camera is released and a new one opened. The third denies the camera, answers the permission
 * library's request page twice through answerTheCameraRequest and expects the action bar once the
 * camera is allowed.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import testing.LocalApi;
import testing.Screen;

/**
 * The Mine tab's real-name icon (wlmaybe://real/auth) with face checks off opens the photo check
 * (/me/real_auth): a photo taken, uploaded and sent puts the check in review and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RealAuthActivityTest {
    /**
     * Polls through the shared testing.Wait helper until the condition holds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aSentPhotoPutsTheCheckInReview() throws Exception {
        ApiServer api = LocalApi.fresh();
        JsonObject account = api.store.addUser("13800000091", "Joy", 0);
        JsonObject user = account.getAsJsonObject("user_info");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the page opens, so the verify click can go straight to the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The scheme URI is routed with no context; the intent it starts is then built into the
        // activity.
        SchemeRouter.handleUri("wlmaybe://real/auth", null);
        ActivityController<RealAuthActivity> page =
                Robolectric.buildActivity(RealAuthActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RealAuthActivity activity = page.get();

        Screen.save(Screen.layOut(activity), "real_auth");
        Screen.assertUsable(Screen.layOut(activity), R.id.btn_back, R.id.tv_title, R.id.iv_image, R.id.tv_auth);
        activity.findViewById(R.id.tv_auth).performClick();
        // Verify must show the take-photo button over the cover.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_take_photo).getVisibility());
        Screen.assertUsable(Screen.layOut(activity), R.id.view_cover, R.id.tv_take_photo);
        activity.findViewById(R.id.tv_take_photo).performClick();
        // Idles so the capture's posted work runs before the retry and ok buttons are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ok).getVisibility());
        Screen.assertUsable(Screen.layOut(activity), R.id.tv_retry, R.id.tv_ok);
        activity.findViewById(R.id.tv_ok).performClick();
        // Sending goes through the upload and the server, so the wait ends only once the session
        // reports the check as pending.
        waitFor(() -> UserSession.getUserInfo().isRealAuthPending());
        // The user object taken from the store before login is read directly for its new status.
        assertEquals("PENDING", user.get("real_auth_status").getAsString());
        assertTrue(UserSession.getUserInfo().isRealAuthPending());
        // Advances the main looper by one second, after which the page must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        page.pause().stop().destroy();
        UserSession.signOut();
    }

    /** The camera the page's controller holds open. */
    static Camera camera(RealAuthActivity activity) throws ReflectiveOperationException {
        // Reads the private cameraController field and then its private camera field; the
        // controller must be non-null, so this is called only after verify has opened the camera.
        Field controller = RealAuthActivity.class.getDeclaredField("cameraController");
        controller.setAccessible(true);
        Object held = controller.get(activity);
        Field camera = held.getClass().getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(held);
    }

    /** Verify, back to the example and verify again: the first camera is let go and a second one opened. */
    @Test
    public void verifyingAgainAfterGoingBackLetsTheFirstCameraGo() throws Exception {
        ApiServer api = LocalApi.fresh();
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.addUser("13800000092", "Joy", 0)).toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SchemeRouter.handleUri("wlmaybe://real/auth", null);
        ActivityController<RealAuthActivity> page =
                Robolectric.buildActivity(RealAuthActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RealAuthActivity activity = page.get();

        activity.findViewById(R.id.tv_auth).performClick();
        // The first camera, captured right after verify opened it.
        Camera first = camera(activity);
        // Back from the camera view returns to the example, which the next line checks, instead of
        // leaving the page.
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cs_example).getVisibility());
        activity.findViewById(R.id.tv_auth).performClick();
        // The second verify must have released the first camera, as Robolectric's shadow records,
        // and opened a different one.
        assertTrue(shadowOf(first).isReleased());
        assertNotSame(first, camera(activity));
        page.pause().stop().destroy();
        UserSession.signOut();
    }

    /** Joy refuses the camera at first and allows it when asked again: the preview opens for the photo. */
    @Test
    public void allowingTheCameraWhenAskedAgainOpensThePreview() throws Exception {
        ApiServer api = LocalApi.fresh();
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.addUser("13800000093", "Joy", 0)).toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();
        // Denied at the start so that the first answer on the request page keeps it denied.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        SchemeRouter.handleUri("wlmaybe://real/auth", null);
        ActivityController<RealAuthActivity> page =
                Robolectric.buildActivity(RealAuthActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RealAuthActivity activity = page.get();
        // A request that an earlier test left unanswered holds the permission library's one request
        // thread for good: the library starts a fresh one.
        Field manager = com.yanzhenjie.permission.bridge.RequestManager.class.getDeclaredField("sManager");
        manager.setAccessible(true);
        // Sets the static field to null; the first argument is null because a static field has no
        // target object.
        manager.set(null, null);

        activity.findViewById(R.id.tv_auth).performClick();
        // Refuses first, then allows when the library asks again; each call waits for a new
        // request page to start.
        answerTheCameraRequest(app, false);
        answerTheCameraRequest(app, true);
        // The action bar becoming visible is the sign that the preview opened.
        waitFor(() -> activity.findViewById(R.id.cs_action).getVisibility() == View.VISIBLE);
        page.pause().stop().destroy();
        UserSession.signOut();
    }

    /** The user's answer on the permission library's request page, once it has opened. */
    static void answerTheCameraRequest(Application app, boolean allow) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it took.
        Intent[] asked = {null};
        // Takes started intents one at a time until one targets the library's BridgeActivity; any
        // other intent taken on the way is dropped.
        waitFor(() -> (asked[0] = shadowOf(app).getNextStartedActivity()) != null
                && new ComponentName(app, BridgeActivity.class).equals(asked[0].getComponent()));
        // Grants before the result is delivered, so the app's permission state agrees with the
        // grant result passed below.
        if (allow) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        ActivityController<BridgeActivity> request = Robolectric.buildActivity(BridgeActivity.class, asked[0]).setup();
        // Delivers the user's answer for the camera permission straight to the request page.
        request.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // The request page is destroyed after each answer, so the next call waits for a fresh one.
        request.pause().stop().destroy();
    }
}
