package cn.lannenia.maybe.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.avchat.AvChatManager2;
import app.dravino.CallState;
import app.im.RtmHelper;
import app.lantaren.manager.LantaRenManager;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.rtm.RtmManager;
import app.util2.ActivityStackManager;

import cn.lannenia.favo.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.command.AVChatDiamondLessAttachment;
import cn.lannenia.im.nertcvideocall.service.CallService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.SplashActivity;
import cn.lannenia.maybe.login.LoginPhoneActivity;
import cn.lannenia.maybe.main.MainActivity;

import com.google.gson.JsonObject;

import im.model.CommandPayload;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RtmClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.im.ImServer;
import testing.LocalApi;

/**
 * A call after a fresh login (splash, phone login, main page; the IM logged in before the main page):
 * Eve's invitation opens the call page, where Adam accepts it; the paid time's countdown then ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    final ApiServer api = LocalApi.fresh();
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<?>> pages = new ArrayList<>();
    final List<String> eveHears = new ArrayList<>();
    RtmClient eveRtm;
    RtcEngine eveRtc;
    String flag;

    @Before
    public void setUp() {
        ImServer.reset();
        CallState.getInstance().reset();
        RtmManager.getInstance().logout(); // one manager per process: the previous user leaves first
        LantaRenManager.getInstance().leaveRoom();
        UserSession.signOut();
        ActivityStackManager.getInstance().resumedCount = 0; // a fresh process: no page of the app in front
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        AvChatManager2.getInstance().hangup(2, true, "hangUp");
        if (eveRtc != null) eveRtc.leaveChannel();
        if (eveRtm != null) eveRtm.logout(null);
        CallState.getInstance().reset();
        UserSession.signOut();
    }

    <T extends android.app.Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        pages.add(controller);
        return controller.get();
    }

    /** The next start of the page, past others (the main page's permission request). */
    Intent next(String page) throws InterruptedException {
        Intent[] found = {null};
        AVChatCallTest.await(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && page.equals(intent.getComponent().getClassName())) found[0] = intent;
            return found[0] != null;
        });
        return found[0];
    }

    /** Adam logs in from the start; Eve calls him from her device and he accepts on the call page that opens. */
    AVChatActivity acceptEvesCall() throws Exception {
        long eve = api.store.addUser("13800000091", "Eve", 0).get("uid").getAsLong();
        api.store.addUser("13800000090", "Adam", 1);
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks();
        open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginPhoneActivity login = open(LoginPhoneActivity.class, next(LoginPhoneActivity.class.getName()));
        login.binding.cbChoose.setChecked(true);
        login.binding.etPhone.setText("13800000090");
        login.binding.tvCode.performClick();
        AVChatCallTest.await(() -> api.store.tickets.get("13800000090") != null);
        login.binding.etCode.setText(api.store.tickets.get("13800000090"));
        open(MainActivity.class, next(MainActivity.class.getName()));
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null
                && !CallService.class.getName().equals(service.getComponent().getClassName())) {
            continue; // the main page's other services
        }
        assertTrue("the main page starts the call service", service != null);
        Robolectric.buildService(CallService.class, service).create();
        AVChatCallTest.await(() -> RtmHelper.isLoggedIn());

        // Eve, on her device, calls Adam: she joins the call's channel and invites him over RTM.
        flag = CallsApi.newCall(api.store, eve, UserSession.getUid(), "CHAT_PAGE").get("video_flag").getAsString();
        eveRtc = RtcEngine.createForPeer(new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) { eveHears.add("joined " + uid); }
        });
        eveRtc.joinChannel("rtc-token", flag, "", (int) eve);
        eveRtm = RtmClient.createInstance(app, "app-id", null);
        eveRtm.login("token", String.valueOf(eve), null);
        LocalInvitation invitation = eveRtm.getRtmCallManager().createLocalInvitation(UserSession.getImAccid());
        invitation.setChannelId(flag);
        invitation.setContent("{\"videoFlag\":\"" + flag + "\",\"isVideo\":true,\"uid\":" + eve + "}");
        eveRtm.getRtmCallManager().sendLocalInvitation(invitation, null);

        AVChatActivity call = open(AVChatActivity.class, next(AVChatActivity.class.getName()));
        AVChatCallTest.await(() -> call.binding.ivAccept.getVisibility() == View.VISIBLE);
        assertEquals("Eve", call.binding.layoutCallInfo.tvCallingNick.getText().toString());
        call.binding.ivAccept.performClick();
        AVChatCallTest.await(() -> CallState.getInstance().isAvChatting() && eveHears.contains("joined " + UserSession.getUid()));
        return call;
    }

    @Test
    public void aCallFromAnotherAccountRingsAfterAFreshLoginAndIsAcceptedOnThePage() throws Exception {
        assertEquals(app.getString(R.string.av_chat_in_call), acceptEvesCall().binding.layoutCallInfo.tvCallingTips.getText().toString());
    }

    /** The server's notice that the paid time runs out: the page counts the rest down and then ends the call. */
    @Test
    public void thePaidTimeLeftCountsDownOnTheCallPageAndEndsTheCall() throws Exception {
        AVChatActivity call = acceptEvesCall();
        AVChatDiamondLessAttachment notice = new AVChatDiamondLessAttachment();
        notice.remain_time = 3;
        notice.video_flag = flag;
        CommandAttachment command = new CommandAttachment("VIDEO_DIAMOND_NOT_ENOUGH", 23);
        command.setData(notice);
        EventBus.getDefault().post(new CommandPayload(command)); // as the IM service hands the server's notice on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("00:01", call.binding.layoutCallInfo.tvCountdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(call.isFinishing());
        JsonObject ended = CallsApi.calls(api.store).get(flag);
        AVChatCallTest.await(() -> ended.has("end_type"));
        assertEquals("coin count down finish", ended.getAsJsonArray("events").get(0).getAsJsonObject().get("event_desc").getAsString());
    }
}
