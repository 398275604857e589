package cn.lannenia.maybe.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.avchat.AVChatMiniEntryManager;
import app.avchat.AvChatEngine;
import app.dravino.CallState;
import app.json.JsonUtils;
import app.lantaren.manager.LantaRenManager;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.rtm.RtmManager;

import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.AVChatInfoBean;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AVChatIntentWrapperBean;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import testing.LocalApi;

/**
 * Minimizing a new user's call page (a call to Bob, who answers on his device; the user's call switches are
 * as the server keeps them for a new account): the call goes on, the page that
 * comes up shows the call's floating entry, and tapping the entry opens the call page again.
 */
@RunWith(RobolectricTestRunner.class)
public class CallMiniEntryTest {
    @Test
    public void aMinimizedCallFollowsAsAFloatingEntry() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject me = server.store.login(server.store.addUser("13800000061", "me", 1));
        UserSession.saveAccount(JsonUtils.fromJson(me.toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();
        JsonObject bob = server.store.addUser("13800000062", "Bob", 0).getAsJsonObject("user_info");
        RtmManager.getInstance().logout(); // one manager per process: the previous user leaves first
        CallState.getInstance().reset(); // a call or a voice room that an earlier test left running refuses calls
        LantaRenManager.getInstance().leaveRoom();
        shadowOf(Looper.getMainLooper()).idle();
        ((MainApplication) app).initSdks(); // a signed-in start logs in to RTM
        RtmClient bobRtm = RtmClient.createInstance(app, "app-id", null); // Bob's device
        bobRtm.login("token", bob.getAsJsonObject("im_account").get("accid").getAsString(), null);
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        AVChatInfoBean call = JsonUtils.fromJson("{\"video_flag\":\"call-1\",\"video_scene\":\"CHAT_PAGE\",\"caller\":true,"
                + "\"media_version_type\":\"agora\",\"target_user\":" + bob + "}", AVChatInfoBean.class);

        AppRouter.openAvChat(new AVChatIntentWrapperBean(call, false, true, false));
        home.pause();
        ActivityController<AVChatActivity> page = Robolectric.buildActivity(AVChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RtcEngine bobRtc = RtcEngine.createForPeer(new IRtcEngineEventHandler() { });
        bobRtc.joinChannel("token", "call-1", "", (int) bob.get("uid").getAsLong()); // Bob answers
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CallState.getInstance().isAvChatting());
        View mini = page.get().findViewById(R.id.iv_chat_mini);
        assertEquals(View.VISIBLE, mini.getVisibility());
        mini.performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();

        View entry = home.get().getWindow().getDecorView().findViewById(R.id.entry_cs);
        assertNotNull(entry);
        entry.performClick();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("IS_FROM_MINI_ENTRY", false));

        AVChatMiniEntryManager.Companion.getInstance().dismissMiniEntry(true);
        assertNull(home.get().getWindow().getDecorView().findViewById(R.id.entry_cs));
        AvChatEngine.getInstance().hangup(2, true, "hangUp");
        bobRtc.leaveChannel();
        bobRtm.logout(null);
        home.pause().stop().destroy();
        UserSession.signOut();
    }
}
