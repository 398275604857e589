package cn.lannenia.maybe.message.lantaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.json.JsonUtils;
import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenManager;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.CallsApi;
import testing.LocalApi;

/**
 * Entering a voice room from its link (wlmaybe://voice/room/live?room_id=...): the room page loads
 * the live room by its id, and the listener is in its chat room and media channel, which the
 * server hears as the room's member; the collect button collects the room and a second tap takes it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenActivityTest {
    final ApiServer api = LocalApi.fresh();

    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static AccountInfo login(JsonObject account) {
        AccountInfo info = JsonUtils.fromJson(account.toString(), AccountInfo.class);
        UserSession.saveAccount(info, true);
        return info;
    }

    @Test
    public void aRoomLinkOpensTheRoomTheListenerIsInItAndCollectsItAndTakesItOutAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        login(api.store.login(api.store.addUser("13800000002", "anchor", 0)));
        LantaRenCombineInfo[] created = {null};
        new LantaRenApi(home).createRoom(0L, "night radio", null, null, null, false, "", new DefaultObserver<LantaRenCombineInfo>() {
            @Override
            public void onNext(LantaRenCombineInfo info) {
                created[0] = info;
            }
        });
        testing.Wait.until(() -> created[0] != null);
        long roomId = created[0].voice_room.getVoice_room_id();

        AccountInfo me = login(api.store.login(api.store.addUser("13800000003", "listener", 1)));
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token), null);
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<LantaRenActivity> roomPage = Robolectric.buildActivity(LantaRenActivity.class, page).setup();
        LantaRenActivity room = roomPage.get();
        testing.Wait.until(() -> LantaRenManager.getInstance().isInRoom());

        assertTrue(LantaRenManager.getInstance().isInRoom());
        assertFalse(room.isFinishing());
        assertEquals(roomId, LantaRenManager.getInstance().getInfo().voice_room.getVoice_room_id());
        assertEquals(View.VISIBLE, room.binding.ivBottomSeatApply.getVisibility()); // a listener may apply for a seat
        assertEquals(View.GONE, room.binding.ivBottomMicrophone.getVisibility());
        testing.Wait.until(() -> ("[" + me.uid + "]").equals(CallsApi.rooms(api.store).get(roomId).get("members").toString()));
        assertEquals("[" + me.uid + "]", CallsApi.rooms(api.store).get(roomId).get("members").toString());

        JsonObject served = CallsApi.rooms(api.store).get(roomId);
        room.binding.tvChatRoomCollect.performClick();
        testing.Wait.until(() -> !CallsApi.collectors(served).isEmpty() && "已收藏".contentEquals(room.binding.tvChatRoomCollect.getText()));
        assertEquals("已收藏", room.binding.tvChatRoomCollect.getText().toString());
        room.binding.tvChatRoomCollect.performClick(); // the page now knows it is collected: this takes it out
        testing.Wait.until(() -> CallsApi.collectors(served).isEmpty() && "收藏".contentEquals(room.binding.tvChatRoomCollect.getText()));
        assertEquals("收藏", room.binding.tvChatRoomCollect.getText().toString());
        LantaRenManager.getInstance().leaveRoom(); // a listener left in the room can't place calls in later tests
        idle(5);
        roomPage.pause().stop().destroy();
    }

    @Test
    public void aListenerInAFreeSeatingRoomTakesASeatUnasked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        login(api.store.login(api.store.addUser("13800000002", "anchor", 0)));
        LantaRenCombineInfo[] created = {null};
        new LantaRenApi(home).createRoom(0L, "open mic", null, null, "FREEDOM", false, "", new DefaultObserver<LantaRenCombineInfo>() {
            @Override
            public void onNext(LantaRenCombineInfo info) {
                created[0] = info;
            }
        });
        testing.Wait.until(() -> created[0] != null);
        long roomId = created[0].voice_room.getVoice_room_id();

        AccountInfo me = login(api.store.login(api.store.addUser("13800000003", "listener", 1)));
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token), null);
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LantaRenActivity> roomPage = Robolectric.buildActivity(LantaRenActivity.class, page).setup();
        LantaRenActivity room = roomPage.get();
        testing.Wait.until(() -> LantaRenManager.getInstance().isInRoom());

        room.binding.ivBottomSeatApply.performClick();
        testing.Wait.until(() -> room.binding.ivBottomMicrophone.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, room.binding.ivBottomMicrophone.getVisibility()); // seated: the microphone shows
        assertEquals(View.GONE, room.binding.ivBottomSeatApply.getVisibility());
        assertTrue(CallsApi.rooms(api.store).get(roomId).getAsJsonObject("seats").toString().contains(String.valueOf(me.uid)));
        LantaRenManager.getInstance().leaveRoom();
        idle(5);
        roomPage.pause().stop().destroy();
    }
}
