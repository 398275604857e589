/*
 * Exercises the meet room under Robolectric: page flows, server state and IM traffic, against an
 * API store and IM server reset before each test. signIn puts this device's user on the main page
 * with the chat service bound. inTheRoom, post and burst act for a second user straight through
 * the API with that user's token. openMeetRoom goes through the message tab's entry and
 * pageStarted to build the room page, waiting until the voice-room manager is in the room. close
 * dismisses dialogs, destroys pages and the service, and leaves the room, so singletons carry no
 * state into the next test.
 */
package app.chatroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat2.MessageTabFragment;
import app.chat2.RecentContactFragment;
import app.dialog.LantaRenApplyDialog;
import app.dialog.MeetBurstDialog;
import app.dialog.MeetRedPackageRecordDialog;
import app.dialog.RedPackageResultDialog;
import app.json.JsonUtils;
import app.lantaren.manager.LantaRenManager;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.router.SchemeRouter;
import app.util2.ClickUtil;

import cn.lannenia.favo.R;
import cn.lannenia.im.ChatService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.dialog.MeetRoomTaskDialog;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.meet.MeetRoomActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import stub.api.GiftApi;
import stub.api.MeetRoomApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;
import testing.Wait;

/**
 * In the meet room: a man lights up a woman's voice from the room's voice wall, she lights him back; the burst card her
 * notice brings lights her up; the room's voice red packet is taken once; a woman claims a task done once; the task
 * sheet's buttons are readable as drawn; the room's host takes his seat from the bottom bar and leaves it, and finds it
 * there on his re-created page; the room's info keeps its charm list through the parcel its page is opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetRoomTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built, main page first; close destroys them in that order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Stays null in tests that never call signIn, such as the parcel test, which is why close
     * checks it.
     */
    private ServiceController<ChatService> service;
    private ApiServer api;

    @Before
    public void freshServers() {
        // Each test starts from a new store and a reset IM server, and then adds its own users,
        // rooms, tasks and packets.
        api = LocalApi.fresh();
        ImServer.reset();
    }

    @After
    public void close() {
        // Dialogs still showing are dismissed before their pages are destroyed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        if (service != null) service.destroy();
        // The voice-room manager is a singleton; leaving here keeps its in-room and seat state out
        // of the next test.
        LantaRenManager.getInstance().leaveRoom();
        UserSession.signOut();
    }

    /** This device's user signs in and is on the main page (as ChatRoomHallTest signs in); answers the uid. */
    private long signIn(String name, int sex) {
        // Each test calls signIn at most once, and the other user gets a different number in
        // inTheRoom.
        JsonObject account = api.store.login(api.store.addUser("13800000071", name, sex));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks();
        service = Robolectric.buildService(ChatService.class).create();
        // Any page's bind to ChatService is answered with this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.get().onBind(null));
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        // Drops what the main page started on creation, so pageStarted only sees activities the
        // test triggers.
        shadowOf(app).clearNextStartedActivities();
        // The uid is returned because tests use it as a burst target or as the room's host.
        return account.get("uid").getAsLong();
    }

    /** Another user, on their own device, in the meet room (entered as the room page reports it); answers the account. */
    private JsonObject inTheRoom(String name, int sex) throws Exception {
        JsonObject account = api.store.login(api.store.addUser("13800000072", name, sex));
        JsonObject enter = new JsonObject();
        // Room-entry body with live record 60001 and chat room 1, the same meet room the other
        // helpers and links use.
        enter.addProperty("live_record_id", 60001);
        enter.addProperty("chat_room_id", 1);
        post("api/auth/voice/rooms/live/user/enter", account, enter);
        // The whole login answer is returned so callers can take its acctk token, uid or IM
        // account.
        return account;
    }

    private static JsonObject post(String path, JsonObject account, JsonObject body) throws Exception {
        // The request carries the account's acctk token, and the reply is parsed as a JSON object.
        return JsonParser.parseString(LocalApi.post(path, account.get("acctk").getAsString(), body)).getAsJsonObject();
    }

    /**
     * The reply's data carries the burst_pair_id, the meet_room_id and the one- or two-sided burst
     * that the tests compare.
     */
    private static JsonObject burst(JsonObject account, long target) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("target_uid", target);
        return post("api/auth/meet/burst", account, body);
    }

    /** The room's voice red packet, words to say 恭喜发财, 20 diamonds. */
    private void redPack() {
        // Sets the packet on meet room 1 with red_pack_flag 5, the flag the confirm calls and the
        // packet's link pass, and a reward_amount of 20.
        MeetRoomApi.setRedPack(api.store, 1, JsonParser.parseString("{\"red_pack_flag\":5,\"red_pack_key\":\"\u606d\u559c\u53d1\u8d22\","
                + "\"red_pack_tips\":\"say it\",\"reward_title\":\"\u53e3\u4ee4\u7ea2\u5305\",\"reward_unit\":\"\u94bb\u77f3\",\"reward_amount\":\"20\"}").getAsJsonObject());
    }

    private MeetRoomActivity pageStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // Polls because the start may come only after the server answers.
        Wait.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Fails at once if the app started something other than the meet room page.
        assertEquals(MeetRoomActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<MeetRoomActivity> page = Robolectric.buildActivity(MeetRoomActivity.class, started[0]).setup();
        // Kept in opened so close destroys it.
        opened.add(page);
        return page.get();
    }

    /** The message tab's meet room entry, tapped: the room's page, in the room. */
    private MeetRoomActivity openMeetRoom() throws InterruptedException {
        MainActivity main = (MainActivity) opened.get(0).get();
        main.findViewById(R.id.cs_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecentContactFragment tab = ((MessageTabFragment) main.messageFragment).recentContactFragment;
        // meetRoomBindings is set once the tab has loaded its list; index 0 is the store's meet
        // room.
        Wait.until(() -> tab.meetRoomBindings != null);
        tab.meetRoomBindings.get(0).getRoot().performClick();
        MeetRoomActivity meet = pageStarted();
        // Tests use the manager's room state and the list right after, so both must be ready
        // before the page is handed back.
        Wait.until(() -> LantaRenManager.getInstance().isInRoom() && ((RecyclerView) meet.findViewById(R.id.rv_list)).getAdapter() != null);
        return meet;
    }

    /** The first row's view of the id in a list, laid out. */
    private static View inList(RecyclerView list, int id) {
        // measure(0, 0) and a 1080x1920 layout bind the rows that fit; findViewById returns the
        // first match, so only the first row's view is reached, or null before any row exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewById(id);
    }

    @Test
    public void aManLightsUpAWomansVoiceAndHerLightBackPairsThem() throws Exception {
        long adam = signIn("Adam", 1);
        redPack();
        // Bea is added with sex flag 0 and enters room 1 through the API.
        JsonObject bea = inTheRoom("Bea", 0);
        JsonObject said = new JsonObject();
        // Her voice file is addressed on the local API server's url.
        said.addProperty("voice_file", LocalApi.server().url() + "ufile/bea.aac");
        said.addProperty("duration", 2);
        said.addProperty("red_pack_flag", 5);
        // Confirming with red_pack_flag 5 and a 2-second voice is what puts her voice on the
        // room's voice wall that the page lists.
        post("api/auth/meet/red/pack/confirm", bea, said);

        RecyclerView list = openMeetRoom().findViewById(R.id.rv_list); // her voice, from the room's voice wall
        // Polls because the wall's rows arrive after the page has opened.
        Wait.until(() -> inList(list, R.id.light_iv) != null);
        assertEquals("Bea", ((TextView) inList(list, R.id.nick_tv)).getText().toString());
        assertEquals(View.VISIBLE, inList(list, R.id.light_iv).getVisibility());
        inList(list, R.id.light_iv).performClick();
        // Bea's IM accid from her login's im_account; notices sent to her are looked up by it.
        String beaIm = bea.getAsJsonObject("user_info").getAsJsonObject("im_account").get("accid").getAsString();
        // The light tap counts as done once a notice reaches her.
        Wait.until(() -> !ImServer.notified(beaIm).isEmpty());
        ImageView lit = (ImageView) inList(list, R.id.light_iv);
        assertEquals(R.mipmap.icon_girl_light_on, shadowOf(lit.getDrawable()).getCreatedFromResId());
        // After the tap the icon shows the lit drawable and is disabled, so the row cannot be
        // tapped again.
        assertFalse(lit.isEnabled());
        JsonObject notice = JsonParser.parseString(ImServer.notified(beaIm).get(0).getContent()).getAsJsonObject();
        assertEquals("MEET_BURST_NOTICE", notice.get("msg_type").getAsString());
        // user_one in the notice's burst_info is the one who lit her up, Adam.
        assertEquals(adam, notice.getAsJsonObject("msg_data").getAsJsonObject("burst_info").getAsJsonObject("user_one").get("uid").getAsLong());

        // Her lighting him back goes straight through the API, as from her own device.
        JsonObject back = burst(bea, adam).getAsJsonObject("data");
        // The reply has the same burst_pair_id as the notice, so it completes his pair rather than
        // starting a new one.
        assertEquals(notice.getAsJsonObject("msg_data").get("burst_pair_id"), back.get("burst_pair_id"));
        assertEquals(adam, back.getAsJsonObject("two_sided_burst").getAsJsonObject("user_two").get("uid").getAsLong());
    }

    @Test
    public void theBurstCardFromHerNoticeLightsHerUp() throws Exception {
        long adam = signIn("Adam", 1);
        JsonObject bea = inTheRoom("Bea", 0);
        // Bea lights Adam first, so the store holds a one-sided burst whose fields build the
        // notice.
        JsonObject lit = burst(bea, adam).getAsJsonObject("data");
        CustomNotification notice = new CustomNotification(); // her device tells him, as the room page's light does
        notice.setSessionId(String.valueOf(adam));
        // Built from her burst reply: meet_room_id, burst_pair_id, and the one-sided burst as
        // burst_info.
        notice.setContent("{\"msg_type\":\"MEET_BURST_NOTICE\",\"msg_data\":{\"meet_room_id\":" + lit.get("meet_room_id") + ",\"burst_pair_id\":"
                + lit.get("burst_pair_id") + ",\"burst_info\":" + lit.get("one_sided_burst") + "}}");
        // Sent as an IM custom notification whose session id is Adam's uid.
        ImServer.notify(notice);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof MeetBurstDialog && card.isShowing());
        assertEquals("Bea", ((TextView) card.findViewById(R.id.burst_name_txt)).getText().toString());
        // Tapping the card's light opens the meet room page, checked next.
        card.findViewById(R.id.burst_txt).performClick();
        MeetRoomActivity room = pageStarted();
        // Index 1 is the second burst in the store, his, in meet room 1.
        assertEquals(1, MeetRoomApi.bursts(api.store).get(1).get("meet_room_id").getAsLong());
        String beaIm = bea.getAsJsonObject("user_info").getAsJsonObject("im_account").get("accid").getAsString();
        Wait.until(() -> !ImServer.notified(beaIm).isEmpty(), Duration.ofMillis(100));
        // The mutual notice reaches Bea's IM account.
        assertTrue(ImServer.notified(beaIm).get(0).getContent().contains("MEET_BURST_MUTUAL_NOTICE"));
        // The card closes and the room page it opened stays open.
        assertFalse(card.isShowing());
        assertFalse(room.isFinishing());
    }

    /** Holds the red packet's record button for two seconds: the voice is recorded, uploaded and confirmed. */
    private static void sayTheWords(Dialog packet) {
        shadowOf(Looper.getMainLooper()).idle(); // laid out where the finger goes
        View record = packet.findViewById(R.id.record_iv);
        int[] at = new int[2];
        // Finds the button's centre on screen, so both touch events land on it.
        record.getLocationOnScreen(at);
        at[0] += record.getWidth() / 2;
        at[1] += record.getHeight() / 2;
        // Both events share the down time, as one gesture needs; the up event's time is taken
        // after two seconds have passed.
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // idleFor moves the main looper's clock two seconds on while the finger is down, running
        // whatever the dialog scheduled in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    @Test
    public void theRoomsVoiceRedPacketIsTakenOnce() throws Exception {
        // Recording and storage permissions are granted up front, so no permission prompt stands
        // between the tap and the record button.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Ann is added with sex flag 0 and takes the packet herself.
        long me = signIn("Ann", 0);
        redPack();
        MeetRoomActivity meet = openMeetRoom();
        View icon = meet.findViewById(R.id.red_package_iv);
        // The packet icon shows because the room has a packet set.
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Dialog packet = ShadowDialog.getLatestDialog();
        assertTrue(packet instanceof MeetRedPackageRecordDialog);
        sayTheWords(packet);
        // Polls because the upload and confirm answer after the release.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RedPackageResultDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("20", ((TextView) result.findViewById(R.id.tvReward)).getText().toString());
        // Her balance in the store is 20, the packet's reward_amount.
        assertEquals(20, GiftApi.diamonds(api.store, me));
        // The icon hides once the packet is taken.
        assertEquals(View.GONE, icon.getVisibility());
        // Her voice is also sent into IM room 6001 as an attachment whose JSON contains
        // MEET_ROOM_VOICE.
        Wait.until(() -> ImServer.roomHistory("6001").stream().anyMatch(m -> m.getAttachment().toJson(false).contains("MEET_ROOM_VOICE")));
        result.dismiss();

        // The packet's link (as a push hands it) offers it again: the second confirm is refused and pays nothing.
        SchemeRouter.handleUri("wlmaybe://meet/room?room_id=1&key=%E6%81%AD%E5%96%9C%E5%8F%91%E8%B4%A2&flag=5&tips=say", null);
        pageStarted();
        // Waits for a new record dialog, not the one from the first round.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof MeetRedPackageRecordDialog && ShadowDialog.getLatestDialog() != packet);
        Dialog again = ShadowDialog.getLatestDialog();
        sayTheWords(again);
        Wait.until(() -> "\u4f60\u5df2\u9886\u53d6\u8fc7\u8fd9\u4e2a\u7ea2\u5305".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isShowing());
        // Still 20 after the second confirm.
        assertEquals(20, GiftApi.diamonds(api.store, me));
    }

    @Test
    public void aWomanClaimsHerDoneTaskOnce() throws Exception {
        long me = signIn("Ann", 0);
        // One task that needs a single burst and is worth 10.
        MeetRoomApi.setTasks(api.store, JsonParser.parseString("[{\"task_type\":\"LIT_ONCE\",\"task_desc\":\"Lit up once\",\"award_desc\":\"10 diamonds\","
                + "\"reward_amount\":10,\"burst_count\":1}]").getAsJsonArray());
        // Bob lights Ann once before the page opens, meeting the task's burst_count of 1.
        burst(inTheRoom("Bob", 1), me);
        MeetRoomActivity meet = openMeetRoom();
        ClickUtil.lastClickTime = 0; // no earlier tap within the page's double-tap guard
        meet.findViewById(R.id.task_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The task sheet is a DialogFragment found by its class-name tag; its list lives in its
        // dialog.
        DialogFragment tasks = (DialogFragment) meet.getSupportFragmentManager().findFragmentByTag(MeetRoomTaskDialog.class.getName());
        RecyclerView list = tasks.getDialog().findViewById(R.id.rv_list);
        // Polls because the task rows load after the sheet opens.
        Wait.until(() -> inList(list, R.id.button_txt) != null);
        assertEquals("Lit up once", ((TextView) inList(list, R.id.title_txt)).getText().toString());
        TextView claim = (TextView) inList(list, R.id.button_txt);
        assertEquals("\u9886\u53d6", claim.getText().toString());
        // The done task's button starts enabled.
        assertTrue(claim.isEnabled());

        claim.performClick();
        // Waits for the button's text to change once the claim is answered.
        Wait.until(() -> "\u5df2\u9886\u53d6".contentEquals(((TextView) inList(list, R.id.button_txt)).getText()));
        // 10, the task's reward_amount.
        assertEquals(10, GiftApi.diamonds(api.store, me));
        // The claimed button is disabled.
        assertFalse(inList(list, R.id.button_txt).isEnabled());
        inList(list, R.id.button_txt).performClick(); // a second claim is refused
        Wait.until(() -> "\u5956\u52b1\u5df2\u9886\u53d6".equals(ShadowToast.getTextOfLatestToast()));
        // Still 10 after the second tap.
        assertEquals(10, GiftApi.diamonds(api.store, me));
    }

    /** The button as drawn: the colour behind its word (left of it) and the word's colour that stands out most from it. */
    private static int[] drawn(Bitmap sheet, View button) {
        int[] at = new int[2];
        button.getLocationInWindow(at);
        at[0] -= button.getRootView().getLeft(); // the sheet's window lies where its gravity puts it
        at[1] -= button.getRootView().getTop();
        // The background is sampled halfway into the left padding at mid-height, where no text is
        // drawn, and the word starts out equal to it.
        int back = sheet.getPixel(at[0] + button.getPaddingLeft() / 2, at[1] + button.getHeight() / 2), word = back;
        // Scans the padded content area pixel by pixel and keeps the pixel that contrasts most
        // with the background as the word's colour.
        for (int x = at[0] + button.getPaddingLeft(); x < at[0] + button.getWidth() - button.getPaddingRight(); x++) {
            for (int y = at[1] + button.getPaddingTop(); y < at[1] + button.getHeight() - button.getPaddingBottom(); y++) {
                if (Screen.contrast(sheet.getPixel(x, y), back) > Screen.contrast(word, back)) word = sheet.getPixel(x, y);
            }
        }
        // Answers {background, word colour}.
        return new int[]{back, word};
    }

    /**
     * Native graphics draws real pixels into the bitmap, and the fixed screen qualifiers keep
     * sizes and positions stable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void theTaskSheetsButtonsAreReadableAsDrawn() throws Exception {
        long me = signIn("Ann", 0);
        MeetRoomApi.setTasks(api.store, JsonParser.parseString("[{\"task_type\":\"LIT_ONCE\",\"task_desc\":\"Lit up once\",\"reward_amount\":10,"
                + "\"burst_count\":1},{\"task_type\":\"LIT_FIVE\",\"task_desc\":\"Lit up five times\",\"reward_amount\":50,\"burst_count\":5}]").getAsJsonArray());
        burst(inTheRoom("Bob", 1), me);
        MeetRoomActivity meet = openMeetRoom();
        ClickUtil.lastClickTime = 0;
        meet.findViewById(R.id.task_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tasks = ((DialogFragment) meet.getSupportFragmentManager().findFragmentByTag(MeetRoomTaskDialog.class.getName())).requireDialog();
        RecyclerView list = tasks.findViewById(R.id.rv_list);
        // Waits until both task rows are in the adapter.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View sheet = Screen.layOut(tasks);
        TextView claim = list.getChildAt(0).findViewById(R.id.button_txt), notYet = list.getChildAt(1).findViewById(R.id.button_txt);
        // The first button's label, a space, then 1/5 on the second button for one burst out of
        // five.
        assertEquals("\u9886\u53d6 1/5", claim.getText() + " " + notYet.getText());
        Screen.assertUsable(claim, notYet);
        Bitmap drawn = Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the laid-out sheet into an ARGB bitmap, whose pixels drawn then samples.
        sheet.draw(new Canvas(drawn));
        int[] done = drawn(drawn, claim), undone = drawn(drawn, notYet);
        // Enabled and disabled buttons must differ in background colour.
        assertNotEquals(done[0], undone[0]); // enabled and disabled look different
        // Each button's word needs a contrast of at least 4.5 against its own background.
        assertTrue(Screen.contrast(done[1], done[0]) >= 4.5 && Screen.contrast(undone[1], undone[0]) >= 4.5);
    }

    /**
     * Native graphics and the fixed screen let the bottom bar's real size and the seat button's
     * usability be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void theHostTakesHisSeatFromTheBottomBarAndLeavesIt() throws Exception {
        // Record audio is granted so taking the seat can turn the microphone on.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // signIn returns Hal's uid, and he is made host of room 1 before his page opens.
        MeetRoomApi.setHost(api.store, 1, signIn("Hal", 1));
        MeetRoomActivity meet = openMeetRoom();
        ImageView seat = meet.findViewById(R.id.seat_action_iv);
        // The starting state: the bottom bar is visible and the manager reports him off the seat.
        Wait.until(() -> meet.findViewById(R.id.bottom_ll).getVisibility() == View.VISIBLE && !LantaRenManager.getInstance().isOnSeat());
        View page = Screen.layOut(meet);
        // A positive height shows the bar is laid out, not only marked visible.
        assertTrue(meet.findViewById(R.id.bottom_ll).getHeight() > 0);
        Screen.assertUsable(page, R.id.seat_action_iv);
        // Off the seat, the button shows the join drawable.
        assertEquals(R.drawable.icon_meet_room_join_seat, shadowOf(seat.getDrawable()).getCreatedFromResId());

        ClickUtil.lastClickTime = 0;
        seat.performClick();
        // Taking the seat goes through an apply dialog and its apply button.
        Dialog apply = ShadowDialog.getLatestDialog();
        assertTrue(apply instanceof LantaRenApplyDialog);
        apply.findViewById(R.id.tv_apply).performClick();
        Wait.until(() -> LantaRenManager.getInstance().isOnSeat());
        assertTrue(NERtcEx.getInstance().isLocalAudioEnabled()); // he speaks
        Screen.layOut(meet);
        // Once he is seated, both the seat button and the microphone status are checked.
        Screen.assertUsable(page, R.id.seat_action_iv, R.id.microphone_status_iv);
        assertEquals(R.drawable.icon_meet_room_leave_seat, shadowOf(seat.getDrawable()).getCreatedFromResId());

        // Reset again, or this tap, soon after the first, would fall inside the tap guard.
        ClickUtil.lastClickTime = 0;
        seat.performClick();
        Wait.until(() -> !LantaRenManager.getInstance().isOnSeat());
        // Leaving turns local audio off, puts back the join drawable and hides the microphone
        // status.
        assertFalse(NERtcEx.getInstance().isLocalAudioEnabled());
        assertEquals(R.drawable.icon_meet_room_join_seat, shadowOf(seat.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, meet.findViewById(R.id.microphone_status_iv).getVisibility());
    }

    /** The host's meet room page, re-created (a rotation) while he is in the room, still shows the bottom bar's seat to take. */
    @Test
    public void theHostsRecreatedPageStillShowsHisSeatToTake() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MeetRoomApi.setHost(api.store, 1, signIn("Hal", 1));
        openMeetRoom();
        // The meet page is the last controller opened.
        ActivityController<?> page = opened.get(opened.size() - 1);
        Wait.until(() -> ((MeetRoomActivity) page.get()).findViewById(R.id.seat_action_iv).isShown());

        // recreate destroys and rebuilds the activity on the same controller, so page.get()
        // returns the new instance afterwards.
        page.recreate();
        // The seat button must show again on the new instance while he is still in the room.
        Wait.until(() -> ((MeetRoomActivity) page.get()).findViewById(R.id.seat_action_iv).isShown());
    }

    /** The room's info as the server answers it, with its charm list and a not-live tip, keeps them through the parcel its page is opened with. */
    @Test
    public void theRoomsCharmListAndNoLiveTipTravelToItsPage() throws Exception {
        // No device sign-in here; Bea's login only supplies a token for the room request.
        JsonObject bea = api.store.login(api.store.addUser("13800000072", "Bea", 0));
        JsonObject body = new JsonObject();
        body.addProperty("meet_room_id", 1);
        // Room 1's info, as the server answers it, is then given the fields this test checks.
        JsonObject info = post("api/auth/meet/room", bea, body).getAsJsonObject("data");
        JsonArray charm = new JsonArray();
        charm.add(bea.getAsJsonObject("user_info"));
        // One charm user, Bea's user info, plus charm_num 12 and a no_live tip on the next lines.
        info.add("charm_users", charm);
        info.addProperty("charm_num", 12);
        info.add("no_live", JsonParser.parseString("{\"tip_msg\":\"not live\"}"));
        LantaRenCombineInfo room = JsonUtils.fromJson(info.toString(), LantaRenCombineInfo.class);
        Parcel parcel = Parcel.obtain();
        room.writeToParcel(parcel, 0);
        // Rewinds before reading, since a Parcel reads from its current position, which is at the
        // end after writing.
        parcel.setDataPosition(0);
        LantaRenCombineInfo copy = LantaRenCombineInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("Bea", copy.charm_users.get(0).nick_name);
        assertEquals(12, (int) copy.charm_num);
        assertEquals("not live", copy.no_live.getTip_msg());
        // The copy must still be a meet room.
        assertTrue(copy.isMeetRoom());
    }
}
