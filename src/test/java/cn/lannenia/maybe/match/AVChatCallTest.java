/*
 * Drives the call page end to end against a local API server and a second simulated device. Each
 * test signs Adam in from a saved login response and starts RTM through the application's SDK
 * start. Eve gets her own RTM client, whose incoming invitations collect in a list, and her own
 * RTC engine, whose join and leave callbacks collect as strings. A test acts on one side, then
 * polls with await until the other side, the shared CallState or the server's stored call record
 * shows the outcome. Every page opened is kept so tearDown can destroy it, and the per-process RTM
 * manager and voice room are cleared in setUp before the SDKs start.
 */
package cn.lannenia.maybe.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.RechargeDialog;
import app.dialog.RedPacketOpenDialog;
import app.dravino.CallState;
import app.json.JsonUtils;
import app.lantaren.manager.LantaRenManager;
import app.prefs.UserSession;
import app.router.SchemeRouter;
import app.rtm.RtmManager;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.AVChatRatingDialog;
import cn.lannenia.maybe.my.UserProfileActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.api.ChatSettingApi;
import stub.api.GiftApi;
import testing.LocalApi;

/**
 * One-to-one calls between Adam (the app, logged in to RTM after sign-in) and Eve (another device: her
 * own RTM client and RTC engine): the call page rings, connects, counts the time and ends for both,
 * and closes with the reason when the call does not come about.
 */
@RunWith(RobolectricTestRunner.class)
public class AVChatCallTest {
    /**
     * Each test gets a fresh local server; its store is where users, prices, balances and call
     * records are set up and later read back.
     */
    final ApiServer api = LocalApi.fresh();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Invitations that ring Eve's device, in arrival order; nothing removes them, so callEve
     * compares the size before and after a tap to recognise a new ring.
     */
    final List<RemoteInvitation> ringing = new ArrayList<>();
    /**
     * Eve's RTC callbacks as "joined <uid>" or "left <uid>", so a test can check Adam's presence
     * in the channel by matching his session uid.
     */
    final List<String> eveHears = new ArrayList<>();
    /**
     * Eve's server uid, set in setUp; it is also her RTM login name and, cast to int, her RTC uid.
     */
    long eve;
    RtmClient eveRtm;
    RtcEngine eveRtc;
    /**
     * Set only by eveCalls, so the cancellation case can withdraw the invitation Eve sent.
     */
    LocalInvitation eveInvitation;
    /**
     * Every activity controller opened, in order; index 0 is Eve's profile, which eveProfile
     * reuses, and tearDown destroys them all.
     */
    final List<ActivityController<?>> pages = new ArrayList<>();

