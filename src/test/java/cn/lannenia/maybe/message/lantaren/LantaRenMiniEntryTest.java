/*
 * Runs two Robolectric tests against a fresh local API store in which a listener enters a voice
 * room through the live link, presses back, and then finds the room's small window on the page
 * below. The room stays joined after its page is destroyed because membership is read from the
 * `LantaRenManager` and `LantaRenMiniEntryManager` singletons, not from the page. Both tests
 * follow the same order: pause home, build the room page from the intent the router started, wait
 * until `isInRoom` is true, press back, destroy the page, and resume home. Each check on the app's
 * side is followed by a check of the server store's view of the same room.
 */
package cn.lannenia.maybe.message.lantaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenManager;
import app.lantaren.manager.LantaRenMiniEntryManager;
import app.net.observer.DefaultObserver;
import app.prefs.AppPrefs;
import app.router.SchemeRouter;

import cn.lannenia.im.ChatService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.main.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.CallsApi;
import testing.LocalApi;

/**
 * Leaving a voice room's page without leaving the room: the page that comes up shows the room's
 * small window, whose cover opens the room again and whose close button leaves it; when the anchor
 * closes the room meanwhile, the main page tells the listener it ended.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenMiniEntryTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own empty store.
     */
    final ApiServer api = LocalApi.fresh();

    @Test
    public void theRoomLeftOpenFollowsAsASmallWindow() throws Exception {
        // The audio permission is granted before any page exists, so the room page's setup already
        // finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The small window is later looked for in this activity's decor view, so it must be built
        // and resumed before the room page is left.
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The anchor signs in first because the room must belong to someone other than the
        // listener who minimizes it.
        LantaRenActivityTest.login(api.store.login(api.store.addUser("13800000041", "anchor", 0)));
        // A one-element array lets the anonymous observer hand its result out, since an inner
        // class can only capture effectively final locals.
        LantaRenCombineInfo[] created = {null};
        // The create call is asynchronous and delivers the new room through `onNext`; the wait on
        // the next step blocks until it arrives.
        new LantaRenApi(home.get()).createRoom(0L, "night radio", null, null, null, false, "", new DefaultObserver<LantaRenCombineInfo>() {
            @Override
            public void onNext(LantaRenCombineInfo info) {
                created[0] = info;
            }
        });
        testing.Wait.until(() -> created[0] != null);
        long roomId = created[0].voice_room.getVoice_room_id();
        // The session switches to the listener; the room id taken from the anchor's creation
        // result is all that carries over.
        AccountInfo me = LantaRenActivityTest.login(api.store.login(api.store.addUser("13800000042", "listener", 1)));
        // The IM client is initialised with the listener's own account, so the chat-room side of
        // entering runs as the listener.
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token), null);
        // The router does not open the page itself; it starts an intent, which the shadow
        // application records for the next step to pick up.
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        home.pause();
        // The page is built from the recorded intent, so it receives the room id extra exactly as
        // the router set it.
        ActivityController<LantaRenActivity> page = Robolectric.buildActivity(LantaRenActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        testing.Wait.until(() -> LantaRenManager.getInstance().isInRoom());
        // While the room page is in front, its own window has no small-window cover.
        assertNull(page.get().getWindow().getDecorView().findViewById(R.id.iv_photo));

        // Back leaves the page but not the room; destroying the page afterwards shows that
        // membership does not depend on it.
        page.get().onBackPressed();
        page.pause().stop().destroy();
        home.resume();
        // The cover is looked up in the resumed home window, because that is where the entry gets
        // attached.
        View cover = home.get().getWindow().getDecorView().findViewById(R.id.iv_photo);
        assertTrue(LantaRenMiniEntryManager.Companion.getInstance().isEntryAdded());
        cover.performClick();
        // Tapping the cover starts `LantaRenActivity` again; the default of 0 in the `room_id`
        // check makes a missing extra fail the test.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(roomId, again.getLongExtra("room_id", 0));

        // The close button in the small window leaves the room; the server's member list becoming
        // the JSON text "[]" is the sign the leave reached it.
        home.get().getWindow().getDecorView().findViewById(R.id.iv_close).performClick();
        testing.Wait.until(() -> "[]".equals(CallsApi.rooms(api.store).get(roomId).get("members").toString()));
        assertFalse(LantaRenManager.getInstance().isInRoom());
        assertFalse(LantaRenMiniEntryManager.Companion.getInstance().isEntryAdded());
        // The server is checked again after the client flags have cleared, to confirm that nothing
        // re-entered in the meantime.
        assertEquals("[]", CallsApi.rooms(api.store).get(roomId).get("members").toString());
        home.pause().stop().destroy();
    }

    @Test
    public void aListenerWithTheRoomMinimizedIsToldItEndedWhenTheAnchorClosesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // `live` begins as the create request body and is later extended into the stop request, so
        // both calls describe the same room.
        JsonObject ann = api.store.login(api.store.addUser("13800000043", "Ann", 0)), live = new JsonObject();
        live.addProperty("room_name", "night radio");
        // The anchor's room is created over HTTP with her token instead of through the app, and
        // its id is read from `data.voice_room.voice_room_id`.
        long roomId = JsonParser.parseString(LocalApi.post("api/auth/voice/rooms/create", ann.get("acctk").getAsString(), live))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("voice_room").get("voice_room_id").getAsLong();
        LantaRenActivityTest.login(api.store.login(api.store.addUser("13800000044", "Ben", 1)));
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) RuntimeEnvironment.getApplication()).initSdks(); // a signed-in start logs in to the IM
        // The chat service is created by hand and its binder registered for its component, so any
        // `bindService` from the main page gets this instance.
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ChatService.class), service.get().onBind(null));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Activities that the main page started during setup are discarded, so the next recorded
        // intent is the room page the router opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        home.pause();
        ActivityController<LantaRenActivity> page = Robolectric.buildActivity(LantaRenActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        testing.Wait.until(() -> LantaRenManager.getInstance().isInRoom());
        page.get().onBackPressed();
        page.pause().stop().destroy();
        home.resume();
        assertTrue(LantaRenMiniEntryManager.Companion.getInstance().isEntryAdded());

        // The stop request carries the room id and the `live_record_id` copied from the server's
        // own room record.
        live.addProperty("voice_room_id", roomId);
        live.add("live_record_id", CallsApi.rooms(api.store).get(roomId).get("live_record_id"));
        // A `"status":1000` in the reply is what counts here as the stop succeeding.
        assertTrue(LocalApi.post("api/auth/voice/rooms/live/stop", ann.get("acctk").getAsString(), live).contains("\"status\":1000"));
        testing.Wait.until(() -> !LantaRenManager.getInstance().isInRoom());
        // Idling the main looper runs the posted work that shows the dialog, so it can be found on
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(told.isShowing());
        // The title and message are read from the latest dialog's own views, so another dialog on
        // top would fail these checks.
        assertEquals("直播结束了", ((TextView) told.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("房主关闭了直播", ((TextView) told.findViewById(R.id.tv_message)).getText().toString());
        told.dismiss();
        home.pause().stop().destroy();
        // The service is destroyed last, after the page that bound to it.
        service.destroy();
    }
}
