/*
 * Signs a user in, starts the SDKs and the main page, and logs in to the NIM IM. It waits for the
 * main page's reaction, the start of CallService, then checks the call engine's key and the call
 * page the RTC manager returns. Next it logs the process-wide RTM manager out and in again and
 * creates CallService from its recorded intent. A second RTM client then sends an invitation whose
 * JSON content carries videoFlag call-9, and the call page it starts must carry that flag as the
 * video_flag extra.
 */
package cn.lannenia.maybe.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.dravino.CallState;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.rtm.RtmManager;

import cn.lannenia.im.nertcvideocall.service.CallService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.match.AVChatActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RtmClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import rtc.signaling.impl.RtcEngineImpl;
import rtc.signaling.impl.RtcManager;
import stub.api.ApiServer;
import testing.LocalApi;

/**
 * The call start-up after the IM login: once the main page sees the IM logged in, the call engine
 * has its key, the call pages are known, and the call service runs; a call another user rings then
 * opens the call page with the call's flag.
 */
@RunWith(RobolectricTestRunner.class)
public class CallStartUpTest {
    final ApiServer api = LocalApi.fresh();

    /**
     * Sleeps 20 ms before each idle so background threads can post to the main looper; idle(5)
     * gives them about 100 ms over five rounds.
     */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void afterTheImLoginAnIncomingCallOpensTheCallPage() throws Exception {
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000004", "me", 1)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        NIMClient.init(RuntimeEnvironment.getApplication(), null, null);
        ((MainApplication) RuntimeEnvironment.getApplication()).initSdks(); // a signed-in start: the chat account starts RTM
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token));
        // Polls the recorded services without consuming them, so the queue can still be scanned
        // below.
        testing.Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(started -> started.getComponent().getClassName().equals(CallService.class.getName()))); // as the IM login is heard

        assertEquals("YOUR_NERTC_APP_KEY", RtcEngineImpl.getInstance().appKey);
        assertEquals(AVChatActivity.class, RtcManager.getInstance().activityProvider.getVideoCallActivity());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Takes recorded services off the queue one by one, skipping any others the start-up
        // began, until CallService's intent.
        while (service != null && !service.getComponent().getClassName().equals(CallService.class.getName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(CallService.class.getName(), service.getComponent().getClassName());

        RtmManager.getInstance().logout(); // the manager is one per process: start from no one logged in
        idle(1);
        // Logs back in as this user so an invitation addressed to their IM account id reaches this
        // process.
        RtmManager.getInstance().ensureLoggedIn("token", me.user_info.im_account.accid, null);
        idle(5);
        ServiceController<CallService> calls = Robolectric.buildService(CallService.class, service).create();
        // A second client logs in as "peer" and rings this user.
        RtmClient caller = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app-id", null);
        caller.login("token", "peer", null);
        LocalInvitation invitation = caller.getRtmCallManager().createLocalInvitation(me.user_info.im_account.accid);
        invitation.setChannelId("call-9");
        invitation.setContent("{\"videoFlag\":\"call-9\",\"isVideo\":true,\"chatType\":3}");
        // Clears any queued activity starts so the next one awaited is the call page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        caller.getRtmCallManager().sendLocalInvitation(invitation, null);
        testing.Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("call-9", page.getStringExtra("video_flag"));
        calls.destroy(); // later tests' pages and calls start without this one's
        main.pause().stop().destroy();
        // The call state is a singleton; it is reset so a later test starts without this call.
        CallState.getInstance().reset();
    }
}
