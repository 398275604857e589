/*
 * Runs calls after the app's real start instead of a saved session: signIn goes through splash,
 * phone login with the code the server issues, and the main page, then creates the chat and call
 * services that page started. Eve again has her own RTM client and RTC engine, and her commands
 * reach Adam as IM custom notifications delivered by ImServer. Calls come about either as Eve's
 * invitation (evesCallRings, acceptEvesCall) or as Adam calling from her profile (adamCallsEve),
 * with server data such as prices, balances, games, ratings, red packets and gifts set around
 * them. Tests under native graphics at a fixed phone size lay the page out and check that the
 * named views are usable.
 */
package cn.lannenia.maybe.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.avchat.AvChatEngine;
import app.dialog.RechargeDialog;
import app.dialog.RedPacketOpenDialog;
import app.dravino.CallState;
import app.im.RtmHelper;
import app.lantaren.emoticon.EmoticonDialog;
import app.lantaren.manager.LantaRenManager;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.rtm.RtmManager;
import app.util2.ActivityStackManager;

import cn.lannenia.favo.R;
import cn.lannenia.im.ChatService;
import cn.lannenia.im.nertcvideocall.service.CallService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.SplashActivity;
import cn.lannenia.maybe.login.LoginPhoneActivity;
import cn.lannenia.maybe.dialog.AVChatRatingDialog;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.my.UserNewProfileActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.api.ChatSettingApi;
import stub.api.GiftApi;
import stub.api.PayApi;
import stub.api.VoiceRoomListsApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/**
 * Calls after a fresh login (splash, phone login, main page with its chat and call services): Eve's invitation
 * opens the call page, where Adam accepts it, or Adam calls Eve; the call page shows the call's one-key gift,
 * its truth-or-dare game and the other side's emojis, and the server's notice that the paid time runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    /**
     * Each test gets a fresh local server whose store holds users, login codes, calls, balances
     * and gifts.
     */
    final ApiServer api = LocalApi.fresh();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity controller opened, destroyed in tearDown; main keeps the main page's
     * controller for the floating-entry steps.
     */
    final List<ActivityController<?>> pages = new ArrayList<>();
    /**
     * Services created by hand from the starts the main page recorded; tearDown destroys them.
     */
    final List<ServiceController<?>> services = new ArrayList<>();
    final List<String> eveHears = new ArrayList<>();
    final List<RemoteInvitation> ringing = new ArrayList<>();
    long eve;
    ActivityController<?> main;
    RtmClient eveRtm;
    RtcEngine eveRtc;
    /**
     * The current call's video_flag, set by evesCallRings or adamCallsEve; it looks up the server
     * record and addresses Eve's emoji message.
     */
    String flag;

    @Before
    public void setUp() {
        // The IM stub, call state, RTM manager, voice room and session all live for the whole
        // process, so each test starts by clearing them and signing out.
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
        for (ServiceController<?> service : services) service.destroy();
        // After the pages are gone, hanging up ends any call still held by the engine, so the next
        // test does not start during one.
        AvChatEngine.getInstance().hangup(2, true, "hangUp");
        // Eve's clients are null when a test failed before signIn created them.
        if (eveRtc != null) eveRtc.leaveChannel();
        if (eveRtm != null) eveRtm.logout(null);
        CallState.getInstance().reset();
        UserSession.signOut();
    }

    <T extends android.app.Activity> T open(Class<T> page, Intent intent) {
        // setup drives the activity through create, start and resume; the controller is kept for
        // teardown and the live activity returned.
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        pages.add(controller);
        return controller.get();
    }

    /** The next start of the page, past others (the main page's permission request). */
    Intent next(String page) throws InterruptedException {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals.
        Intent[] found = {null};
        AVChatCallTest.await(() -> {
            // Each poll pops one recorded start; starts of other pages, such as the main page's
            // permission request, are consumed and dropped.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && page.equals(intent.getComponent().getClassName())) found[0] = intent;
            return found[0] != null;
        });
        return found[0];
    }

    /** Adam logs in from the start; Eve is online on her device. */
    void signIn() throws Exception {
        // Eve only has a server account; Adam is added but not logged in, since his login goes
        // through the UI below.
        eve = api.store.addUser("13800000091", "Eve", 0).get("uid").getAsLong();
        api.store.addUser("13800000090", "Adam", 1);
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks();
        open(SplashActivity.class, null);
        // Three seconds of looper time let the splash move on; next() then finds its start of the
        // phone login page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginPhoneActivity login = open(LoginPhoneActivity.class, next(LoginPhoneActivity.class.getName()));
        // With the checkbox ticked, tapping tvCode asks the server for a code, which the store
        // records in tickets under the phone number; the test types that code in.
        login.binding.cbChoose.setChecked(true);
        login.binding.etPhone.setText("13800000090");
        login.binding.tvCode.performClick();
        AVChatCallTest.await(() -> api.store.tickets.get("13800000090") != null);
        login.binding.etCode.setText(api.store.tickets.get("13800000090"));
        // Entering the code completes the login, which starts the main page.
        open(MainActivity.class, next(MainActivity.class.getName()));
        main = pages.get(pages.size() - 1);
        // Robolectric records service starts without running them, so each CallService or
        // ChatService intent is built and created here; other services are skipped.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) { // the services the main page starts
            if (CallService.class.getName().equals(service.getComponent().getClassName())) {
                services.add(Robolectric.buildService(CallService.class, service).create());
            } else if (ChatService.class.getName().equals(service.getComponent().getClassName())) {
                services.add(Robolectric.buildService(ChatService.class, service).create());
            }
        }
        assertEquals("the main page starts the chat and call services", 2, services.size());
        // Adam's RTM login must be finished before Eve invites him, or her invitation would have
        // no one to reach.
        AVChatCallTest.await(() -> RtmHelper.isLoggedIn());
        // Eve's engine only records joins here; no test in this class checks who leaves.
        eveRtc = RtcEngine.createForPeer(new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) { eveHears.add("joined " + uid); }
        });
        eveRtm = RtmClient.createInstance(app, "app-id", null);
        eveRtm.login("token", String.valueOf(eve), null);
        eveRtm.getRtmCallManager().setEventListener(AVChatCallTest.ringsInto(ringing));
    }

    /** Adam logs in from the start; Eve calls him from her device and the call page opens, ringing. */
    AVChatActivity evesCallRings() throws Exception {
        signIn();
        // Eve, on her device, calls Adam: she joins the call's channel and invites him over RTM.
        flag = CallsApi.newCall(api.store, eve, UserSession.getUid(), "CHAT_PAGE").get("video_flag").getAsString();
        // Eve joins the call's channel before inviting, so Adam finds her there when he accepts.
        eveRtc.joinChannel("rtc-token", flag, "", (int) eve);
        LocalInvitation invitation = eveRtm.getRtmCallManager().createLocalInvitation(UserSession.getImAccid());
        invitation.setChannelId(flag);
        // The content names the call's flag, that it is a video call, and Eve's uid.
        invitation.setContent("{\"videoFlag\":\"" + flag + "\",\"isVideo\":true,\"uid\":" + eve + "}");
        eveRtm.getRtmCallManager().sendLocalInvitation(invitation, null);

        // The RTM invitation alone makes the app start the call page; the test builds it from that
        // recorded start.
        AVChatActivity call = open(AVChatActivity.class, next(AVChatActivity.class.getName()));
        AVChatCallTest.await(() -> call.binding.ivAccept.getVisibility() == View.VISIBLE);
        assertEquals("Eve", call.binding.layoutCallInfo.tvCallingNick.getText().toString());
        return call;
    }

    /** Eve's call rings and Adam accepts it on the call page. */
    AVChatActivity acceptEvesCall() throws Exception {
        AVChatActivity call = evesCallRings();
        call.binding.ivAccept.performClick();
        // Both sides must agree: Adam's CallState says connected and Eve's engine saw Adam's uid
        // join.
        AVChatCallTest.await(() -> CallState.getInstance().isAvChatting() && eveHears.contains("joined " + UserSession.getUid()));
        return call;
    }

    @Test
    public void aCallFromAnotherAccountRingsAfterAFreshLoginAndIsAcceptedOnThePage() throws Exception {
        assertEquals(app.getString(R.string.av_chat_in_call), acceptEvesCall().binding.layoutCallInfo.tvCallingTips.getText().toString());
    }

    /** Eve's device sends Adam a command (an IM custom notification). */
    void fromEve(String type, String data) {
        // The command is shaped as Eve's: its session is Adam's IM account, its sender Eve's uid,
        // and its content a msg_type with msg_data, where data is inserted raw and so must already
        // be JSON.
        CustomNotification notice = new CustomNotification();
        notice.setSessionId(UserSession.getImAccid());
        notice.setFromAccount(String.valueOf(eve));
        notice.setContent("{\"msg_type\":\"" + type + "\",\"msg_data\":" + data + "}");
        // ImServer delivers the notification to the app's IM listeners; idling then runs the
        // handlers they posted to the main thread.
        ImServer.notify(notice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A call that the balance pays for one minute: once connected, the server tells the caller the seconds
     * left, which the page counts down; then the call ends.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void theServerCountsTheLastPaidMinuteDownOnTheCallPageAndThenTheCallEnds() throws Exception {
        signIn();
        ChatSettingApi.addPriceConfig(api.store, "VIDEO", "Video call price", "20");
        // A balance of 39 pays one 20-diamond minute but not two (40), so the call runs into its
        // last paid minute.
        GiftApi.setDiamonds(api.store, UserSession.getUid(), 39);
        // A diamond product so the recharge sheet has goods to list.
        PayApi.addDiamondGoods(api.store, 1, 60, "6");
        AVChatActivity call = adamCallsEve();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the recharge sheet shown while the paid time runs out.
        Dialog recharge = ShadowDialog.getLatestDialog(); // the recharge sheet, as the time runs
        AVChatCallTest.await(() -> ((RecyclerView) recharge.findViewById(R.id.goods_rv)).getAdapter().getItemCount() > 0);
        View sheet = Screen.layOut(recharge);
        Screen.assertUsable(sheet, R.id.down_time_txt, R.id.goods_more_txt, R.id.rb_wechat, R.id.rb_alipay, R.id.recharge_txt);
        // After 58 seconds of looper time the countdown shows 00:01 or 00:02, which the pattern
        // accepts, and the call is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertTrue(call.binding.layoutCallInfo.tvCountdown.getText().toString().matches("00:0[12]"));
        assertFalse(call.isFinishing());
        // Two more seconds end the paid minute; the page finishes and the server records an end
        // whose first event has the description asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(call.isFinishing());
        JsonObject ended = CallsApi.calls(api.store).get(flag);
        AVChatCallTest.await(() -> ended.has("end_type"));
        assertEquals("coin count down finish", ended.getAsJsonArray("events").get(0).getAsJsonObject().get("event_desc").getAsString());
    }

    /** Adam calls Eve from her profile; she accepts on her device and joins the call's channel. */
    AVChatActivity adamCallsEve() throws Exception {
        // The router starts Eve's profile page, which next() picks up from the recorded starts.
        AppRouter.openMyInfo(eve);
        UserNewProfileActivity profile = open(UserNewProfileActivity.class, next(UserNewProfileActivity.class.getName()));
        // The call button gets its listener once the profile has loaded, so clicking earlier would
        // do nothing.
        AVChatCallTest.await(() -> profile.findViewById(R.id.iv_chat_video).hasOnClickListeners());
        profile.findViewById(R.id.iv_chat_video).performClick();
        AVChatActivity call = open(AVChatActivity.class, next(AVChatActivity.class.getName()));
        // The channel id of the invitation that rang Eve is the call's flag; she accepts it and
        // joins that channel.
        AVChatCallTest.await(() -> !ringing.isEmpty());
        flag = ringing.get(0).getChannelId();
        eveRtm.getRtmCallManager().acceptRemoteInvitation(ringing.get(0), null);
        eveRtc.joinChannel("rtc-token", flag, "", (int) eve);
        return call;
    }

    /**
     * The call's red packet the server announces to Adam, the caller, once connected, with its reminder: once its time
     * has come a tap opens it, its reward tip shows and its amount is in his diamonds, and a quick second tap is refused.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void theCallsRedPacketOpensOnceItsTimeHasComeAndOnlyOnce() throws Exception {
        signIn();
        // One packet: openable 1 second after it is announced, reminded every 30 seconds, worth 8
        // diamonds with its own reward tip.
        CallsApi.setCallRedPacks(api.store, JsonParser.parseString("[{\"open_after_seconds\":1,\"remind_content\":\"A packet for you\","
                + "\"remind_cycle_seconds\":30,\"reward_amount\":8,\"reward_tip\":\"8 diamonds are yours\"}]").getAsJsonArray());
        AVChatActivity call = adamCallsEve();
        // Once connected the packet entry appears and its reminder shows as a toast.
        AVChatCallTest.await(() -> call.binding.redPackageCs.getVisibility() == View.VISIBLE);
        assertEquals("A packet for you", ShadowToast.getTextOfLatestToast());
        // open_red_pack_time is compared with wall-clock milliseconds, so the test sleeps until
        // 100 ms past it, then idles a second so the status turns to openable.
        Thread.sleep(Math.max(0, call.redPackage.open_red_pack_time + 100 - System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.av_chat_red_package_open), call.binding.redPackageStatusTv.getText().toString());
        Screen.assertUsable(Screen.layOut(call), R.id.red_package_cs, R.id.red_package_status_tv);

        // Two taps in a row: the first claims the packet; the second is answered with the toast
        // asserted below, and the entry hides.
        call.binding.redPackageCs.performClick();
        call.binding.redPackageCs.performClick();
        AVChatCallTest.await(() -> ShadowToast.showedToast("没有可领取的红包") && call.binding.redPackageCs.getVisibility() == View.GONE);
        assertEquals("8 diamonds are yours", call.binding.redPackageRewardTipsTv.getText().toString());
        // The reward's 8 diamonds are in Adam's balance on the server.
        assertEquals(8, GiftApi.diamonds(api.store, UserSession.getUid()));
        Screen.assertUsable(Screen.layOut(call), R.id.red_package_reward_tips_tv);
    }

    /** The call's one-key gift (the first gift on offer) goes to Eve with a tap; too few diamonds offer the recharge. */
    @Test
    public void theOneKeyGiftIsSentFromTheCallPageAndTooFewDiamondsOfferTheRecharge() throws Exception {
        // Gift 7, Rose, at 10 diamonds; with the balance at 15, one gift leaves 5 and a second
        // cannot be paid.
        GiftApi.addGift(api.store, 7, "Rose", 10);
        AVChatActivity call = acceptEvesCall();
        GiftApi.setDiamonds(api.store, UserSession.getUid(), 15);
        assertEquals("Rose", call.binding.oneKeyGiftTxt.getText().toString());
        call.binding.oneKeyGiftCs.performClick();
        // The button is enabled again once the send completes, so waiting on it marks the gift as
        // done.
        AVChatCallTest.await(() -> call.binding.oneKeyGiftCs.isEnabled());
        assertEquals(5, GiftApi.diamonds(api.store, UserSession.getUid()));
        // Eve's received list holds exactly this one gift.
        assertEquals(1, GiftApi.received(api.store).get(eve).size());
        call.binding.oneKeyGiftCs.performClick();
        // With 5 diamonds left the second tap shows the recharge dialog and the not-enough toast
        // instead of sending.
        AVChatCallTest.await(() -> call.getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getName()) != null);
        assertEquals(app.getString(R.string.coin_is_not_enough), ShadowToast.getTextOfLatestToast());
    }

    /** Adam starts a truth-or-dare round from the call's game entry; Eve's pick shows in the game. */
    @Test
    public void aTruthOrDareRoundStartedOnTheCallPageShowsTheOtherSidesPick() throws Exception {
        // A game with three options, one tip, open, and a msg_pop text shown next to the game
        // entry.
        CallsApi.setCallGame(api.store, JsonParser.parseString("{\"emoticons_info\":{\"name\":\"Finger\",\"ani_type\":\"GIF\","
                + "\"spec_icon_urls\":[\"scissors\",\"rock\",\"paper\"]},\"game_tips\":[\"Sing\"],\"open\":true,\"msg_pop\":\"Play!\"}").getAsJsonObject());
        AVChatActivity call = acceptEvesCall();
        assertEquals("Play!", call.binding.gameEntryTipsTv.getText().toString());
        assertEquals(View.GONE, call.binding.truthOrDareGameVs.getVisibility());
        // The truth-or-dare view stays hidden until the game entry is tapped.
        call.binding.ivChatGame.performClick();
        assertEquals(View.VISIBLE, call.binding.truthOrDareGameVs.getVisibility());
        TextView eveStatus = call.binding.truthOrDareGameVs.findViewById(R.id.right_status_tv);
        // Eve's status text before her pick arrives; it changes to the value asserted after her
        // command.
        assertEquals("出拳中", eveStatus.getText().toString());
        fromEve("TRUE_OR_DARE_GAME", "{\"emotion\":{\"index\":1,\"icon_url\":\"rock\"}}");
        assertEquals("已出拳", eveStatus.getText().toString());
    }

    /** Adam wins a truth-or-dare round; refreshing his punishment draws from all of the game's tips. */
    @Test
    public void theWinnersPunishmentIsDrawnFromAllTheTips() throws Exception {
        // Two tips to draw from, and an SVGA animation pointing at a file that does not exist.
        CallsApi.setCallGame(api.store, JsonParser.parseString("{\"emoticons_info\":{\"name\":\"Finger\",\"ani_type\":\"SVGA\","
                + "\"ani_url\":\"file:///none.svga\",\"spec_icon_urls\":[\"scissors\",\"rock\",\"paper\"]},\"game_tips\":[\"Sing\",\"Dance\"],"
                + "\"open\":true}").getAsJsonObject());
        AVChatActivity call = acceptEvesCall();
        call.binding.ivChatGame.performClick();
        call.findViewById(R.id.options3_view).performClick(); // paper beats Eve's rock
        // 300 ms of looper time pass after Adam's pick before Eve's pick is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        fromEve("TRUE_OR_DARE_GAME", "{\"emotion\":{\"index\":1,\"icon_url\":\"rock\",\"ani_type\":\"SVGA\",\"ani_url\":\"file:///none.svga\"}}");
        // Each poll also advances the looper 500 ms so the round's steps run; the continue button
        // shows once the round has a result.
        AVChatCallTest.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return call.findViewById(R.id.game_continue_iv).getVisibility() == View.VISIBLE;
        });
        Set<String> drawn = new HashSet<>();
        // Forty refreshes: if each draw picked either tip at even odds, all 40 giving the same one
        // would have a chance of 2 × 2⁻⁴⁰.
        for (int i = 0; i < 40; i++) {
            call.findViewById(R.id.refresh_punishment_tv).performClick();
            drawn.add(((TextView) call.findViewById(R.id.punishment_desc_tv)).getText().toString());
        }
        // Both tips must have been drawn, and nothing else.
        assertEquals(Set.of("Sing", "Dance"), drawn);
    }

    /** Adam picks an emoticon from the call's sheet (the game entry): his list shows it and Eve's device gets it for her call page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void anEmoticonPickedFromTheCallsSheetIsListedAndGoesToTheOtherSide() throws Exception {
        // One emoticon, Dice, for the CHAT_VIDEO scene.
        VoiceRoomListsApi.addEmoticon(api.store, "CHAT_VIDEO", 1, "Dice");
        AVChatActivity call = acceptEvesCall();
        // The game entry opens the emoticon sheet as a dialog fragment, found by its class name
        // tag.
        call.binding.ivChatGame.performClick();
        androidx.fragment.app.FragmentManager fragments = call.getSupportFragmentManager();
        AVChatCallTest.await(() -> fragments.findFragmentByTag(EmoticonDialog.class.getName()) != null);
        EmoticonDialog sheet = (EmoticonDialog) fragments.findFragmentByTag(EmoticonDialog.class.getName());
        AVChatCallTest.await(() -> sheet.getAdapter().getData().size() == 1);
        // Laying out the sheet's dialog makes the grid create its rows, so the first one can be
        // checked and clicked.
        View grid = Screen.layOut(sheet.requireDialog()).findViewById(R.id.rv_list);
        Screen.assertUsable(((RecyclerView) grid).getChildAt(0), R.id.emotion_iv, R.id.emotion_name_txt);
        ((RecyclerView) grid).getChildAt(0).performClick();
        // Adam's own emoji list shows the picked emoticon first.
        assertEquals("Dice", call.emojiAdapter.getData().get(0).emoji.name);
        // The first notification to Eve's account is a VOICE_ROOM_EMOJI message; the joined string
        // checks its flag, Adam's nick and the emoticon name in one assertion.
        JsonObject got = JsonParser.parseString(ImServer.notified(String.valueOf(eve)).get(0).getContent()).getAsJsonObject();
        assertEquals("VOICE_ROOM_EMOJI", got.get("msg_type").getAsString());
        JsonObject emoji = got.getAsJsonObject("msg_data");
        assertEquals(flag + " Adam Dice", emoji.get("video_flag").getAsString() + " " + emoji.get("nick").getAsString() + " "
                + emoji.getAsJsonObject("emoji").get("name").getAsString());
    }

    /**
     * The call page as a person sees it: ringing, in the call with its gift, game entry and Eve's emoji, a game
     * round won, and the call's end with its rating sheet and reward.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void theCallPageCanBeSeenAndUsed() throws Exception {
        // Gift, game, rating sheet and reward are all configured before the call rings, so each
        // appears on the page at its step.
        GiftApi.addGift(api.store, 7, "Rose", 10);
        CallsApi.setCallGame(api.store, JsonParser.parseString("{\"emoticons_info\":{\"name\":\"Finger\",\"ani_type\":\"SVGA\","
                + "\"ani_url\":\"file:///none.svga\",\"spec_icon_urls\":[\"scissors\",\"rock\",\"paper\"]},\"game_tips\":[\"Sing\"],"
                + "\"open\":true,\"msg_pop\":\"Play!\"}").getAsJsonObject());
        CallsApi.setCallRating(api.store, JsonParser.parseString("{\"title\":\"How was it?\",\"list\":"
                + "[{\"desc\":\"Nice\",\"tag\":\"NICE\"},{\"desc\":\"Dull\",\"tag\":\"DULL\"}]}").getAsJsonObject());
        CallsApi.setCallReward(api.store, JsonParser.parseString("{\"task_name\":\"Call reward\",\"reward_amount\":\"5\","
                + "\"reward_unit\":\"diamonds\"}").getAsJsonObject());
        AVChatActivity call = evesCallRings();
        // The ringing screen's nick, tip, hang-up and accept controls must be laid out and usable.
        Screen.assertUsable(Screen.layOut(call), R.id.tv_calling_nick, R.id.tv_calling_tips, R.id.iv_chat_cancel, R.id.iv_accept);
        call.binding.ivAccept.performClick();
        AVChatCallTest.await(() -> CallState.getInstance().isAvChatting());
        // Eve's emoji arrives during the call so the emoji list has a row to check.
        fromEve("VOICE_ROOM_EMOJI", "{\"nick\":\"Eve\",\"video_flag\":\"" + flag + "\",\"emoji\":{\"name\":\"Smile\",\"icon_url\":\"smile\"}}");
        View page = Screen.layOut(call);
        Screen.assertUsable(page, R.id.iv_chat_mini, R.id.tv_chat_time, R.id.one_key_gift_cs, R.id.one_key_gift_txt,
                R.id.iv_chat_cancel, R.id.game_entry_tips_tv, R.id.iv_chat_game, R.id.tv_chat_game);
        // The first emoji row, created by the layout above, must be usable.
        Screen.assertUsable(new View[] {call.binding.rvEmotion.getChildAt(0)});

        call.binding.ivChatGame.performClick();
        // Tapping the game entry shows the game view with both avatars, both statuses and the
        // three options.
        Screen.assertUsable(Screen.layOut(call), R.id.game_close_iv, R.id.vs_left_user_avatar_iv, R.id.vs_right_user_avatar_iv,
                R.id.left_status_tv, R.id.right_status_tv, R.id.options1_view, R.id.options2_view, R.id.options3_view);
        call.findViewById(R.id.options3_view).performClick(); // paper beats Eve's rock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        fromEve("TRUE_OR_DARE_GAME", "{\"emotion\":{\"index\":1,\"icon_url\":\"rock\",\"ani_type\":\"SVGA\",\"ani_url\":\"file:///none.svga\"}}");
        AVChatCallTest.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return call.findViewById(R.id.game_continue_iv).getVisibility() == View.VISIBLE;
        });
        // After the round the game view shows the punishment, its refresh and the continue button.
        page = Screen.layOut(call);
        Screen.assertUsable(page, R.id.game_close_iv, R.id.punishment_desc_tv, R.id.refresh_punishment_tv, R.id.game_continue_iv);

        call.binding.ivChatMini.performClick(); // the call goes on as a floating entry over the main page
        // The destroyed call page is taken off the list so tearDown does not destroy it twice.
        pages.remove(pages.size() - 1).pause().stop().destroy();
        // Pausing and resuming brings the main page back to the front, and a second of looper time
        // lets its floating entry show.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View home = Screen.layOut((Activity) main.get());
        Screen.assertUsable(home, R.id.entry_cs);
        // Tapping the floating entry starts the call page again, still showing the game's result.
        home.findViewById(R.id.entry_cs).performClick();
        AVChatActivity again = open(AVChatActivity.class, next(AVChatActivity.class.getName()));
        Screen.assertUsable(Screen.layOut(again), R.id.iv_chat_cancel, R.id.refresh_punishment_tv, R.id.game_continue_iv);

        Thread.sleep(1100); // a connected call of a second or more
        again.binding.ivChatCancel.performClick();
        // Hanging up after a second of talk shows the server's rating sheet.
        AVChatCallTest.await(() -> ShadowDialog.getLatestDialog() instanceof AVChatRatingDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View sheetDecor = Screen.layOut(sheet);
        RecyclerView tags = sheet.findViewById(R.id.recycler_view);
        Screen.assertUsable(sheetDecor, R.id.title_tv, R.id.close_iv);
        Screen.assertUsable(tags.getChildAt(0), tags.getChildAt(1));
        // Picking the first tag reports it, and the reward dialog follows.
        tags.getChildAt(0).performClick();
        AVChatCallTest.await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketOpenDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        View rewardDecor = Screen.layOut(reward);
        Screen.assertUsable(rewardDecor, R.id.tvTitle, R.id.ivOpen);
        // Opening the reward and letting two seconds pass shows its result with close, amount and
        // unit.
        reward.findViewById(R.id.ivOpen).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View result = Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.assertUsable(result, R.id.ivClose, R.id.tvReward, R.id.tvRewardUnit);
    }

    /** An emoji Eve sends during the call is listed on the call page. */
    @Test
    public void theOtherSidesEmojiIsListedOnTheCallPage() throws Exception {
        AVChatActivity call = acceptEvesCall();
        fromEve("VOICE_ROOM_EMOJI", "{\"nick\":\"Eve\",\"video_flag\":\"" + flag + "\",\"emoji\":{\"name\":\"Smile\",\"icon_url\":\"smile\"}}");
        // The single emoji from Eve is the only row in the page's emoji list.
        assertEquals(1, call.emojiAdapter.getItemCount());
        assertEquals("Smile", call.emojiAdapter.getData().get(0).emoji.name);
    }
}
