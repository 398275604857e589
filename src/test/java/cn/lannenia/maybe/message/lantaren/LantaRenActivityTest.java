/*
 * Drives the voice room page on a simulated device against a local API store and an IM stub, with
 * one account acting on this device and others acting from their own devices through posts to the
 * local API under their tokens. Rooms are opened from this device with openRoom and entered
 * through the room link with enter, which answers once the room manager reports being in the room.
 * The room manager and call state singletons and the IM stub outlive a test, so freshIm resets
 * them first and close leaves the room and drains the main looper before a page is destroyed.
 * Results are read both from the store's room record (members, seats, queue, collectors, name) and
 * from what the page shows.
 */
package cn.lannenia.maybe.message.lantaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.GiftBannerPopup;
import app.dialog.InputRoomPasswordDialog;
import app.dialog.LantaRenBgDialog;
import app.dravino.CallState;
import app.lantaren.emoticon.EmoticonDialog;
import app.json.JsonUtils;
import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenManager;
import app.net.observer.DefaultObserver;
import app.popup.EmoticonPopup;
import app.prefs.UserSession;
import app.router.SchemeRouter;
import app.util4.AppUtilKt;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.bean.VoiceSeatWaitUser;
import cn.lannenia.maybe.dialog.LantaRenHeartBeatSettingDialog;
import cn.lannenia.maybe.dialog.LantaRenWaitSeatListDialog;
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.maybe.message.voiceroom.adapter.SeatAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.api.GiftApi;
import stub.api.VoiceRoomListsApi;
import stub.im.ImServer;
import testing.LocalApi;

