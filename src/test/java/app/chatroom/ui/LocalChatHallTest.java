/*
 * Runs the hall's chat room page under Robolectric against the local API store and the IM server.
 * Before each test, Adam is signed in with 15 diamonds and the main page is open. Tests reach the
 * hall page either by its scheme link or by the message tab's hall entry. hallPage builds the
 * activity from whatever intent the app started and waits until room and header have loaded. Every
 * activity built goes into opened so close can destroy them, then the chat service, before signing
 * out. Assertions read diamonds from the store, the IM history and inbox, toasts, dialogs and
 * popups.
 */
package app.chatroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.chat2.MessageTabFragment;
import app.chat2.RecentContactFragment;
import app.dialog.RechargeDialog;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.im.ChatService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.chatroom.ChatRoomActivity;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.model.IMMessage;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.ChatRoomApi;
import stub.api.GiftApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Wait;

/** Adam, a man with 15 diamonds, in the server's local hall: a pinned message, the hall's greeting card and leaving the hall. */
@RunWith(RobolectricTestRunner.class)
public class LocalChatHallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the main page first and then any hall pages; close destroys them in that order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ServiceController<ChatService> service;
    private ApiServer api;
    /**
     * Adam's uid in the store; it is used for diamond balances and, as a string, as his IM
     * account.
     */
    private long adam;

    @Before
    public void signInOnTheMainPage() {
        api = LocalApi.fresh();
        ImServer.reset();
        // setLocalHall is passed 1, the room_id that the hall's link below also uses.
        ChatRoomApi.addRoom(api.store, "Hall");
        ChatRoomApi.setLocalHall(api.store, 1, "hello.png");
        JsonObject account = api.store.addUser("13800000061", "Adam", 1);
        adam = account.get("uid").getAsLong();
        // 15 diamonds is enough for a 10-diamond pin and short of a 20-diamond one; the two pin
        // tests rely on that.
        GiftApi.setDiamonds(api.store, adam, 15);
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks();
        service = Robolectric.buildService(ChatService.class).create();
        // A bind to ChatService from any page is answered with this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.get().onBind(null));
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        // Drops whatever the main page started while it came up, so hallPage's polling only sees
        // what the test triggers.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        service.destroy();
        UserSession.signOut();
    }

    /** The hall's page, opened from its wlmaybe:// link or its entry, once the server's room has shown. */
    private ChatRoomActivity hallPage() throws InterruptedException {
        // A one-element array lets the polling lambda store the intent it finds, since a lambda
        // cannot assign a local.
        Intent[] started = new Intent[1];
        // Polls because the link and the entry tap may start the page only after the server has
        // answered.
        Wait.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<ChatRoomActivity> page = Robolectric.buildActivity(ChatRoomActivity.class, started[0]).setup();
        opened.add(page);
        // Tests use the room and the header binding right after this, so both must be set before
        // the page is handed back.
        Wait.until(() -> page.get().room != null && page.get().chatDelegate.headerBinding != null);
        return page.get();
    }

    private ChatRoomActivity openByLink() throws InterruptedException {
        // room_id=1 is the store's hall and im_room_id=5001 is the IM room other users enter.
        SchemeRouter.handleUri("wlmaybe://chat/chatroom?room_id=1&im_room_id=5001&name=Hall", null);
        return hallPage();
    }

    /** A pinned message costs 10 diamonds: Adam's is paid and the server sends it into the room, where it shows on top; Bob's, with none, is refused. */
    @Test
    public void aPinnedMessageIsChargedAndShownAndRefusedWhenShort() throws Exception {
        // Pins cost 10 diamonds here, so Adam's 15 should leave 5 after one pin.
        ChatRoomApi.setTopMessage(api.store, 10, 30);
        ChatRoomActivity page = openByLink();
        // Turning the pin switch on before typing makes the send below a paid pin and not a plain
        // message.
        page.findViewById(R.id.iv_top).performClick();
        ((EditText) page.findViewById(R.id.et_message)).setText("look at me");
        page.findViewById(R.id.tv_send).performClick();
        // Polls until the page's pin popup exists and shows, then reads its content and nickname.
        Wait.until(() -> page.chatDelegate.topMsgPopup != null && page.chatDelegate.topMsgPopup.isShowing());
        assertEquals("look at me", page.chatDelegate.topMsgPopup.binding.tvContent.getText().toString());
        assertEquals("Adam", page.chatDelegate.topMsgPopup.binding.tvNick.getText().toString());
        // 15 - 10 = 5 diamonds left in the store after the pin is paid.
        assertEquals(5, GiftApi.diamonds(api.store, adam));

        // Bob has no diamonds set in the store, so his pin must be refused.
        JsonObject bob = api.store.addUser("13800000063", "Bob", 1);
        ImServer.enterRoom("5001", bob.get("uid").getAsString(), "Bob", "", null);
        JsonObject top = new JsonObject();
        top.addProperty("room_id", 1);
        top.addProperty("content", "me too");
        // History size before Bob's request; it must still be the same afterwards, so nothing was
        // sent into the room.
        int sent = ImServer.roomHistory("5001").size();
        // Bob has no page of his own; his pin is posted straight to the API with his token.
        String reply = LocalApi.post("api/auth/chat_rooms/msg/top", api.store.login(bob).get("acctk").getAsString(), top);
        // The reply is passed as the failure message, so a mismatch prints what the server
        // answered.
        assertTrue(reply, reply.contains("\"status\":" + GiftApi.DIAMOND_NOT_ENOUGH));
        assertEquals(sent, ImServer.roomHistory("5001").size());
    }

    /** A pinned message costs 20 diamonds, as the pin switch's hint tells: Adam's 15 fall short, and the server's refusal is shown with the recharge offer. */
    @Test
    public void aPinnedMessageRefusedForWantOfDiamondsShowsTheRefusal() throws Exception {
        // Pins cost 20 here, more than Adam's 15.
        ChatRoomApi.setTopMessage(api.store, 20, 30);
        ChatRoomActivity page = openByLink();
        page.findViewById(R.id.iv_top).performClick();
        EditText input = page.findViewById(R.id.et_message);
        // The pin switch's hint must name the configured price of 20.
        assertTrue(input.getHint().toString(), input.getHint().toString().contains("20"));
        input.setText("look at me");
        page.findViewById(R.id.tv_send).performClick();
        // Waits for the refusal toast, then idles so the recharge dialog's fragment is added
        // before it is looked up.
        Wait.until(() -> app.getString(R.string.coin_is_not_enough).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getName()) instanceof RechargeDialog);
        // Still 15: the refused pin charged nothing.
        assertEquals(15, GiftApi.diamonds(api.store, adam));
    }

    /** The hall's greeting card greets Bea, a woman in the hall, in her single chat; after she blocks greetings, the card's greeting leaves her out. */
    @Test
    public void theGreetingCardReachesAWomanUntilSheBlocksGreetings() throws Exception {
        // Bea is added with sex flag 0 and put in IM room 5001 under her uid, so the card has a
        // woman in the hall to greet.
        JsonObject bea = api.store.addUser("13800000062", "Bea", 0);
        String beaAccount = String.valueOf(bea.get("uid").getAsLong());
        ImServer.enterRoom("5001", beaAccount, "Bea", "", null);
        ChatRoomActivity page = openByLink();
        assertTrue(page.chatDelegate.headerBinding.localHelloCard.isShown());
        // Toast count before the first tap; each greeting tap is expected to add exactly one
        // toast.
        int toasts = ShadowToast.shownToastCount();
        page.chatDelegate.headerBinding.localHelloCard.performClick();
        Wait.until(() -> !ImServer.inbox(beaAccount).isEmpty());
        IMMessage hello = ImServer.inbox(beaAccount).get(0);
        assertEquals(String.valueOf(adam), hello.getFromAccount());
        // Her greeting is a custom attachment whose JSON carries CHAT_PICKUP, sent from Adam's
        // uid.
        assertTrue(hello.getAttachment().toJson(false).contains("CHAT_PICKUP"));
        Wait.until(() -> ShadowToast.shownToastCount() == toasts + 1);

        JsonObject block = new JsonObject();
        block.addProperty("status", 1);
        // Bea turns her greeting block on by posting status 1 with her own token.
        LocalApi.post("api/auth/chat/hello/forbidden", api.store.login(bea).get("acctk").getAsString(), block);
        page.chatDelegate.headerBinding.localHelloCard.performClick();
        Wait.until(() -> ShadowToast.shownToastCount() == toasts + 2);
        // The second tap still shows the success toast, while her inbox stays at one message, so
        // the block stops delivery without telling Adam.
        assertEquals(app.getString(R.string.say_hello_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ImServer.inbox(beaAccount).size());
    }

    /** From the hall's entry on the message tab, the title's more -> leave the hall -> confirm: the page closes and the tab no longer lists the hall. */
    @Test
    public void aManLeavesTheLocalHall() throws Exception {
        MainActivity main = (MainActivity) opened.get(0).get();
        // The message tab lists the hall in chatRoomBindings once its data has loaded.
        main.findViewById(R.id.cs_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecentContactFragment tab = ((MessageTabFragment) main.messageFragment).recentContactFragment;
        Wait.until(() -> tab.chatRoomBindings != null);
        // Index 0 is the hall, the only room the store holds in this test.
        tab.chatRoomBindings.get(0).getRoot().performClick();
        ChatRoomActivity page = hallPage();

        // The title's right button opens a popup window, not a dialog, so its leave item is read
        // from the popup's content view.
        page.findViewById(R.id.tv_right_title).performClick();
        TextView leave = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.room_exit_txt);
        assertEquals("\u9000\u51fa\u7545\u804a\u5385", leave.getText().toString());
        leave.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Leaving needs the confirm dialog's button as well.
        confirm.findViewById(R.id.tv_confirm).performClick();
        Wait.until(page::isFinishing);
        // After leaving, the IM room no longer lists Adam among its members.
        assertTrue(ImServer.roomMembers("5001", List.of(String.valueOf(adam))).isEmpty());

        // Going to another tab and back makes the message tab load its list again.
        main.findViewById(R.id.cs_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tabs' tap guard is lifted on the main looper
        main.findViewById(R.id.cs_tab_message).performClick();
        // With no hall listed, the tab's chatRoomBindings goes back to null.
        Wait.until(() -> tab.chatRoomBindings == null);
    }
}
