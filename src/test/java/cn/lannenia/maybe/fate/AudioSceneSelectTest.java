/*
 * Drives the voice scene list and the record page it opens, against a fresh local API server with
 * one scene and a logged-in user. Routing only records an activity start, so each step builds the
 * next activity from the application's last started intent. The first test checks the list row and
 * the record page's texts. openRecordPage repeats that path for a chosen minimum take. hold sends
 * a down, a move and an up to the record button, advancing main-looper time in between. The two
 * remaining tests use these helpers to check a dragged-off take and a take that is too short.
 */
package cn.lannenia.maybe.fate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.AudioFateApi;
import testing.LocalApi;
import testing.Screen;

/** The scene page lists the voice scenes; a picked scene opens the record page with its details and a topic. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AudioSceneSelectTest {
    /**
     * Blocks until done returns true.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aPickedSceneOpensItsRecordPage() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        AudioFateApi.addScene(server.store, 7, "Night radio", "Radio", 5000, 60000, "Tell me about your day");
        Application app = RuntimeEnvironment.getApplication();

        AppRouter.navigateRoute("/me/select_audio_fate_scene", null);
        ActivityController<AudioSceneSelectActivity> select =
                Robolectric.buildActivity(AudioSceneSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        // A one-element array lets the lambda below read the fragment found by the loop.
        AudioSceneSelectFragment[] list = new AudioSceneSelectFragment[1];
        for (Fragment fragment : select.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AudioSceneSelectFragment) list[0] = (AudioSceneSelectFragment) fragment;
        }
        waitFor(() -> list[0].adapter.getData().size() == 1);
        RecyclerView rows = list[0].recyclerView;
        // Rows exist only after measure and layout, so child 0 can be read and clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Night radio", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_scene)).getText().toString());
        rows.requestLayout();
        Screen.assertUsable(Screen.layOut(select.get()), R.id.btn_back, R.id.tv_title);
        Screen.assertUsable(rows.getChildAt(0), R.id.tv_scene);
        rows.getChildAt(0).performClick();

        Intent record = shadowOf(app).getNextStartedActivity();
        ActivityController<AudioFateRecordActivity> recordPage = Robolectric.buildActivity(AudioFateRecordActivity.class, record).setup();
        TextView scene = recordPage.get().findViewById(R.id.tv_scene);
        waitFor(() -> scene.getText().length() > 0);
        // The scene line is a fixed label followed by the scene's fourth addScene argument,
        // "Radio", not its title. The description shows the topic text.
        assertEquals("声音场景：Radio", scene.getText().toString());
        assertEquals("Tell me about your day", ((TextView) recordPage.get().findViewById(R.id.tv_scene_desc)).getText().toString());
        android.view.View recordView = Screen.layOut(recordPage.get());
        Screen.save(recordView, "audio_fate_record");
        Screen.assertUsable(recordView, R.id.btn_back, R.id.tv_title, R.id.tv_scene, R.id.tv_scene_change, R.id.tv_scene_desc, R.id.iv_action);
        // The record page is destroyed before the list page that started it.
        recordPage.pause().stop().destroy();
        select.pause().stop().destroy();
        UserSession.signOut();
    }

    /** The record page of a scene whose takes need minMs, opened from the scene list by Ann. */
    static ActivityController<AudioFateRecordActivity> openRecordPage(long minMs) throws Exception {
        // Each call starts from a fresh server, so the one scene added here is the only row.
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        // minMs becomes the scene's minimum take, while the 60000 maximum matches the "60s" in the
        // page's prompt.
        AudioFateApi.addScene(server.store, 7, "Night radio", "Radio", minMs, 60000, "Tell me about your day");
        Application app = RuntimeEnvironment.getApplication();
        // Recording and writing permissions are granted before the record page is set up, so
        // holding the button can record.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRouter.navigateRoute("/me/select_audio_fate_scene", null);
        AudioSceneSelectActivity select =
                Robolectric.buildActivity(AudioSceneSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        AudioSceneSelectFragment[] list = new AudioSceneSelectFragment[1];
        for (Fragment fragment : select.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AudioSceneSelectFragment) list[0] = (AudioSceneSelectFragment) fragment;
        }
        waitFor(() -> list[0].adapter.getData().size() == 1);
        list[0].recyclerView.measure(0, 0);
        list[0].recyclerView.layout(0, 0, 1080, 1920);
        list[0].recyclerView.getChildAt(0).performClick();
        // The page is made visible so the record button has a place on screen for hold to read.
        ActivityController<AudioFateRecordActivity> page =
                Robolectric.buildActivity(AudioFateRecordActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        TextView scene = page.get().findViewById(R.id.tv_scene);
        // Callers get a page whose scene has already loaded.
        waitFor(() -> scene.getText().length() > 0);
        return page;
    }

    /** Holds the record button for millis, then slides the finger dx pixels to the right and lifts it. */
    static void hold(AudioFateRecordActivity page, long millis, int dx) {
        View button = page.findViewById(R.id.iv_action);
        int[] at = new int[2];
        // Touches land on the button's top-left screen corner. On this 360dp xxhdpi screen, 1080
        // pixels wide, a dx of 2000 puts the move and up events off the screen entirely.
        button.getLocationOnScreen(at);
        // All three events share one down time, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // idleFor advances the fake clock by millis while the finger is down, running whatever the
        // page posted in that time, so the take lasts millis on the page's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The move comes before the up, so with a large dx the finger has left the button before
        // it lifts. With dx 0 both events stay on the corner.
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at[0] + dx, at[1], 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + dx, at[1], 0));
        // Runs the work posted on release before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sliding the finger off the button while recording cancels the take: nothing is kept to play or save. */
    @Test
    public void aTakeDraggedOffTheButtonIsDropped() throws Exception {
        // The 5000 ms minimum is met by a 6000 ms hold, so only the 2000-pixel drag can explain
        // the take being dropped. The retry and save group stays hidden and the status shows the
        // starting prompt again.
        ActivityController<AudioFateRecordActivity> page = openRecordPage(5000);
        hold(page.get(), 6000, 2000);
        assertEquals(View.GONE, page.get().findViewById(R.id.group_retry_and_save).getVisibility());
        assertEquals("按住录音，松手结束\n最多录制60s", ((TextView) page.get().findViewById(R.id.tv_status)).getText().toString());
        page.pause().stop().destroy();
        UserSession.signOut();
    }

    /** A take released in its last fraction of a second below the scene's minimum is refused and the page is ready again. */
    @Test
    public void aTakeJustShortOfAFractionalMinimumLeavesThePageReady() throws Exception {
        // A 5200 ms hold against a 5500 ms minimum is 5 whole seconds either way, so the refusal
        // has to come from the fractional part. The duration stays hidden and the prompt returns.
        ActivityController<AudioFateRecordActivity> page = openRecordPage(5500);
        hold(page.get(), 5200, 0);
        assertEquals("按住录音，松手结束\n最多录制60s", ((TextView) page.get().findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, page.get().findViewById(R.id.tv_duration).getVisibility());
        // The page is destroyed and Ann signed out, so neither carries into other tests.
        page.pause().stop().destroy();
        UserSession.signOut();
    }
}
