/*
 * Checks the chat-room and meet-room flows against a local API server and an in-memory IM server.
 * Each test signs in, starts the SDKs, binds `ChatService` to a Robolectric-built instance, and
 * opens `MainActivity`. A room is then reached by a scheme link or by the message tab's entries,
 * driven through its views and dialogs, and checked both on screen and in `api.store` and
 * `ImServer` (members, history, gifts, packets, mentions). `opened` records every activity
 * controller, with the main page at index 0, so `close` can dismiss dialogs and then tear the
 * activities down. A room page found by `roomPageStarted` must already be in the IM room.
 */
package app.chatroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat2.MessageTabFragment;
import app.chat2.RecentContactFragment;
import app.dialog.LuckyRedPackageOpenDialog;
import app.dialog.LuckyRedPacketDialog;
import app.dialog.MeetBurstDialog;
import app.dialog.MeetRedPackageRecordDialog;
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
import cn.lannenia.maybe.dialog.MeetRoomTaskDialog;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.chatroom.ChatRoomActivity;
import cn.lannenia.maybe.message.meet.MeetRoomActivity;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
import stub.api.ChatRoomApi;
import stub.api.GiftApi;
import stub.api.MeetRoomApi;
import stub.api.RedPacketApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/** The server's chat rooms open, with their IM room entered, from a wlmaybe://chat/chatroom link and from the message tab's room entry; in a room a gift goes
 * ten at a time and shows in the room's banner, and red packets are sent and opened; the room's entry counts who is on its page; the tab's meet-room entry opens the meet room. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomHallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Index 0 is always the main page; room pages are appended after it, which `opened.remove(1)`
     * and `opened.get(opened.size() - 1)` rely on.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The IM service, created here rather than by the system, so the app's bind can be answered
     * with its binder.
     */
    private ServiceController<ChatService> service;
    private ApiServer api;
    /**
     * The server's room, added first in each test; its id is checked against the page's room.
     */
    private JsonObject room;
    /**
     * The user's IM account id, used to check IM room membership and to address notifications.
     */
    private String me;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Before
    public void signInOnTheMainPage() {
        api = LocalApi.fresh();
        // `ImServer` is reached through static calls, so its rooms, members and history are
        // cleared for each test.
        ImServer.reset();
        room = ChatRoomApi.addRoom(api.store, "Hall");
        JsonObject account = api.store.login(api.store.addUser("13800000051", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        // The IM identity comes from `user_info.im_account` in the login response, not from the
        // top-level account.
        JsonObject im = account.getAsJsonObject("user_info").getAsJsonObject("im_account");
        me = im.get("accid").getAsString();
        AppPrefs.markPrivacyAgreed(); // the application starts its SDKs and the IM with the saved session
        ((MainApplication) app).initSdks();
        service = Robolectric.buildService(ChatService.class).create();
        // Makes a `bindService` call for `ChatService` get this service's binder instead of no
        // connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.get().onBind(null));
        // Index 0 of `opened`.
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        // Drops activities started while the main page set up, so the next started activity is one
        // a test caused.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void close() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss(); // the gift sheet hears events until it goes
        // Teardown follows the order of opening, so the main page goes first.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        service.destroy();
        // Leaves any voice room a test entered, since the manager is a shared instance.
        LantaRenManager.getInstance().leaveRoom();
        UserSession.signOut();
    }

    /** The room page that the app starts next, opened, after the user has entered its IM room. */
    private ChatRoomActivity roomPageStarted() throws InterruptedException {
        // A one-element array lets the lambda hand the intent out, as a lambda cannot assign a
        // local.
        Intent[] started = new Intent[1];
        // `getNextStartedActivity` removes what it returns, so this polls until the room page's
        // start is recorded.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ChatRoomActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<ChatRoomActivity> page = Robolectric.buildActivity(ChatRoomActivity.class, started[0]).setup();
        opened.add(page);
        // Runs the page's posted work, which includes entering the IM room checked next.
        shadowOf(Looper.getMainLooper()).idle();
        // 5001 is the IM room id both entry paths carry; exactly one member matches the user's
        // account id.
        assertEquals(1, ImServer.roomMembers("5001", List.of(me)).size());
        return page.get();
    }

    private ChatRoomActivity openByLink() throws InterruptedException {
        // The link names room 1, IM room 5001 and the name; a null second argument is accepted
        // here.
        SchemeRouter.handleUri("wlmaybe://chat/chatroom?room_id=1&im_room_id=5001&name=Hall", null);
        return roomPageStarted();
    }

    @Test
    public void theLinkOpensTheRoom() throws Exception {
        ChatRoomActivity page = openByLink();
        assertEquals(room.get("id").getAsLong(), page.room.id);
        assertEquals("Hall", page.room.name);
    }

    @Test
    public void backClosesTheOpenEmojiPanelAndKeepsTheRoom() throws Exception {
        ChatRoomActivity page = openByLink();
        // Opens the emoji panel so the back press has a panel to close.
        page.findViewById(R.id.iv_emoji).performClick();
        assertTrue(page.chatDelegate.inputPanel.isPanelShown());

        // The first back press goes to the open panel, so the page must stay.
        page.onBackPressed();
        assertFalse(page.chatDelegate.inputPanel.isPanelShown());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theMessageTabsRoomEntryOpensTheRoom() throws Exception {
        MainActivity main = (MainActivity) opened.get(0).get();
        main.findViewById(R.id.cs_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecentContactFragment tab = ((MessageTabFragment) main.messageFragment).recentContactFragment;
        // The tab's room bindings stay null until the server's room list arrives.
        waitFor(() -> tab.chatRoomBindings != null);
        assertEquals("Hall", tab.chatRoomBindings.get(0).tvNickName.getText().toString());

        tab.chatRoomBindings.get(0).getRoot().performClick();
        assertEquals(5001L, roomPageStarted().room.nim_room_id);
    }

    @Test
    public void aGiftGoesTenAtATimeToAMember() throws Exception {
        long bob = api.store.addUser("13800000052", "Bob", 1).get("uid").getAsLong();
        // Gift 7 with 3 as its last argument; the diamond check below spends 3 for each gift.
        GiftApi.addGift(api.store, 7, "Rose", 3);
        GiftApi.setDiamonds(api.store, UserSession.getUid(), 100);
        ChatRoomActivity page = openByLink();
        // Item 0 of Bob's menu opens the gift sheet as a dialog.
        bobsMenu(page, bob).getChildAt(0).performClick();

        Dialog gifts = ShadowDialog.getLatestDialog();
        // The count list's adapter is set only once the sheet has loaded its gifts.
        waitFor(() -> ((RecyclerView) gifts.findViewById(R.id.rv_count)).getAdapter() != null);
        RecyclerView grid = gifts.findViewById(R.id.recyclerview);
        RecyclerView counts = gifts.findViewById(R.id.rv_count);
        // Both lists need a layout pass before their rows exist as children.
        for (RecyclerView list : new RecyclerView[]{grid, counts}) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 600);
        }
        grid.getChildAt(0).performClick();
        // The second count option is the ten the test sends; its label is checked before the tap.
        View ten = counts.getChildAt(1);
        assertEquals("10", ((TextView) ten.findViewById(R.id.tv_count)).getText().toString());
        ten.performClick();
        gifts.findViewById(R.id.tv_send).performClick();
        // The server records the gift under the receiver's uid once the send succeeds.
        waitFor(() -> GiftApi.received(api.store).containsKey(bob));

        assertEquals(10, GiftApi.received(api.store).get(bob).get(0).get("gift_num").getAsInt());
        // 100 diamonds minus 10 gifts at 3 each leaves 70.
        assertEquals(70, GiftApi.diamonds(api.store, UserSession.getUid()));
        // the server posts the gift to the room, where its banner shows who sent it to whom
        waitFor(() -> page.chatDelegate.giftPopupLeft != null && page.chatDelegate.giftPopupLeft.isShowing());
        assertEquals("Ann", page.chatDelegate.giftPopupLeft.binding.tvNick.getText().toString());
        // The content line, checked here to end with the receiver's name.
        assertEquals("\u9001\u7ed9 Bob", page.chatDelegate.giftPopupLeft.binding.tvContent.getText().toString());
    }

    /** Bob, in the room, says hi there; the user taps his avatar on it: his menu's items. */
    private ViewGroup bobsMenu(ChatRoomActivity page, long bob) {
        // Puts Bob into IM room 5001 so his message comes from a room member.
        ImServer.enterRoom("5001", String.valueOf(bob), "Bob", "", null);
        ChatRoomMessage hi = ChatRoomMessageBuilder.createChatRoomTextMessage("5001", "hi");
        // The sender's uid, gender and nickname travel in the message's remote extension under
        // `info`.
        Map<String, Object> info = new HashMap<>(Map.of("uid", bob, "gender", 1, "nickName", "Bob"));
        hi.setFromAccount(String.valueOf(bob));
        hi.setRemoteExtension(new HashMap<>(Map.of("info", info)));
        // The message reaches the page through the IM server, as any other member's message would.
        ImServer.sendToRoom(hi);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView messages = page.findViewById(R.id.rv_list);
        messages.measure(0, 0);
        messages.layout(0, 0, 1080, 1920);
        // The last row is the "hi" just sent; tapping its avatar opens the member menu.
        messages.findViewHolderForAdapterPosition(messages.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.avatar_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu items sit in `ll_content`: item 0 sends a gift, item 1 adds a mention.
        return ShadowDialog.getLatestDialog().findViewById(R.id.ll_content);
    }

    /** @TA on Bob's menu puts him in the input; the text sent reaches the room and the server holds the mention of Bob. */
    @Test
    public void anAtToAMemberIsSentAndTheServerHoldsIt() throws Exception {
        long bob = api.store.addUser("13800000052", "Bob", 1).get("uid").getAsLong();
        ChatRoomActivity page = openByLink();
        // Item 1 puts the mention of Bob into the input, so "hello" is appended after it.
        bobsMenu(page, bob).getChildAt(1).performClick();
        EditText input = page.findViewById(R.id.et_message);
        input.append("hello");
        page.findViewById(R.id.tv_send).performClick();
        // The server records a mention only after the send goes through.
        waitFor(() -> !ChatRoomApi.mentions(api.store).isEmpty());

        JsonObject mention = ChatRoomApi.mentions(api.store).get(0);
        // `at_uids` is a JSON array of the mentioned uids; with Bob's uid 7 it would read "[7]".
        assertEquals("[" + bob + "]", mention.get("at_uids").toString());
        assertEquals(UserSession.getUid(), mention.get("uid").getAsLong());
        List<ChatRoomMessage> history = ImServer.roomHistory("5001");
        // The room's last message holds the mention text followed by what was typed.
        assertEquals("@Bob hello", history.get(history.size() - 1).getContent());
    }

    /** A packet that Bob sent to the room is opened once by the user (a double tap on open); the user's own packet from the room page
     * is refused while short of coins, then paid for and posted to the room. */
    @Test
    public void aRoomPacketIsOpenedOnceAndSentOnlyWithTheCoinsForIt() throws Exception {
        long bob = api.store.addUser("13800000052", "Bob", 1).get("uid").getAsLong();
        long uid = UserSession.getUid();
        // Gives Bob the 100 diamonds his packet costs.
        GiftApi.setDiamonds(api.store, bob, 100);
        ChatRoomActivity page = openByLink();
        ImServer.enterRoom("5001", String.valueOf(bob), "Bob", "", null);
        // A packet of 100 diamonds in 2 shares for room 1, with the message "lucky" that the open
        // dialog is matched on.
        RedPacketApi.sendToRoom(api.store, bob, 1, "DIAMOND", 100, 2, "lucky");
        shadowOf(Looper.getMainLooper()).idle();
        // Leaves the user holding 50 diamonds, which the two sends below are checked against.
        opensThePacketOnce(page, uid);

        page.findViewById(R.id.iv_red_packet).performClick();
        LuckyRedPacketDialog dialog = (LuckyRedPacketDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cost_count_et)).setText("60");
        ((EditText) dialog.findViewById(R.id.etPackageCount)).setText("2");
        ((EditText) dialog.findViewById(R.id.etMessage)).setText("mine");
        // Sending 60 with 50 held must be refused.
        dialog.findViewById(R.id.tvSend).performClick();
        waitFor(() -> "\u94bb\u77f3\u4e0d\u8db3".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("\u94bb\u77f3\u4e0d\u8db3", ShadowToast.getTextOfLatestToast());
        // On refusal the dialog stays open, so the amount can be changed and sent again.
        assertTrue(dialog.isShowing());
        // Still only Bob's packet; the refused send stored nothing.
        assertEquals(1, RedPacketApi.packets(api.store).size());
        ((EditText) dialog.findViewById(R.id.cost_count_et)).setText("40");
        // 40 fits within 50, so this send goes through and closes the dialog.
        dialog.findViewById(R.id.tvSend).performClick();
        waitFor(() -> !dialog.isShowing());
        // Index 1 is the user's packet, stored after Bob's.
        JsonObject packet = RedPacketApi.packets(api.store).get(1);
        // Total 40, room 1, and 50 − 40 = 10 diamonds left, checked together.
        assertEquals("[40, 1, 10]", "[" + packet.get("total_amount") + ", " + packet.get("chat_room_id") + ", " + GiftApi.diamonds(api.store, uid) + "]");
        List<ChatRoomMessage> history = ImServer.roomHistory("5001");
        // The room's last message carries the new packet's id, 2, in its attachment.
        assertTrue(history.get(history.size() - 1).getAttachment().toJson(false).contains("\"id\":2"));
    }

    /** Bob's packet, a double tap on its open button taking one share of it, credited once. */
    private void opensThePacketOnce(ChatRoomActivity page, long uid) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.rv_list);
        // The packet's row arrives later, so the list is laid out again on each poll until it
        // shows.
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.findViewById(R.id.ll_content_red_package) != null;
        });
        list.findViewById(R.id.ll_content_red_package).performClick();
        // The dialog is matched by its message so that an earlier dialog is not taken for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckyRedPackageOpenDialog
                && "lucky".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText()));
        View open = ShadowDialog.getLatestDialog().findViewById(R.id.ivOpen);
        open.performClick();
        // A second tap straight after the first; the checks below expect a single credit.
        open.performClick();
        // Advances the main looper by two seconds so that work the dialog posted with a delay
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // Waits for both the credit on the server and the row's opened label.
            return GiftApi.diamonds(api.store, uid) > 0 && list.findViewById(R.id.tv_red_package_opened).getVisibility() == View.VISIBLE;
        });
        // Leaves time for a credit from the second tap to land, so the check below would catch it.
        Thread.sleep(200);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_red_package_opened).getVisibility());
        // Of 100 in 2 shares, the user is expected to hold 50; a second credit would give more.
        assertEquals(50, GiftApi.diamonds(api.store, uid));
    }

    /** A user who enters the room after Bob sent a packet there sees it in the room's history, and opens it once. */
    @Test
    public void aPacketSentBeforeTheUserCameIsOpenedOnce() throws Exception {
        long bob = api.store.addUser("13800000052", "Bob", 1).get("uid").getAsLong();
        GiftApi.setDiamonds(api.store, bob, 100);
        ImServer.enterRoom("5001", String.valueOf(bob), "Bob", "", null);
        // The packet goes to the room before the user opens it, so the page must show it from the
        // room's history.
        RedPacketApi.sendToRoom(api.store, bob, 1, "DIAMOND", 100, 2, "lucky");
        opensThePacketOnce(openByLink(), UserSession.getUid());
    }

    /** While the user is on the room's page, the message tab's entry for the room counts them in its tip; closing the page takes them off. */
    @Test
    public void theRoomEntryCountsTheUserOnTheRoomPage() throws Exception {
        // The room page becomes index 1 of `opened`.
        openByLink();
        MainActivity main = (MainActivity) opened.get(0).get();
        main.findViewById(R.id.cs_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecentContactFragment tab = ((MessageTabFragment) main.messageFragment).recentContactFragment;
        // The entry's online tip is hidden until the server reports someone on the room page.
        waitFor(() -> tab.chatRoomBindings != null && tab.chatRoomBindings.get(0).onlineTipCs.getVisibility() == View.VISIBLE);
        // The count is 1: the user alone is on the page.
        assertEquals("1人在线", tab.chatRoomBindings.get(0).onlineTipTxt.getText().toString());

        // Destroying the room page should tell the server that the user left it.
        opened.remove(1).pause().stop().destroy();
        waitFor(() -> ChatRoomApi.onPage(api.store, 1).isEmpty());
        assertTrue(ChatRoomApi.onPage(api.store, 1).isEmpty());
    }

    /** The message tab shows the server's meet room, and its entry opens the meet-room page, which enters the room; her task entry opens the tasks' sheet; a burst notice shows its card over the room. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void theMessageTabsMeetRoomEntryOpensTheMeetRoom() throws Exception {
        MainActivity main = (MainActivity) opened.get(0).get();
        main.findViewById(R.id.cs_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecentContactFragment tab = ((MessageTabFragment) main.messageFragment).recentContactFragment;
        waitFor(() -> tab.meetRoomBindings != null);
        // The tab's meet-room entry shows the expected title.
        assertEquals("\u76f8\u4eb2\u623f", tab.meetRoomBindings.get(0).tvNickName.getText().toString());

        tab.meetRoomBindings.get(0).getRoot().performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MeetRoomActivity.class.getName(), started[0].getComponent().getClassName());
        opened.add(Robolectric.buildActivity(MeetRoomActivity.class, started[0]).setup());
        // Meet room 1, whose member list fills as the page enters the room.
        JsonObject room = MeetRoomApi.rooms(api.store).get(1L);
        waitFor(() -> room.getAsJsonArray("members").size() > 0);
        assertEquals(UserSession.getUid(), room.getAsJsonArray("members").get(0).getAsLong());
        // 6001 is the meet room's IM room, which the user must have entered.
        assertEquals(1, ImServer.roomMembers("6001", List.of(me)).size());

        // The last controller in `opened` is the meet room page just built.
        MeetRoomActivity meet = (MeetRoomActivity) opened.get(opened.size() - 1).get();
        waitFor(() -> ((RecyclerView) meet.findViewById(R.id.rv_list)).getAdapter() != null);
        // The page, laid out, is saved as "meet_room" and checked for the listed views.
        View page = Screen.layOut(meet);
        Screen.save(page, "meet_room");
        Screen.assertUsable(page, R.id.btn_back, R.id.tv_title, R.id.online_count_tv, R.id.iv_seat_empty, R.id.task_iv);
        ClickUtil.lastClickTime = 0; // no earlier tap within the page's double-tap guard
        meet.findViewById(R.id.task_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The task sheet is a `DialogFragment` added under its class name as its tag.
        DialogFragment tasks = (DialogFragment) meet.getSupportFragmentManager().findFragmentByTag(MeetRoomTaskDialog.class.getName());
        View sheet = Screen.layOut(tasks.getDialog());
        Screen.save(sheet, "meet_task");
        Screen.assertUsable(sheet, R.id.title_txt, R.id.close_img, R.id.rv_list);
        sheet.findViewById(R.id.close_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the sheet removes its fragment.
        assertFalse(tasks.isAdded());

        // The server's burst notice (sent here by the test) shows its card over the room: her avatar, name and tip, the burst and close buttons.
        JsonObject bea = api.store.addUser("13800000052", "Bea", 0);
        CustomNotification notice = new CustomNotification();
        // Addressed to the user's IM account, so the notice reaches this session.
        notice.setSessionId(me);
        // A burst notice for meet room 1 that names Bea by her uid from the store.
        notice.setContent("{\"msg_type\":\"MEET_BURST_NOTICE\",\"msg_data\":{\"meet_room_id\":1,\"burst_info\":{\"tip\":\"She waits for your light\","
                + "\"user_one\":{\"uid\":" + bea.get("uid").getAsLong() + ",\"sex\":0,\"nick_name\":\"Bea\"}}}}");
        ImServer.notify(notice);
        // Runs the notice's handling on the main thread, which shows the burst dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog burst = ShadowDialog.getLatestDialog();
        assertTrue(burst instanceof MeetBurstDialog && burst.isShowing());
        View card = Screen.layOut(burst);
        Screen.save(card, "meet_burst");
        Screen.assertUsable(card, R.id.burst_avatar_img, R.id.burst_name_txt, R.id.burst_desc_txt, R.id.burst_txt, R.id.close_img);
        card.findViewById(R.id.close_img).performClick();
        assertFalse(burst.isShowing());
    }

    /** A meet room link with a voice red packet (as a push or banner hands it) opens the room, which shows the packet's words to say and its hold-to-say button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void aMeetRoomLinkWithARedPacketShowsTheWordsToSay() throws Exception {
        // The link must be handled; its key and tips are URL-encoded text, and flag=5 is passed
        // through as given.
        assertTrue(SchemeRouter.handleUri("wlmaybe://meet/room?room_id=1&key=%E6%81%AD%E5%96%9C%E5%8F%91%E8%B4%A2&flag=5&tips=%E8%AF%B4%E5%87%BA%E5%8F%A3%E4%BB%A4%E9%A2%86%E7%BA%A2%E5%8C%85", null));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MeetRoomActivity.class.getName(), started[0].getComponent().getClassName());
        opened.add(Robolectric.buildActivity(MeetRoomActivity.class, started[0]).setup());
        // The packet dialog opens once the meet room page has read the link's extras.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MeetRedPackageRecordDialog);
        Dialog packet = ShadowDialog.getLatestDialog();
        // The dialog's title is checked against the expected words to say.
        assertEquals("\u606d\u559c\u53d1\u8d22", ((TextView) packet.findViewById(R.id.title_tv)).getText().toString());
        View window = Screen.layOut(packet);
        Screen.save(window, "meet_red_package");
        Screen.assertUsable(window, R.id.close_iv, R.id.title_tv, R.id.tips_tv, R.id.record_iv, R.id.record_tips_tv);

        // Closing dismisses the dialog without leaving the room page.
        packet.findViewById(R.id.close_iv).performClick();
        assertFalse(packet.isShowing());
    }
}