/**
 * Entering a voice room from its link (wlmaybe://voice/room/live?room_id=...): the room page loads
 * the live room by its id, and the listener is in its chat room and media channel, which the
 * server hears as the room's member; the collect button collects the room and a second tap takes it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own fresh store
     * through this field.
     */
    final ApiServer api = LocalApi.fresh();

    /**
     * Resets the three pieces of state the room page works against that outlive a single test.
     */
    @Before
    public void freshIm() {
        ImServer.reset(); // no room, member or message of an earlier test: the store's uids, and so the IM accounts, start again
        LantaRenManager.getInstance().leaveRoom(); // nor a room or call an earlier test left open, which refuses the room
        CallState.getInstance().reset();
    }

    /**
     * Sleeps 20 ms and then runs everything queued on the main looper, the given number of times,
     * so answers coming from background work get delivered; idle(5) waits at least 100 ms in all.
     */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Parses a store login answer into an AccountInfo and saves it as the signed-in account; the
     * latest call decides who this device is signed in as.
     */
    static AccountInfo login(JsonObject account) {
        AccountInfo info = JsonUtils.fromJson(account.toString(), AccountInfo.class);
        UserSession.saveAccount(info, true);
        return info;
    }

    /**
     * The anchor's room is created from this device with no password and default seating, then a
     * second account signs in and enters it through the link as a listener.
     */
    @Test
    public void aRoomLinkOpensTheRoomTheListenerIsInItAndCollectsItAndTakesItOutAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A bare activity serves as LantaRenApi's host.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        login(api.store.login(api.store.addUser("13800000002", "anchor", 0)));
        // A one-element array lets the anonymous observer hand the created room out, since
        // captured locals must be effectively final.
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
        // The IM client is initialised on the listener's account so the page enters the chat room
        // as the listener.
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token), null);
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<LantaRenActivity> roomPage = Robolectric.buildActivity(LantaRenActivity.class, page).setup();
        LantaRenActivity room = roomPage.get();
        // Entering is asynchronous; the page is checked only once the manager reports being in the
        // room.
        testing.Wait.until(() -> LantaRenManager.getInstance().isInRoom());

        assertTrue(LantaRenManager.getInstance().isInRoom());
        assertFalse(room.isFinishing());
        assertEquals(roomId, LantaRenManager.getInstance().getInfo().voice_room.getVoice_room_id());
        assertEquals(View.VISIBLE, room.binding.ivBottomSeatApply.getVisibility()); // a listener may apply for a seat
        assertEquals(View.GONE, room.binding.ivBottomMicrophone.getVisibility());
        // The listener is the room's only member: the anchor created the room through the API
        // without entering it.
        testing.Wait.until(() -> ("[" + me.uid + "]").equals(CallsApi.rooms(api.store).get(roomId).get("members").toString()));
        assertEquals("[" + me.uid + "]", CallsApi.rooms(api.store).get(roomId).get("members").toString());

        JsonObject served = CallsApi.rooms(api.store).get(roomId);
        room.binding.tvChatRoomCollect.performClick();
        // Waits for both sides of collecting: a collector on the server and the page's label
        // switching to its collected text.
        testing.Wait.until(() -> !CallsApi.collectors(served).isEmpty() && "已收藏".contentEquals(room.binding.tvChatRoomCollect.getText()));
        assertEquals("已收藏", room.binding.tvChatRoomCollect.getText().toString());
        room.binding.tvChatRoomCollect.performClick(); // the page now knows it is collected: this takes it out
        // The second tap removes the collector and puts back the uncollected label.
        testing.Wait.until(() -> CallsApi.collectors(served).isEmpty() && "收藏".contentEquals(room.binding.tvChatRoomCollect.getText()));
        assertEquals("收藏", room.binding.tvChatRoomCollect.getText().toString());
        LantaRenManager.getInstance().leaveRoom(); // a listener left in the room can't place calls in later tests
        // Lets the queued leave work run before the page is destroyed.
        idle(5);
        roomPage.pause().stop().destroy();
    }

    /**
     * In a room opened with FREEDOM seating, applying puts the listener on a seat without the
     * anchor approving.
     */
    @Test
    public void aListenerInAFreeSeatingRoomTakesASeatUnasked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        login(api.store.login(api.store.addUser("13800000002", "anchor", 0)));
        LantaRenCombineInfo[] created = {null};
        // FREEDOM as the serving argument makes the seating free.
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

        // Opens the apply sheet; its apply button sends the application.
        room.binding.ivBottomSeatApply.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply).performClick(); // the apply sheet's apply
        // Being seated shows as the microphone button appearing and the apply button going.
        testing.Wait.until(() -> room.binding.ivBottomMicrophone.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, room.binding.ivBottomMicrophone.getVisibility()); // seated: the microphone shows
        assertEquals(View.GONE, room.binding.ivBottomSeatApply.getVisibility());
        // The server's seat map contains the listener's uid.
        assertTrue(CallsApi.rooms(api.store).get(roomId).getAsJsonObject("seats").toString().contains(String.valueOf(me.uid)));
        LantaRenManager.getInstance().leaveRoom();
        idle(5);
        roomPage.pause().stop().destroy();
    }

    /** A listener who leaves while the server's seat answer is on its way is on no seat after (a seat kept would refuse every other room's link). */
    @Test
    public void aSeatAnswerComingAfterTheListenerLeftSeatsNobody() throws Exception {
        JsonObject ann = api.store.login(api.store.addUser("13800000002", "Ann", 0));
        JsonObject ben = api.store.login(api.store.addUser("13800000003", "Ben", 1));
        // A free seating room, so the server seats an application without approval.
        long roomId = openRoom(ann, "FREEDOM").voice_room.getVoice_room_id();
        ActivityController<LantaRenActivity> page = enter(ben, roomId);
        page.get().binding.ivBottomSeatApply.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply).performClick();
        // The loop below polls this seat map until it is no longer empty, at most 1000 tries of 20
        // ms.
        JsonObject seats = CallsApi.rooms(api.store).get(roomId).getAsJsonObject("seats");
        for (int i = 0; i < 1000 && seats.size() == 0; i++) Thread.sleep(20); // the server seats him; its answer waits for the main thread
        // A further 200 ms without idling the main looper keeps the seat answer queued, so it is
        // delivered only after leaveRoom below.
        Thread.sleep(200);
        LantaRenManager.getInstance().leaveRoom();
        // Idling now hands the late answer to a manager that has already left, which must not put
        // him on a seat.
        idle(5);
        assertFalse(LantaRenManager.getInstance().isOnSeat());
        page.pause().stop().destroy();
    }

    /** Another member's device in the room: in its IM chat room and reported entering; answers the live the room's calls name. */
    JsonObject enterFromDevice(long roomId, JsonObject member) throws Exception {
        // Puts the member into the room's IM chat room, named chatroom- followed by the room id,
        // under its uid and nick.
        ImServer.enterRoom("chatroom-" + roomId, member.get("uid").getAsString(), member.get("user_info").getAsJsonObject().get("nick_name").getAsString(), "", null);
        // The live body names the room and the store's current live record; it is posted as the
        // member's entering and returned for later posts.
        JsonObject live = new JsonObject();
        live.addProperty("voice_room_id", roomId);
        live.add("live_record_id", CallsApi.rooms(api.store).get(roomId).get("live_record_id"));
        // The post counts as done only when the answer holds status 1000.
        assertTrue(LocalApi.post("api/auth/voice/rooms/live/user/enter", member.get("acctk").getAsString(), live).contains("\"status\":1000"));
        return live;
    }

    /** A gift of 2 roses (30 diamonds each) in the room, sent from the giver's device. */
    void giveRoses(JsonObject live, JsonObject giver, long to) throws Exception {
        // Gift 7 costs 30 and the giver is given 100 diamonds, so 2 of them, 60 in all, fit the
        // balance.
        GiftApi.addGift(api.store, 7, "Rose", 30);
        GiftApi.setDiamonds(api.store, giver.get("uid").getAsLong(), 100);
        // A deep copy keeps the gift fields out of the caller's live body, which is reused for
        // other posts such as stopping the live.
        JsonObject gift = live.deepCopy();
        gift.addProperty("gift_id", 7);
        gift.addProperty("gift_num", 2);
        // son_uid names the receiver of the gift.
        gift.addProperty("son_uid", to);
        assertTrue(LocalApi.post("api/auth/tip/gift", giver.get("acctk").getAsString(), gift).contains("\"status\":1000"));
    }

    /**
     * Reads the current text of the page's TextView with that id.
     */
    static String shown(LantaRenActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The anchor creates and enters her room from her own device; the listener on this device sees
     * the end page when she stops the live from there.
     */
    @Test
    public void aListenerSeesTheEndWhenTheAnchorClosesTheRoomFromHerDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The room is created by a direct post with only a name, so this device's manager holds no
        // room of hers.
        JsonObject ann = api.store.login(api.store.addUser("13800000002", "Ann", 0)), open = new JsonObject();
        open.addProperty("room_name", "night radio");
        long roomId = JsonParser.parseString(LocalApi.post("api/auth/voice/rooms/create", ann.get("acctk").getAsString(), open))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("voice_room").get("voice_room_id").getAsLong();
        // Entering from her device makes the anchor one of the room's two members.
        JsonObject live = enterFromDevice(roomId, ann);

        AccountInfo ben = login(api.store.login(api.store.addUser("13800000003", "Ben", 1)));
        ((MainApplication) RuntimeEnvironment.getApplication()).initSdks(); // a signed-in start logs in to the IM
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        ActivityController<LantaRenActivity> roomPage = Robolectric.buildActivity(LantaRenActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Two members means the listener's entering has reached the server.
        testing.Wait.until(() -> CallsApi.rooms(api.store).get(roomId).getAsJsonArray("members").size() == 2);
        giveRoses(live, ann, ben.uid);
        // Stopping is posted from the anchor's device with the same live body.
        assertTrue(LocalApi.post("api/auth/voice/rooms/live/stop", ann.get("acctk").getAsString(), live).contains("\"status\":1000"));

        LantaRenActivity page = roomPage.get();
        // The end view is put into the page on stopping; the wait also needs the manager to have
        // left the room.
        testing.Wait.until(() -> page.findViewById(R.id.cs_live_end) != null && !LantaRenManager.getInstance().isInRoom());
        assertEquals("night radio", shown(page, R.id.tv_name));
        assertEquals("2", shown(page, R.id.tv_live_people_num)); // Ann and Ben took part
        // A live that lasted under a minute: 00:00 followed by two seconds digits.
        assertTrue(shown(page, R.id.tv_live_open_time).matches("00:00:\\d\\d"));
        // The listener's end page hides the income value.
        assertEquals(View.GONE, page.findViewById(R.id.tv_live_income_num).getVisibility()); // the income is the anchor's
        roomPage.pause().stop().destroy();
    }

    /**
     * The anchor closes her own room from the page's menu and gets an end summary with the gift
     * income, the duration and the two members, drawn on screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void theAnchorsSummaryShowsTheDiamondsDurationAndMembers() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccountInfo ann = login(api.store.login(api.store.addUser("13800000002", "Ann", 0)));
        // The IM client is initialised on the anchor's account, so the page on this device is the
        // anchor's.
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(ann.user_info.im_account.accid, ann.user_info.im_account.token), null);
        LantaRenCombineInfo[] created = {null};
        new LantaRenApi(home).createRoom(0L, "night radio", null, null, null, false, "", new DefaultObserver<LantaRenCombineInfo>() {
            @Override
            public void onNext(LantaRenCombineInfo info) {
                created[0] = info;
            }
        });
        testing.Wait.until(() -> created[0] != null);
        long roomId = created[0].voice_room.getVoice_room_id();
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        ActivityController<LantaRenActivity> roomPage = Robolectric.buildActivity(LantaRenActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        LantaRenActivity page = roomPage.get();
        testing.Wait.until(() -> LantaRenManager.getInstance().isInRoom());
        JsonObject ben = api.store.login(api.store.addUser("13800000003", "Ben", 1));
        // The second member enters from his device and gives the anchor 2 roses at 30 each, which
        // the summary must show as 60.
        giveRoses(enterFromDevice(roomId, ben), ben, ann.uid);
        testing.Wait.until(() -> CallsApi.rooms(api.store).get(roomId).getAsJsonArray("members").size() == 2);

        page.binding.ivMore.performClick(); // the top menu's last entry closes the room, once confirmed
        Dialog menu = ShadowDialog.getLatestDialog();
        testing.Screen.layOut(menu);
        // The menu's list is the first child of the dialog's content frame.
        RecyclerView entries = (RecyclerView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        // Taps the last entry, then the confirm button of the dialog it opens.
        entries.getChildAt(entries.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Waits for the end view and for the finish label's text the anchor's summary uses.
        testing.Wait.until(() -> page.findViewById(R.id.cs_live_end) != null && "关闭".equals(shown(page, R.id.tv_finish)));
        assertEquals("60金币", shown(page, R.id.tv_live_income_num));
        TextView income = testing.Screen.layOut(page).findViewById(R.id.tv_live_income); // drawn, over the room's picture
        int[] at = new int[2];
        income.getLocationInWindow(at);
        // The income label is shown, has a width, and lies fully on screen: its top below 0 and
        // its bottom no lower than Screen.HEIGHT.
        assertTrue(income.isShown() && income.getWidth() > 0 && at[1] > 0 && at[1] + income.getHeight() <= testing.Screen.HEIGHT);
        assertEquals(page.getString(R.string.income), income.getText().toString());
        assertEquals("2", shown(page, R.id.tv_live_people_num));
        assertTrue(shown(page, R.id.tv_live_open_time).matches("00:00:\\d\\d"));
        // Closing the room takes this device out of it too.
        assertFalse(LantaRenManager.getInstance().isInRoom());
        roomPage.pause().stop().destroy();
    }

    /** Ann opens a room (free seating or not) from this device; answers its info. */
    static LantaRenCombineInfo openRoom(JsonObject ann, String serving) throws InterruptedException {
        // The same as the three-argument form with no password.
        return openRoom(ann, serving, "");
    }

    /** Ann opens a room with the password (its MD5, as the open page sends it; "" for none). */
    static LantaRenCombineInfo openRoom(JsonObject ann, String serving, String password) throws InterruptedException {
        // Grants record-audio, builds a host activity and signs the owner in on this device before
        // creating, so the room is created as that owner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        login(ann);
        LantaRenCombineInfo[] created = {null};
        // serving picks the seating: FREEDOM for free seating, null for seating by application as
        // the other tests use it.
        new LantaRenApi(home).createRoom(0L, "night radio", null, null, serving, false, password, new DefaultObserver<LantaRenCombineInfo>() {
            @Override
            public void onNext(LantaRenCombineInfo info) {
                created[0] = info;
            }
        });
        // Blocks until the observer has received the room and answers it.
        testing.Wait.until(() -> created[0] != null);
        return created[0];
    }

    /** The user signs in on this device and enters the room from its link; answers the page once in the room. */
    static ActivityController<LantaRenActivity> enter(JsonObject user, long roomId) throws InterruptedException {
        // Leaves any room this device still holds, so an earlier page's room doesn't stand in the
        // way of this one.
        LantaRenManager.getInstance().leaveRoom();
        login(user);
        ((MainApplication) RuntimeEnvironment.getApplication()).initSdks(); // a signed-in start logs in to the IM
        // Routes the room link, builds the started page through setup and visible, and answers it
        // once the manager reports being in the room.
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        ActivityController<LantaRenActivity> page = Robolectric.buildActivity(LantaRenActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        testing.Wait.until(() -> LantaRenManager.getInstance().isInRoom());
        return page;
    }

    /** Who the page shows on each seat, by nick ("" for an empty seat). */
    static String seated(LantaRenActivity page) {
        // Appends each seat's nick, or nothing for an empty seat, followed by a bar: with the nine
        // seats the tests expect, the anchor on seat 0 and a member on seat 2 give
        // Ann||Ben|||||||.
        StringBuilder names = new StringBuilder();
        for (Object seat : ((SeatAdapter) page.binding.recyclerviewSeat.getAdapter()).getData()) {
            LantaRenSeat s = (LantaRenSeat) seat;
            // A seat counts as taken when isOn is true.
            names.append(s.isOn() ? s.user.nick : "").append('|');
        }
        return names.toString();
    }

    /**
     * Turns key, value pairs into a JSON body, converting each value with Gson:
     * body("live_record_id", 5, "apply_mike", 2) gives {"live_record_id":5,"apply_mike":2}. The
     * arguments must come in pairs with String keys, or the loop throws.
     */
    static JsonObject body(Object... pairs) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) body.add((String) pairs[i], new com.google.gson.Gson().toJsonTree(pairs[i + 1]));
        return body;
    }

    /**
     * Leaves the room, lets queued work run, then destroys the page unless it is already
     * destroyed.
     */
    static void close(ActivityController<LantaRenActivity> page) throws InterruptedException {
        LantaRenManager.getInstance().leaveRoom();
        idle(5);
        if (!page.get().isDestroyed()) page.pause().stop().destroy();
    }

    /**
     * In a free seating room, the anchor's page shows a seat another member takes through the API,
     * and a listener entering later loads both seats.
     */
    @Test
    public void aSeatBenTakesFromHisDeviceShowsOnAnnsPageAndCyEnteringAfterSeesBoth() throws Exception {
        JsonObject ann = api.store.login(api.store.addUser("13800000061", "Ann", 0));
        JsonObject ben = api.store.login(api.store.addUser("13800000062", "Ben", 1));
        JsonObject cy = api.store.login(api.store.addUser("13800000063", "Cy", 1));
        LantaRenCombineInfo room = openRoom(ann, "FREEDOM");
        long roomId = room.voice_room.getVoice_room_id();
        ActivityController<LantaRenActivity> page = enter(ann, roomId);
        // The anchor is on seat 0 once she has entered her own room.
        testing.Wait.until(() -> seated(page.get()).startsWith("Ann|"));

        // apply_mike is the seat index: 2 puts the applicant on the third seat, leaving seat 1
        // empty.
        assertTrue(LocalApi.post("api/auth/voice/rooms/mike/apply", ben.get("acctk").getAsString(),
                body("live_record_id", room.live_record.getLive_record_id(), "apply_mike", 2)).contains("\"status\":1000"));
        testing.Wait.until(() -> seated(page.get()).startsWith("Ann||Ben|"));
        assertEquals("Ann||Ben|||||||", seated(page.get()));
        // The anchor's page is closed before the next user enters on this device.
        close(page);

        ActivityController<LantaRenActivity> cysPage = enter(cy, roomId);
        testing.Wait.until(() -> seated(cysPage.get()).startsWith("Ann||Ben|"));
        assertEquals("Ann||Ben|||||||", seated(cysPage.get()));
        assertEquals(View.VISIBLE, cysPage.get().binding.ivBottomSeatApply.getVisibility()); // Cy is a listener
        close(cysPage);
    }

    /**
     * In a room without free seating an application waits for approval: first through the anchor's
     * applications sheet, then through the API after the applicant applies again from his page.
     */
    @Test
    public void annApprovingBensApplicationSeatsHimOnHerPageAndOnHis() throws Exception {
        JsonObject ann = api.store.login(api.store.addUser("13800000064", "Ann", 0));
        JsonObject ben = api.store.login(api.store.addUser("13800000065", "Ben", 1));
        LantaRenCombineInfo room = openRoom(ann, null);
        long roomId = room.voice_room.getVoice_room_id();
        long record = room.live_record.getLive_record_id();
        String benToken = ben.get("acctk").getAsString();
        // Applies for seat 3 before the anchor enters, so her sheet already lists him.
        LocalApi.post("api/auth/voice/rooms/mike/apply", benToken, body("live_record_id", record, "apply_mike", 3));
        ActivityController<LantaRenActivity> page = enter(ann, roomId);
        page.get().binding.csBottomApplyList.performClick();
        testing.Wait.until(() -> page.get().getSupportFragmentManager().findFragmentByTag(LantaRenWaitSeatListDialog.class.getName()) != null);
        // The applications sheet is a dialog fragment found by its class name as tag.
        View sheet = page.get().getSupportFragmentManager().findFragmentByTag(LantaRenWaitSeatListDialog.class.getName()).requireView();
        RecyclerView applied = sheet.findViewById(R.id.rv_list);
        testing.Wait.until(() -> applied.getAdapter().getItemCount() == 1);
        // Measures and lays out the list at 1080 by 1920 so its first row exists as a child view.
        applied.measure(0, 0);
        applied.layout(0, 0, 1080, 1920);
        // Checks the row, lets the selection settle, then taps the sheet's action to approve.
        applied.getChildAt(0).findViewById(R.id.ll_check).performClick();
        idle(2);
        sheet.findViewById(R.id.tv_action).performClick();
        // Approval puts him on seat 3: three bars follow the anchor's nick.
        testing.Wait.until(() -> seated(page.get()).startsWith("Ann|||Ben|"));
        assertTrue(ImServer.queue(room.chat_room.getNim_chat_room_id()).get(3).value.contains("\"nick\":\"Ben\"")); // what the room's members get
        close(page);

        // His device posts a cancel for the live record before he enters on this device.
        LocalApi.post("api/auth/voice/rooms/mike/cancel", benToken, body("live_record_id", record));
        ActivityController<LantaRenActivity> bensPage = enter(ben, roomId);
        bensPage.get().binding.ivBottomSeatApply.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply).performClick();
        // Without free seating, applying puts him in the server's queue and the microphone stays
        // hidden.
        testing.Wait.until(() -> VoiceRoomListsApi.queue(CallsApi.rooms(api.store).get(roomId)).size() == 1);
        assertEquals(View.GONE, bensPage.get().binding.ivBottomMicrophone.getVisibility());
        // The anchor's device approves him through the await operate call, naming him in
        // target_uid_list; his page then shows the microphone and the manager reports a seat.
        LocalApi.post("api/auth/voice/rooms/mike/await/operate", ann.get("acctk").getAsString(),
                body("live_record_id", record, "voice_room_id", roomId, "target_uid_list", new long[]{ben.get("uid").getAsLong()}));
        testing.Wait.until(() -> bensPage.get().binding.ivBottomMicrophone.getVisibility() == View.VISIBLE);
        assertTrue(LantaRenManager.getInstance().isOnSeat());
        close(bensPage);
    }

    /**
     * Making a listener a manager from the anchor's device switches his page's bottom bar while he
     * is in the room.
     */
    @Test
    public void benMadeAManagerByAnnGetsTheManagersBottomBar() throws Exception {
        JsonObject ann = api.store.login(api.store.addUser("13800000066", "Ann", 0));
        JsonObject ben = api.store.login(api.store.addUser("13800000067", "Ben", 1));
        long roomId = openRoom(ann, null).voice_room.getVoice_room_id();
        ActivityController<LantaRenActivity> page = enter(ben, roomId);
        LantaRenActivity bens = page.get();
        assertEquals(View.GONE, bens.binding.ivBottomSet.getVisibility());

        // operate 1 adds the target as a manager of the room.
        LocalApi.post("api/auth/voice/rooms/managers", ann.get("acctk").getAsString(),
                body("voice_room_id", roomId, "target_uid", ben.get("uid").getAsLong(), "operate", 1));
        // The settings and applications buttons appear and the seat apply button goes.
        testing.Wait.until(() -> bens.binding.ivBottomSet.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bens.binding.csBottomApplyList.getVisibility());
        assertEquals(View.GONE, bens.binding.ivBottomSeatApply.getVisibility());
        assertTrue(LantaRenManager.getInstance().getInfo().isManager());
        close(page);
    }

    /**
     * A member made a manager sees another member's application on the applications sheet as drawn
     * on screen and approves it onto seat 2.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void jonasMadeAManagerByMiraSeesOskarOnTheDrawnApplicationsSheetAndSeatsHim() throws Exception {
        JsonObject mira = api.store.login(api.store.addUser("13800000073", "Mira", 0));
        JsonObject jonas = api.store.login(api.store.addUser("13800000074", "Jonas", 1));
        JsonObject oskar = api.store.login(api.store.addUser("13800000075", "Oskar", 1));
        LantaRenCombineInfo room = openRoom(mira, null);
        long roomId = room.voice_room.getVoice_room_id();
        ActivityController<LantaRenActivity> page = enter(jonas, roomId);
        LocalApi.post("api/auth/voice/rooms/managers", mira.get("acctk").getAsString(),
                body("voice_room_id", roomId, "target_uid", jonas.get("uid").getAsLong(), "operate", 1));
        // Waits until the page's room info marks him a manager before opening the sheet.
        testing.Wait.until(() -> LantaRenManager.getInstance().getInfo().isManager());
        LocalApi.post("api/auth/voice/rooms/mike/apply", oskar.get("acctk").getAsString(),
                body("live_record_id", room.live_record.getLive_record_id(), "apply_mike", 2));
        page.get().binding.csBottomApplyList.performClick();
        testing.Wait.until(() -> page.get().getSupportFragmentManager().findFragmentByTag(LantaRenWaitSeatListDialog.class.getName()) != null);
        DialogFragment sheet = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag(LantaRenWaitSeatListDialog.class.getName());
        RecyclerView applied = sheet.requireView().findViewById(R.id.rv_list);
        testing.Wait.until(() -> applied.getAdapter().getItemCount() == 1);
        // Lays out the sheet's dialog so the row can be checked as drawn; its root also serves for
        // the action tap.
        View window = testing.Screen.layOut(sheet.requireDialog());
        testing.Screen.assertUsable(applied.getChildAt(0), R.id.iv_check, R.id.iv_avatar, R.id.tv_name);
        assertEquals("Oskar", ((TextView) applied.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        applied.getChildAt(0).findViewById(R.id.ll_check).performClick();
        idle(2);
        window.findViewById(R.id.tv_action).performClick();
        // Seat 1 empty and seat 2 taken by the applicant.
        testing.Wait.until(() -> seated(page.get()).contains("||Oskar|"));
        // The store's seat map keys seats by index as a string.
        assertEquals(oskar.get("uid").getAsLong(), CallsApi.rooms(api.store).get(roomId).getAsJsonObject("seats").get("2").getAsLong());
        close(page);
    }

    /**
     * A manager's settings menu offers the background and room settings entries, and the room
     * settings page saves the name and announcement to the store.
     */
    @Test
    public void benAManagerSavesTheRoomsSettingsFromHisSettingsButton() throws Exception {
        JsonObject ann = api.store.login(api.store.addUser("13800000073", "Ann", 0));
        JsonObject ben = api.store.login(api.store.addUser("13800000074", "Ben", 1));
        long roomId = openRoom(ann, null).voice_room.getVoice_room_id();
        // He is made a manager before entering, so his page starts with the manager's bar.
        LocalApi.post("api/auth/voice/rooms/managers", ann.get("acctk").getAsString(),
                body("voice_room_id", roomId, "target_uid", ben.get("uid").getAsLong(), "operate", 1));
        ActivityController<LantaRenActivity> page = enter(ben, roomId);
        page.get().binding.ivBottomSet.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        testing.Screen.layOut(menu);
        RecyclerView entries = (RecyclerView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, entries.getChildCount()); // the heart beat is the anchor's
        assertEquals("背景", ((TextView) entries.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("房间设置", ((TextView) entries.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The second entry starts the room settings page, built here from the started intent.
        entries.getChildAt(1).performClick();
        LantaRenSetActivity settings = Robolectric.buildActivity(LantaRenSetActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) settings.findViewById(R.id.et_room_name)).setText("night owls");
        ((EditText) settings.findViewById(R.id.et_room_announce)).setText("no shouting");
        ((EditText) settings.findViewById(R.id.et_room_welcome)).setText("welcome, owls");
        settings.findViewById(R.id.tv_room_set).performClick();
        // The settings page finishes once its save is answered; only then is the store read.
        testing.Wait.until(settings::isFinishing);
        assertEquals("night owls", CallsApi.rooms(api.store).get(roomId).get("room_name").getAsString());
        assertEquals("no shouting", CallsApi.rooms(api.store).get(roomId).get("room_announcement").getAsString());
        close(page);
    }

    /** A background on offer: one green pixel. */
    static final String GREEN = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPQ6w4HAAH7ARF0JhTpAAAAAElFTkSuQmCC";

    /** Whether the picture shows the green background (not its placeholder). */
    static boolean green(ImageView picture) {
        // True only for a RoundedDrawable whose source bitmap's top-left pixel equals the expected
        // packed ARGB value; a placeholder of another type or colour gives false.
        Drawable shown = picture.getDrawable();
        return shown instanceof RoundedDrawable && ((RoundedDrawable) shown).getSourceBitmap().getPixel(0, 0) == 0xFF2E8B57;
    }

    /**
     * A manager picks the offered background on the drawn sheet and saves a name from the settings
     * page; his room page shows both.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void jonasAManagerPicksABackgroundOnTheDrawnSheetAndSavesANameAndHisPageShowsBoth() throws Exception {
        // GREEN is the only background on offer, so the sheet lists one item.
        VoiceRoomListsApi.backgrounds(api.store).add(body("voice_room_bg_url", GREEN));
        JsonObject mira = api.store.login(api.store.addUser("13800000077", "Mira", 0));
        JsonObject jonas = api.store.login(api.store.addUser("13800000078", "Jonas", 1));
        long roomId = openRoom(mira, null).voice_room.getVoice_room_id();
        LocalApi.post("api/auth/voice/rooms/managers", mira.get("acctk").getAsString(),
                body("voice_room_id", roomId, "target_uid", jonas.get("uid").getAsLong(), "operate", 1));
        ActivityController<LantaRenActivity> page = enter(jonas, roomId);
        LantaRenActivity jonass = page.get();
        jonass.binding.ivBottomSet.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        testing.Screen.layOut(menu);
        ((RecyclerView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick(); // 背景
        // The first menu entry opens the background sheet, found by its class name as tag.
        testing.Wait.until(() -> jonass.getSupportFragmentManager().findFragmentByTag(LantaRenBgDialog.class.getName()) != null);
        DialogFragment sheet = (DialogFragment) jonass.getSupportFragmentManager().findFragmentByTag(LantaRenBgDialog.class.getName());
        RecyclerView offered = sheet.requireView().findViewById(R.id.rv_list);
        testing.Wait.until(() -> ((BaseQuickAdapter) offered.getAdapter()).getData().size() == 1);
        testing.Screen.layOut(sheet.requireDialog());
        // Waits until the row's image has loaded the background rather than its placeholder.
        testing.Wait.until(() -> green(offered.getChildAt(0).findViewById(R.id.iv_image)));
        testing.Screen.assertUsable(offered.getChildAt(0), R.id.iv_image);
        offered.getChildAt(0).performClick();
        // Picking it sets the room's background on his page.
        testing.Wait.until(() -> green(jonass.binding.ivRoomBg));

        // Reopens the menu; its second entry starts the settings page.
        jonass.binding.ivBottomSet.performClick();
        menu = ShadowDialog.getLatestDialog();
        testing.Screen.layOut(menu);
        ((RecyclerView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick(); // 房间设置
        LantaRenSetActivity settings = Robolectric.buildActivity(LantaRenSetActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) settings.findViewById(R.id.et_room_name)).setText("night owls");
        ((EditText) settings.findViewById(R.id.et_room_announce)).setText("no shouting");
        ((EditText) settings.findViewById(R.id.et_room_welcome)).setText("welcome, owls");
        settings.findViewById(R.id.tv_room_set).performClick();
        // The saved name reaches his page's title, and the background set before is still shown.
        testing.Wait.until(() -> "night owls".contentEquals(jonass.binding.tvChatRoomName.getText()));
        assertTrue(green(jonass.binding.ivRoomBg));
        testing.Screen.layOut(jonass);
        testing.Screen.assertUsable(jonass.binding.tvChatRoomName, jonass.binding.ivRoomBg);
        close(page);
    }

    /** In Mira's room with a password, which Jonas entered with it: his page re-reads the room's info without it. */
    @Test
    public void jonassPageShowsTheNameAndBackgroundMiraSavesFromHerDevice() throws Exception {
        VoiceRoomListsApi.backgrounds(api.store).add(body("voice_room_bg_url", GREEN));
        JsonObject mira = api.store.login(api.store.addUser("13800000079", "Mira", 0));
        JsonObject jonas = api.store.login(api.store.addUser("13800000080", "Jonas", 1));
        // The room's password is the MD5 of 1234; joining below sends the same digest.
        long roomId = openRoom(mira, null, AppUtilKt.md5("1234")).voice_room.getVoice_room_id();
        login(jonas);
        ((MainApplication) RuntimeEnvironment.getApplication()).initSdks(); // a signed-in start logs in to the IM
        // Joins through the password dialog's join call on a bare host activity, which starts the
        // room page.
        new InputRoomPasswordDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get()).joinRoom(roomId, AppUtilKt.md5("1234"));
        // peekNextStartedActivity leaves the intent queued for getNextStartedActivity below.
        testing.Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<LantaRenActivity> page = Robolectric.buildActivity(LantaRenActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        // Waits until the store lists his uid among the room's members.
        testing.Wait.until(() -> CallsApi.rooms(api.store).get(roomId).getAsJsonArray("members").contains(jonas.get("uid")));
        String miras = mira.get("acctk").getAsString();
        // The owner changes the name and background from her device; his page must reload the
        // room's info to show them.
        LocalApi.post("api/auth/voice/rooms/update", miras, body("voice_room_id", roomId, "room_name", "night owls"));
        LocalApi.put("api/auth/voice/rooms/background", miras, body("voice_room_id", roomId, "room_bg_img", GREEN));
        testing.Wait.until(() -> "night owls".contentEquals(page.get().binding.tvChatRoomName.getText()) && green(page.get().binding.ivRoomBg));
        assertEquals("night owls", page.get().binding.tvChatRoomName.getText().toString());
        close(page);
    }

    /**
     * A room input hint configured on the server shows in the page's message bar.
     */
    @Test
    public void theConfiguredInputHintShowsInTheRoomsBar() throws Exception {
        // Set on the store before the room is entered, so the page reads it on entering.
        CallsApi.setRoomInput(api.store, JsonParser.parseString("{\"placeholder_tip\":\"Say hi to the room\"}").getAsJsonObject());
        JsonObject ann = api.store.login(api.store.addUser("13800000075", "Ann", 0));
        JsonObject ben = api.store.login(api.store.addUser("13800000076", "Ben", 1));
        ActivityController<LantaRenActivity> page = enter(ben, openRoom(ann, null).voice_room.getVoice_room_id());
        assertEquals("Say hi to the room", page.get().binding.tvBottomMessage.getText().toString());
        assertTrue(page.get().binding.tvBottomMessage.isShown());
        close(page);
    }

    @Test
    public void aMemberEnteringARoomWithAnAnnouncementSeesIt() throws Exception {
        JsonObject ann = api.store.login(api.store.addUser("13800000068", "Ann", 0));
        JsonObject ben = api.store.login(api.store.addUser("13800000069", "Ben", 1));
        long roomId = openRoom(ann, null).voice_room.getVoice_room_id();
        // The announcement is saved before he enters, so his page shows it in a popup on entering.
        LocalApi.post("api/auth/voice/rooms/update", ann.get("acctk").getAsString(),
                body("voice_room_id", roomId, "room_name", "night radio", "room_announcement", "Songs at ten"));

        ActivityController<LantaRenActivity> page = enter(ben, roomId);
        testing.Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow announcement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(announcement.isShowing());
        assertEquals("Songs at ten", ((TextView) announcement.getContentView().findViewById(R.id.tv_announcements)).getText().toString());
        close(page);
    }

    /** The heart beat value the page shows on the seat, laid out; null while it shows none. */
    static String heartBeat(LantaRenActivity page, int index) {
        // Lays the page out so the seat's view holder exists, then answers the value text only
        // while the heart beat row is visible.
        testing.Screen.layOut(page);
        View seat = page.binding.recyclerviewSeat.findViewHolderForAdapterPosition(index).itemView;
        return seat.findViewById(R.id.ll_heart_beat).getVisibility() != View.VISIBLE ? null
                : ((TextView) seat.findViewById(R.id.tv_heart_beat_value)).getText().toString();
    }

    /**
     * Turning heart beat values on shows 0 on seated members; a gift to a seated member raises his
     * value, and clearing all sets it back to 0.
     */
    @Test
    public void aGiftToBenOnHisSeatShowsItsHeartBeatValueUntilAnnClearsIt() throws Exception {
        JsonObject ann = api.store.login(api.store.addUser("13800000070", "Ann", 0));
        JsonObject ben = api.store.login(api.store.addUser("13800000071", "Ben", 1));
        JsonObject cy = api.store.login(api.store.addUser("13800000072", "Cy", 1));
        LantaRenCombineInfo room = openRoom(ann, "FREEDOM");
        long roomId = room.voice_room.getVoice_room_id();
        long record = room.live_record.getLive_record_id();
        // Free seating, so applying for seat 1 seats him directly.
        LocalApi.post("api/auth/voice/rooms/mike/apply", ben.get("acctk").getAsString(), body("live_record_id", record, "apply_mike", 1));
        ActivityController<LantaRenActivity> page = enter(ann, roomId);
        LantaRenActivity anns = page.get();
        testing.Wait.until(() -> seated(anns).startsWith("Ann|Ben|"));
        anns.binding.ivBottomSet.performClick(); // the menu's third entry turns the heart beat values on and opens their settings
        Dialog menu = ShadowDialog.getLatestDialog();
        testing.Screen.layOut(menu);
        ((RecyclerView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        testing.Wait.until(() -> anns.getSupportFragmentManager().findFragmentByTag(LantaRenHeartBeatSettingDialog.class.getName()) != null);
        // Seat 1 shows 0 once the values are on.
        testing.Wait.until(() -> "0".equals(heartBeat(anns, 1)));

        // 2 roses at 30 each raise his value to 60 while the anchor's seat stays 0.
        GiftApi.addGift(api.store, 7, "Rose", 30);
        GiftApi.setDiamonds(api.store, cy.get("uid").getAsLong(), 100);
        LocalApi.post("api/auth/tip/gift", cy.get("acctk").getAsString(),
                body("live_record_id", record, "gift_id", 7, "gift_num", 2, "son_uid", ben.get("uid").getAsLong()));
        testing.Wait.until(() -> "60".equals(heartBeat(anns, 1)));
        assertEquals("0", heartBeat(anns, 0));

        View sheet = ((DialogFragment) anns.getSupportFragmentManager().findFragmentByTag(LantaRenHeartBeatSettingDialog.class.getName())).requireView();
        // Selects every seat in the settings sheet, clears, and confirms in the dialog that asks.
        sheet.findViewById(R.id.iv_select_all).performClick();
        sheet.findViewById(R.id.tv_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        testing.Wait.until(() -> "0".equals(heartBeat(anns, 1)));
        close(page);
    }

    /** Ann's heart beat settings, open as her room page is re-created (a rotation), come back listing her room's seats. */
    @Test
    public void theHeartBeatSettingsComeBackWithTheRoomsSeatsWhenThePageIsRecreated() throws Exception {
        JsonObject ann = api.store.login(api.store.addUser("13800000086", "Ann", 0));
        JsonObject ben = api.store.login(api.store.addUser("13800000087", "Ben", 1));
        LantaRenCombineInfo room = openRoom(ann, "FREEDOM");
        LocalApi.post("api/auth/voice/rooms/mike/apply", ben.get("acctk").getAsString(),
                body("live_record_id", room.live_record.getLive_record_id(), "apply_mike", 1));
        ActivityController<LantaRenActivity> page = enter(ann, room.voice_room.getVoice_room_id());
        testing.Wait.until(() -> seated(page.get()).startsWith("Ann|Ben|"));
        page.get().binding.ivBottomSet.performClick(); // the menu's third entry turns the heart beat values on and opens their settings
        Dialog menu = ShadowDialog.getLatestDialog();
        testing.Screen.layOut(menu);
        ((RecyclerView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        testing.Wait.until(() -> page.get().getSupportFragmentManager().findFragmentByTag(LantaRenHeartBeatSettingDialog.class.getName()) != null);

        // recreate replaces the page with a new one; the settings sheet must come back through the
        // fragment manager with the room's seats.
        page.recreate();
        RecyclerView seats = page.get().getSupportFragmentManager().findFragmentByTag(LantaRenHeartBeatSettingDialog.class.getName())
                .requireView().findViewById(R.id.rv_list);
        testing.Wait.until(() -> seats.getAdapter().getItemCount() >= 2);
        // Entry 1 is seat 1, held by the member seated there.
        assertEquals("Ben", ((LantaRenSeat) ((BaseQuickAdapter) seats.getAdapter()).getData().get(1)).user.nick);
        close(page);
    }

    /** Ann's sheet of seat applications, open as her room page is re-created (a rotation), comes back listing Ben's. */
    @Test
    public void theApplicationsSheetComesBackWithBensApplicationWhenThePageIsRecreated() throws Exception {
        JsonObject ann = api.store.login(api.store.addUser("13800000064", "Ann", 0));
        JsonObject ben = api.store.login(api.store.addUser("13800000065", "Ben", 1));
        LantaRenCombineInfo room = openRoom(ann, null);
        LocalApi.post("api/auth/voice/rooms/mike/apply", ben.get("acctk").getAsString(),
                body("live_record_id", room.live_record.getLive_record_id(), "apply_mike", 3));
        ActivityController<LantaRenActivity> page = enter(ann, room.voice_room.getVoice_room_id());
        page.get().binding.csBottomApplyList.performClick();
        testing.Wait.until(() -> page.get().getSupportFragmentManager().findFragmentByTag(LantaRenWaitSeatListDialog.class.getName()) != null);
        // The sheet is looked up after the recreate so its view belongs to the new page.
        page.recreate();
        View sheet = page.get().getSupportFragmentManager().findFragmentByTag(LantaRenWaitSeatListDialog.class.getName()).requireView();
        RecyclerView applied = sheet.findViewById(R.id.rv_list);
        testing.Wait.until(() -> applied.getAdapter().getItemCount() == 1);
        assertEquals("上麦申请：", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Ben", ((VoiceSeatWaitUser) ((BaseQuickAdapter) applied.getAdapter()).getData().get(0)).getNick());
        close(page);
    }

    /** Ben's own seat application, withdrawn from his queue sheet after his room page is re-created, lets him apply again. */
    @Test
    public void benWithdrawingHisApplicationFromTheRecreatedQueueSheetMayApplyAgain() throws Exception {
        JsonObject ann = api.store.login(api.store.addUser("13800000088", "Ann", 0));
        JsonObject ben = api.store.login(api.store.addUser("13800000089", "Ben", 1));
        LantaRenCombineInfo room = openRoom(ann, null);
        ActivityController<LantaRenActivity> page = enter(ben, room.voice_room.getVoice_room_id());
        page.get().binding.ivBottomSeatApply.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply).performClick(); // the apply sheet's apply
        JsonObject served = CallsApi.rooms(api.store).get(room.voice_room.getVoice_room_id());
        // Without free seating his application waits in the server's queue.
        testing.Wait.until(() -> VoiceRoomListsApi.queue(served).size() == 1);
        page.get().binding.ivBottomSeatApply.performClick(); // his application shows with its cancel
        testing.Wait.until(() -> page.get().getSupportFragmentManager().findFragmentByTag(LantaRenWaitSeatListDialog.class.getName()) != null);

        // Recreates with his queue sheet open, then taps the action on the restored sheet to
        // withdraw.
        page.recreate();
        page.get().getSupportFragmentManager().findFragmentByTag(LantaRenWaitSeatListDialog.class.getName())
                .requireView().findViewById(R.id.tv_action).performClick();
        // Waits for the toast text the page shows after withdrawing; the queue is then empty and
        // the manager allows applying again.
        testing.Wait.until(() -> "取消排麦成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, VoiceRoomListsApi.queue(served).size());
        assertTrue(LantaRenManager.getInstance().checkCanApplySeat());
        close(page);
    }

    /** Cy's room page, re-created (a rotation) while he listens in the room, still shows Ann and Ben on their seats. */
    @Test
    public void cysRecreatedPageShowsTheRoomsSeats() throws Exception {
        JsonObject ann = api.store.login(api.store.addUser("13800000090", "Ann", 0));
        JsonObject ben = api.store.login(api.store.addUser("13800000091", "Ben", 1));
        JsonObject cy = api.store.login(api.store.addUser("13800000092", "Cy", 1));
        LantaRenCombineInfo room = openRoom(ann, "FREEDOM");
        LocalApi.post("api/auth/voice/rooms/mike/apply", ben.get("acctk").getAsString(),
                body("live_record_id", room.live_record.getLive_record_id(), "apply_mike", 1));
        // He enters as a listener once the member is seated.
        ActivityController<LantaRenActivity> page = enter(cy, room.voice_room.getVoice_room_id());
        testing.Wait.until(() -> seated(page.get()).startsWith("Ann|Ben|"));

        page.recreate(); // the new page loads the room before it lists the seats
        testing.Wait.until(() -> page.get().binding.recyclerviewSeat.getAdapter() != null && seated(page.get()).startsWith("Ann|Ben|"));
        close(page);
    }

    /** Jonas's emoticon sheet, open as his room page is re-created (a rotation), comes back listing the room's emoticons. */
    @Test
    public void theEmoticonSheetComesBackWithTheRoomsEmoticonsWhenThePageIsRecreated() throws Exception {
        JsonObject mira = api.store.login(api.store.addUser("13800000077", "Mira", 0));
        JsonObject jonas = api.store.login(api.store.addUser("13800000078", "Jonas", 1));
        // Adds one voice room emoticon of GIF type.
        VoiceRoomListsApi.addEmoticon(api.store, "VOICE_ROOM", 1, "\u5fae\u7b11", "GIF", "http://img/smile.gif");
        ActivityController<LantaRenActivity> page = enter(jonas, openRoom(mira, "FREEDOM").voice_room.getVoice_room_id());
        page.get().findViewById(R.id.iv_bottom_emotion).performClick();
        testing.Wait.until(() -> page.get().getSupportFragmentManager().findFragmentByTag(EmoticonDialog.class.getName()) != null);
        page.recreate();
        // The restored sheet, found by its class name after the recreate, must have reloaded the
        // single emoticon.
        EmoticonDialog again = (EmoticonDialog) page.get().getSupportFragmentManager().findFragmentByTag(EmoticonDialog.class.getName());
        testing.Wait.until(() -> again.getAdapter().getData().size() == 1);
        assertEquals("\u5fae\u7b11", again.getAdapter().getData().get(0).name);
        close(page);
    }

    /**
     * A gift to a seated member shows a banner on his page, and an emoticon he plays shows as a
     * popup placed over his seat's avatar.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void piasGiftShowsItsBannerOnJonassPageAndHisEmojiPlaysOverHisSeat() throws Exception {
        JsonObject mira = api.store.login(api.store.addUser("13800000077", "Mira", 0));
        JsonObject jonas = api.store.login(api.store.addUser("13800000078", "Jonas", 1));
        JsonObject pia = api.store.login(api.store.addUser("13800000079", "Pia", 0));
        VoiceRoomListsApi.addEmoticon(api.store, "VOICE_ROOM", 1, "\u5fae\u7b11", "GIF", "http://img/smile.gif");
        long roomId = openRoom(mira, "FREEDOM").voice_room.getVoice_room_id();
        ActivityController<LantaRenActivity> page = enter(jonas, roomId);
        LantaRenActivity jonass = page.get();
        jonass.binding.ivBottomSeatApply.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply).performClick();
        // Free seating, so he is seated without approval.
        testing.Wait.until(LantaRenManager.getInstance()::isOnSeat);

        // Another member enters from her device and gives him 2 roses.
        giveRoses(enterFromDevice(roomId, pia), pia, jonas.get("uid").getAsLong());
        // Waits for the latest popup to be the gift banner, which names the giver and the
        // receiver.
        testing.Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof GiftBannerPopup);
        GiftBannerPopup banner = (GiftBannerPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(banner.isShowing());
        assertEquals("Pia", banner.binding.tvNick.getText().toString());
        assertEquals("\u9001\u7ed9 Jonas", banner.binding.tvContent.getText().toString());

        testing.Screen.layOut(jonass).findViewById(R.id.iv_bottom_emotion).performClick();
        testing.Wait.until(() -> jonass.getSupportFragmentManager().findFragmentByTag(EmoticonDialog.class.getName()) != null);
        EmoticonDialog emoticons = (EmoticonDialog) jonass.getSupportFragmentManager().findFragmentByTag(EmoticonDialog.class.getName());
        // The emoticon sheet loads its list asynchronously; its first row is tapped once the list
        // holds one entry.
        testing.Wait.until(() -> emoticons.getAdapter().getData().size() == 1);
        ((RecyclerView) testing.Screen.layOut(emoticons.requireDialog()).findViewById(R.id.rv_list)).getChildAt(0).performClick();
        testing.Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof EmoticonPopup);
        EmoticonPopup played = (EmoticonPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(played.isShowing());
        int[] avatar = new int[2];
        // Screen position of the avatar on the seat the manager reports him on.
        jonass.binding.recyclerviewSeat.findViewHolderForAdapterPosition(LantaRenManager.getInstance().getCurrentSeat().index)
                .itemView.findViewById(R.id.avatar_view).getLocationOnScreen(avatar);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) played.getContentView().getRootView().getLayoutParams();
        // The popup sits at the avatar's position plus its padding on both axes.
        assertEquals(avatar[0] + played.padding, at.x); // over his seat's avatar
        assertEquals(avatar[1] + played.padding, at.y);
        close(page);
    }
}