    /**
     * Polls every 20 ms and idles the main looper each round, so callbacks posted to the main
     * thread and UI updates run between checks. After a 20-second deadline the final assertTrue
     * re-evaluates the condition, so it fails the test only if the condition is still false then.
     * IncomingCallTest uses this helper too.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L; // generous: a loaded machine is slow
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The other device's RTM call events: the invitations that ring it go to the list. */
    static RtmCallEventListener ringsInto(List<RemoteInvitation> ringing) {
        // Only onRemoteInvitationReceived records anything; refusals, cancels and failures are
        // observed on Adam's side instead.
        return new RtmCallEventListener() {
            public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) { }
            public void onLocalInvitationAccepted(LocalInvitation invitation, String response) { }
            public void onLocalInvitationRefused(LocalInvitation invitation, String response) { }
            public void onLocalInvitationCanceled(LocalInvitation invitation) { }
            public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) { }
            public void onRemoteInvitationReceived(RemoteInvitation invitation) { ringing.add(invitation); }
            public void onRemoteInvitationAccepted(RemoteInvitation invitation) { }
            public void onRemoteInvitationRefused(RemoteInvitation invitation) { }
            public void onRemoteInvitationCanceled(RemoteInvitation invitation) { }
            public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) { }
        };
    }

    @Before
    public void setUp() throws Exception {
        // Eve only gets a server account; Adam is logged in and saved as the session, so every
        // request the app makes is his.
        eve = api.store.addUser("13800000071", "Eve", 0).get("uid").getAsLong();
        JsonObject adam = api.store.login(api.store.addUser("13800000070", "Adam", 1));
        UserSession.saveAccount(JsonUtils.fromJson(adam.toString(), AccountInfo.class), true);
        // Camera and microphone are granted up front so placing or accepting a call does not stop
        // at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RtmManager.getInstance().logout(); // one manager per process: the previous user leaves first
        LantaRenManager.getInstance().leaveRoom(); // a voice room an earlier test left open refuses calls
        shadowOf(Looper.getMainLooper()).idle();
        ((MainApplication) app).initSdks(); // a signed-in start: the chat account logs in to RTM
        // Eve's client is separate from the app's RtmManager; logging in with her uid is what lets
        // Adam's invitations to her arrive here.
        eveRtm = RtmClient.createInstance(app, "app-id", null);
        eveRtm.login("token", String.valueOf(eve), null);
        eveRtm.getRtmCallManager().setEventListener(ringsInto(ringing));
        // createForPeer gives Eve an engine of her own whose handler sees Adam's uid join and go
        // offline in the shared channel.
        eveRtc = RtcEngine.createForPeer(new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) { eveHears.add("joined " + uid); }

            @Override
            public void onUserOffline(int uid, int reason) { eveHears.add("left " + uid); }
        });
        shadowOf(Looper.getMainLooper()).idle(); // RTM: the own online query fails, then the login
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Pages are destroyed before Eve leaves, and CallState is reset and the session signed out
        // because both are process-wide and would otherwise carry into the next test.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        eveRtc.leaveChannel();
        eveRtm.logout(null);
        CallState.getInstance().reset();
        UserSession.signOut();
    }

    /** Eve's profile, open with its call buttons (the first page). */
    UserProfileActivity eveProfile() throws InterruptedException {
        // Only the first request opens the profile; later ones, such as the second callEve in the
        // refusal test, reuse the page at index 0.
        if (pages.isEmpty()) {
            ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class,
                    new Intent(app, UserProfileActivity.class).putExtra("uid", eve)).setup().visible();
            pages.add(profile);
            await(() -> profile.get().findViewById(R.id.iv_chat_video).hasOnClickListeners()); // set once the profile loaded
        }
        return (UserProfileActivity) pages.get(0).get();
    }

    /** Adam taps video call on Eve's profile; the call page opens on the call the server made and rings Eve. */
    AVChatActivity callEve() throws InterruptedException {
        UserProfileActivity profile = eveProfile();
        // The ring count is taken before the tap so a new invitation is recognised even when
        // earlier ones are still in the list.
        int rung = ringing.size();
        profile.findViewById(R.id.iv_chat_video).performClick();
        // The tap leads to an activity start recorded by Robolectric but not run; the test builds
        // the call page from that intent itself.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<AVChatActivity> page = Robolectric.buildActivity(AVChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        pages.add(page);
        // Waiting for Eve's list to grow confirms the invitation was sent, after which the page
        // must show the waiting tip and Eve's nick.
        await(() -> ringing.size() > rung);
        assertEquals(app.getString(R.string.av_chat_waiting), page.get().binding.layoutCallInfo.tvCallingTips.getText().toString());
        assertEquals("Eve", page.get().binding.layoutCallInfo.tvCallingNick.getText().toString());
        return page.get();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void anAcceptedCallConnectsCountsTheTimeAndHangingUpEndsItForBothChargingEachStartedMinute() throws Exception {
        // A price of 20 per minute against a balance of 50: one started minute is charged, so 30
        // remain after the hang-up.
        ChatSettingApi.addPriceConfig(api.store, "VIDEO", "Video call price", "20");
        GiftApi.setDiamonds(api.store, UserSession.getUid(), 50);
        AVChatActivity page = callEve();
        RemoteInvitation invitation = ringing.get(0);
        // The server's live record of this call, keyed by the RTM channel id; end_type and
        // during_time appear on it only after the hang-up is reported.
        JsonObject call = CallsApi.calls(api.store).get(invitation.getChannelId());
        eveRtm.getRtmCallManager().acceptRemoteInvitation(invitation, null);
        eveRtc.joinChannel("rtc-token", invitation.getChannelId(), "", (int) eve);
        // Both sides must agree: Adam's CallState says connected and Eve's engine saw Adam's uid
        // join.
        await(() -> CallState.getInstance().isAvChatting() && eveHears.contains("joined " + UserSession.getUid()));
        assertEquals(app.getString(R.string.av_chat_in_call), text(page.binding.layoutCallInfo.tvCallingTips));
        // If the wait noticed the connect 300 ms late, this sleeps 800 ms; if it was more than 1.1
        // s late, Math.max makes the sleep zero.
        Thread.sleep(Math.max(0, page.connectedAt + 1100 - System.currentTimeMillis())); // the page and the report count wall-clock time from the connect, not from when the wait saw it
        // Advancing the looper clock a second lets the page's timer tick, which shows 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", text(page.binding.layoutCallInfo.tvChatTime));

        page.binding.ivChatCancel.performClick();
        // The end is reported asynchronously, so the record is polled until end_type appears.
        await(() -> call.has("end_type"));
        assertEquals("HANG_UP", call.get("end_type").getAsString());
        // One second of talk is billed as a full started minute: 50 − 20 = 30.
        assertEquals(1, call.get("during_time").getAsInt());
        assertEquals(30, GiftApi.diamonds(api.store, UserSession.getUid()));
        // Adam leaving the channel reaches Eve's engine as his uid going offline.
        await(() -> eveHears.contains("left " + UserSession.getUid()));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aConnectedCallsEndShowsTheServersRatingSheetWhosePickedTagIsReportedThenTheRewardCredited() throws Exception {
        // The rating sheet's title and two tags come from the server; the test picks the second
        // one, DULL.
        CallsApi.setCallRating(api.store, JsonParser.parseString("{\"title\":\"How was it?\",\"list\":"
                + "[{\"desc\":\"Nice\",\"tag\":\"NICE\"},{\"desc\":\"Dull\",\"tag\":\"DULL\"}]}").getAsJsonObject());
        CallsApi.setCallReward(api.store, JsonParser.parseString("{\"task_name\":\"Call reward\",\"reward_amount\":\"5\"}").getAsJsonObject());
        AVChatActivity page = callEve();
        RemoteInvitation invitation = ringing.get(0);
        eveRtm.getRtmCallManager().acceptRemoteInvitation(invitation, null);
        eveRtc.joinChannel("rtc-token", invitation.getChannelId(), "", (int) eve);
        await(() -> CallState.getInstance().isAvChatting());
        Thread.sleep(1100); // a call of a second or more is connected
        page.binding.ivChatCancel.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AVChatRatingDialog);
        AVChatRatingDialog sheet = (AVChatRatingDialog) ShadowDialog.getLatestDialog();
        assertEquals("How was it?", text(sheet.findViewById(R.id.title_tv)));
        RecyclerView tags = sheet.findViewById(R.id.recycler_view);
        // Measuring and laying out by hand makes the RecyclerView create its rows; without it
        // getChildAt(1) has no view to click.
        tags.measure(0, 0);
        tags.layout(0, 0, 1080, 600);
        tags.getChildAt(1).performClick();
        JsonObject call = CallsApi.calls(api.store).get(invitation.getChannelId());
        // Picking a tag sends it to the server, which stores it under the call's ratings.
        await(() -> call.has("ratings"));
        assertEquals("DULL", call.getAsJsonArray("ratings").get(0).getAsJsonObject().get("tag").getAsString());
        await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketOpenDialog); // shown as the sheet's dismissal runs
        assertEquals("Call reward", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)));
        assertEquals("the reward shown is in the balance", 5, GiftApi.diamonds(api.store, UserSession.getUid()));
    }

    @Test
    public void aCallWhoseMinuteTheBalanceCannotPayOpensTheRechargeDialogInstead() throws Exception {
        // A balance of 19 against a price of 20 cannot pay the first minute.
        ChatSettingApi.addPriceConfig(api.store, "VIDEO", "Video call price", "20");
        GiftApi.setDiamonds(api.store, UserSession.getUid(), 19);
        UserProfileActivity profile = eveProfile();
        profile.findViewById(R.id.iv_chat_video).performClick();
        await(() -> profile.getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getName()) != null);
        // No call record and no ring: the balance check stops the call before the server creates
        // one or Eve is invited.
        assertTrue(CallsApi.calls(api.store).isEmpty());
        assertTrue(ringing.isEmpty());
    }

    /** A call link naming only its target (no is_video or close_webview) calls that user. */
    @Test
    public void aCallLinkWithOnlyItsTargetCallsThatUser() throws Exception {
        eveProfile(); // the page the link is opened on
        // The link gives only target_uid; the router still creates a call on the server, whose
        // callee is Eve.
        SchemeRouter.handleUri("wlmaybe://avchat/call?target_uid=" + eve, null);
        await(() -> !CallsApi.calls(api.store).isEmpty());
        assertEquals(eve, CallsApi.calls(api.store).values().iterator().next().get("callee").getAsLong());
    }

    @Test
    public void aRefusedUnansweredOrCancelledCallClosesThePageWithTheReason() throws Exception {
        AVChatActivity page = callEve();
        // Eve refuses on her device; Adam's page finishes with its toast for that reason and the
        // server records the call with NO_RESPONSE.
        eveRtm.getRtmCallManager().refuseRemoteInvitation(ringing.get(0), null);
        await(page::isFinishing);
        assertEquals("对方已拒绝", ShadowToast.getTextOfLatestToast());
        JsonObject refused = CallsApi.calls(api.store).get(ringing.get(0).getChannelId());
        await(() -> refused.has("end_type"));
        assertEquals("NO_RESPONSE", refused.get("end_type").getAsString());

        AVChatActivity second = callEve();
        // The second call reuses the open profile; advancing the looper by RTM's invitation
        // timeout lets the unanswered invitation expire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RtmCallManager.INVITATION_TIMEOUT_MS));
        await(second::isFinishing);
        assertEquals("对方无应答", ShadowToast.getTextOfLatestToast());

        // The third case runs the other way: Eve calls Adam and then withdraws her invitation
        // before he answers.
        AVChatActivity called = eveCalls();
        eveRtm.getRtmCallManager().cancelLocalInvitation(eveInvitation, null);
        await(called::isFinishing);
        assertEquals("对方已取消", ShadowToast.getTextOfLatestToast());
    }

    /** Eve rings Adam: she is in the call's channel and her invitation reaches his RTM. */
    AVChatActivity eveCalls() throws InterruptedException {
        // The server creates the call with Eve as caller and Adam as callee; its video_flag serves
        // as both the RTC channel and the invitation's channel id.
        String flag = CallsApi.newCall(api.store, eve, UserSession.getUid(), "CHAT_PAGE").get("video_flag").getAsString();
        eveRtc.joinChannel("rtc-token", flag, "", (int) eve);
        RtmCallManager calls = eveRtm.getRtmCallManager();
        // The invitation is addressed to Adam's IM account id, which is his RTM login.
        eveInvitation = calls.createLocalInvitation(UserSession.getImAccid());
        eveInvitation.setChannelId(flag);
        calls.sendLocalInvitation(eveInvitation, null);
        // CallState reaches state 2 once Adam's RTM has the invitation; the page is then opened
        // with the flag, as an incoming call would open it.
        await(() -> CallState.getInstance().state == 2);
        ActivityController<AVChatActivity> page = Robolectric.buildActivity(AVChatActivity.class,
                new Intent(app, AVChatActivity.class).putExtra("video_flag", flag)).setup();
        pages.add(page);
        // A visible accept button marks the page's ringing screen for an incoming call.
        await(() -> page.get().binding.ivAccept.getVisibility() == View.VISIBLE);
        assertEquals("Eve", text(page.get().binding.layoutCallInfo.tvCallingNick));
        // Eve's earlier join records are dropped so later "joined" checks match only Adam joining
        // this call.
        eveHears.clear();
        return page.get();
    }

    @Test
    public void anIncomingCallAcceptedOnThePageJoinsTheChannelAndEndsWhenTheCallerHangsUp() throws Exception {
        AVChatActivity page = eveCalls();
        // Accepting makes Adam join Eve's channel, which her engine records as his uid joining.
        page.binding.ivAccept.performClick();
        await(() -> eveHears.contains("joined " + UserSession.getUid()));
        await(() -> CallState.getInstance().isAvChatting());
        assertEquals(app.getString(R.string.av_chat_in_call), text(page.binding.layoutCallInfo.tvCallingTips));

        // Eve leaving the channel is the caller hanging up; Adam's page finishes with the hang-up
        // toast.
        eveRtc.leaveChannel();
        await(page::isFinishing);
        assertEquals("对方已经挂断", ShadowToast.getTextOfLatestToast());
    }
}
