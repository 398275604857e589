/*
 * Each test signs in a fresh account, grants recording and storage permissions, and opens the
 * recorder through the voice row's click listener, using a user whose voice_sign config sets a
 * 15000 ms maximum and one tip. The test instance then registers on EventBus to catch the
 * VoiceSignaturePayload the page posts when a take is saved. hold drives the record button with
 * synthetic touches while advancing the main looper's clock, so recording length is simulated time
 * rather than real waiting. Teardown unregisters before destroying the page and signs out.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.events.VoiceSignaturePayload;
import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.UserInfo;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.UFileApi;
import testing.LocalApi;

/**
 * The voice signature page as the info editor's voice row opens it: a take held past the minimum is
 * kept, saved to UFile through the API and handed back; a short one or one released outside is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSignatureRecordTest {
    private ApiServer server;
    private ActivityController<VoiceSignatureRecordActivity> page;
    /**
     * Set only by onEvent; it stays null when nothing is saved, which the drop tests assert.
     */
    private VoiceSignaturePayload saved;

    /**
     * With EventBus's default posting mode this runs on whatever thread posts the payload.
     */
    @Subscribe
    public void onEvent(VoiceSignaturePayload event) {
        saved = event;
    }

    @Before
    public void openPage() {
        server = LocalApi.fresh();
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser("13800000005", "Ann", 2)).toString(),
                AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the page starts so its permission checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The listener is clicked with a null view and starts the recorder's intent; max_duration
        // 15000 is what the status text shows as 15s, and the single tip fills the scene
        // description.
        new VoiceSignEditClickListener(JsonUtils.fromJson("{\"voice_sign\":{\"max_duration\":15000,\"tips\":[\"Say hi\"]}}",
                UserInfo.class)).onClick(null);
        // Replays the started intent into a full activity lifecycle.
        page = Robolectric.buildActivity(VoiceSignatureRecordActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        // Registered after setup, so only payloads posted during the test body are caught.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        // EventBus.getDefault() is process-wide, so without this, this instance would keep
        // receiving events in later tests.
        EventBus.getDefault().unregister(this);
        page.pause().stop().destroy();
        UserSession.signOut();
    }

    /**
     * Presses at the button's top-left corner, advances the paused main looper by millis, then
     * releases releaseX pixels to the right; the tests pass 0 to release where pressed and 500 to
     * release outside.
     */
    private void hold(long millis, float releaseX) {
        View button = page.get().findViewById(R.id.iv_action);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // The same down time goes into the up event so both belong to one gesture.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + releaseX, at[1], 0));
        // Runs the work the release posted, such as the status text and visibility changes
        // asserted next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHeldTakeIsSavedToUFileAndHandedBack() throws Exception {
        TextView status = page.get().findViewById(R.id.tv_status);
        assertEquals("按住录音，松手结束\n最多录制15s", status.getText().toString());
        assertEquals("Say hi", ((TextView) page.get().findViewById(R.id.tv_scene_desc)).getText().toString());
        // 6000 ms clears the 5000 ms minimum that the duration check below relies on.
        hold(6000, 0);
        assertEquals("点击播放", status.getText().toString());

        page.get().findViewById(R.id.iv_save).performClick();
        testing.Wait.until(() -> saved != null);
        assertNotNull(saved);
        assertTrue(saved.signature.duration >= 5000);
        // The saved URL is the server's base URL followed by the object key, so cutting off
        // server.url() leaves the key UFile stored.
        assertTrue(UFileApi.objects(server.store).containsKey(saved.signature.url.substring(server.url().length())));
        // An MD5 digest written as hex is 32 characters.
        assertEquals(32, saved.signature.md5.length());
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aShortTakeOrOneReleasedOutsideIsDropped() {
        // 2000 ms is under the 5000 ms minimum, so a toast appears and the retry/save group stays
        // hidden.
        hold(2000, 0);
        assertEquals("录制语音不得低于5s", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.get().findViewById(R.id.group_retry_and_save).getVisibility());

        // A second take on the same page, long enough but released 500 px to the right.
        hold(6000, 500);
        assertEquals(View.GONE, page.get().findViewById(R.id.group_retry_and_save).getVisibility());
        // With the group hidden, save posts nothing and saved stays null.
        page.get().findViewById(R.id.iv_save).performClick();
        assertNull(saved);
    }

    @Test
    public void aTakeSlidOutOfTheButtonIsDropped() {
        View button = page.get().findViewById(R.id.iv_action);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        // Only a move outside is dispatched, with no up event; the move alone must drop the take.
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at[0] + 500, at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.get().findViewById(R.id.group_retry_and_save).getVisibility());
        page.get().findViewById(R.id.iv_save).performClick();
        assertNull(saved);
    }
}
