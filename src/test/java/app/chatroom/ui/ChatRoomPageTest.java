/*
 * Drives the chat room page under Robolectric against a local API store and an in-process IM
 * server. openRoomPage builds everything a test needs: a signed-in session, an IM login, room 5001
 * with a peer in it and a bound chat service. It then opens the page through the app's router and
 * keeps the controller, service and room id in fields for closePage. peerSays injects room
 * messages as the peer, and lastRow lays out the list to reach the newest row, which both tests
 * then tap. The assertions read the IM room history, the page's adapter, toasts and dialogs.
 */
package app.chatroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatListItem;
import app.chat.filter.ChatRoomHelper;
import app.dravino.CallState;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.im.ChatService;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.ChatRoomBean;
import cn.lannenia.maybe.message.chatroom.ChatRoomActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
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
import stub.im.ImServer;
import testing.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomPageTest {

    private Application app;
    /**
     * Set only by openRoomPage, and closePage dereferences it and the service, so each test has to
     * call openRoomPage before it ends.
     */
    private ActivityController<ChatRoomActivity> controller;
    private ServiceController<ChatService> service;
    /**
     * IM accid of the signed-in user, read from the login answer's im_account, and compared with
     * the sender of the text the first test sends.
     */
    private String me;
    /**
     * Store id of the Hall room, kept so closePage can wait after the page is destroyed until
     * nobody is left on it.
     */
    private long roomId;

    /** Signs "me" (a man) in to the API and the IM, enters room 5001 with "peer" in it, and opens its page as the app does. */
    private ChatRoomActivity openRoomPage() {
        ApiServer api = LocalApi.fresh();
        app = RuntimeEnvironment.getApplication();
        ImServer.reset();
        // Adds the user with sex flag 1 and logs them in; the answer holds both the account saved
        // below and the im_account credentials read next.
        JsonObject account = api.store.login(api.store.addUser("13800000071", "Me", 1));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        JsonObject im = account.getAsJsonObject("user_info").getAsJsonObject("im_account");
        me = im.get("accid").getAsString();
        ImServer.register("peer", "t2");
        JsonObject hall = ChatRoomApi.addRoom(api.store, "Hall");
        // The peer is put into IM room 5001 before this user enters, so the room already has
        // another member when the page opens.
        ImServer.enterRoom("5001", "peer", "Peer", "", null);
        // The IM client logs in with the accid and token taken from the same im_account object as
        // me.
        NIMClient.init(app, new LoginInfo(me, im.get("token").getAsString()), null);
        ChatRoomHelper.enterChatRoom("5001", "", "Me", new HashMap<>(), null);
        // The host binds the app's chat service, which hands received room messages to the page.
        service = Robolectric.buildService(ChatService.class).create();
        // Robolectric then answers a bind to ChatService with this instance's binder, so the page
        // talks to the service created here and not a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.get().onBind(null));
        roomId = hall.get("id").getAsLong();
        // The Hall's JSON from the store is parsed into the bean that the router's openChatRoom
        // takes.
        ChatRoomBean room = new Gson().fromJson(hall, ChatRoomBean.class);

        AppRouter.openChatRoom(0, 0, null, room);
        // The page is built from the intent the router actually started, so the test uses the same
        // extras the app sends.
        Intent opened = shadowOf(app).getNextStartedActivity();
        // setup() runs the page through create, start, resume and visible before the main looper
        // is drained on the next lines.
        controller = Robolectric.buildActivity(ChatRoomActivity.class, opened).setup();
        ChatRoomActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @After
    public void closePage() throws InterruptedException {
        // The page is destroyed before the service it was bound to.
        controller.pause().stop().destroy();
        service.destroy();
        // The page's leave (OUT_PAGE) reaches the server before signing out: answered 1004 after it, it would sign out a later test's user.
        testing.Wait.until(() -> ChatRoomApi.onPage(LocalApi.server().store, roomId).isEmpty());
        UserSession.signOut();
    }

    /** The peer says something in the room under its member info (uid 42, a woman). */
    private void peerSays(ChatRoomMessage message) {
        // The extension nests as {info: {uid: 42, gender: 0, nickName: Peer}}; every message
        // passed to peerSays gets this same member info.
        HashMap<String, Object> info = new HashMap<>();
        info.put("uid", 42L);
        info.put("gender", 0);
        info.put("nickName", "Peer");
        HashMap<String, Object> extension = new HashMap<>();
        extension.put("info", info);
        // The caller's message object is changed in place: the sender and extension are set here,
        // so callers only build the body.
        message.setFromAccount("peer");
        message.setRemoteExtension(extension);
        ImServer.sendToRoom(message);
        // Delivery reaches the page through the main looper; idling it makes the new row exist
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View lastRow(ChatRoomActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_list);
        // A Robolectric RecyclerView has no size and binds no rows until measured and laid out; a
        // 1080x1920 layout binds the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The last adapter position is the newest message; on an empty list the position is -1 and
        // there is no holder to take itemView from.
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    /**
     * A text typed on the chat room page and sent reaches the room and shows in the page's list; a
     * voice message in the room is not played while the user is in a call, a tip shows instead.
     */
    @Test
    public void textSentOnTheRoomPageReachesTheRoomAndVoiceStaysSilentInACall() throws Exception {
        ChatRoomActivity page = openRoomPage();
        EditText input = page.findViewById(R.id.et_message);
        input.setText("hello room");
        // Idling after the tap lets the page's send callback post the new item to the list.
        page.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The last entry of the room's history must be this user's text, so the send is checked on
        // the IM side and not only in the local list.
        List<ChatRoomMessage> history = ImServer.roomHistory("5001");
        assertEquals("hello room", history.get(history.size() - 1).getContent());
        assertEquals(me, history.get(history.size() - 1).getFromAccount());
        List<CharSequence> shown = new ArrayList<>();
        // Reads the adapter's data, not the drawn rows, so this check does not depend on the
        // list's layout.
        for (ChatListItem item : page.chatDelegate.messageListPanel.adapter.getData()) {
            shown.add(item.getContent());
        }
        assertEquals("hello room", shown.get(shown.size() - 1).toString());

        ChatRoomMessage voice = new ChatRoomMessage("5001", MsgTypeEnum.audio);
        // The attachment is backed by an empty temp file with a 2000 duration; only its arrival as
        // a voice row matters here.
        voice.setAttachment(new AudioAttachment(File.createTempFile("voice", ".aac"), 2000));
        peerSays(voice);
        // The call-state singleton is set directly before the tap and put back to 0 at the end,
        // since the singleton outlives this test.
        CallState.getInstance().state = 2;
        lastRow(page).findViewById(R.id.cs_audio_container).performClick();
        // The tap on the voice row must raise the in-call tip as the latest toast.
        assertEquals(app.getString(R.string.av_chatting_tip), ShadowToast.getTextOfLatestToast());
        CallState.getInstance().state = 0;
    }

    /** Tapping a member's avatar offers a gift, @TA, the profile, a private message and cancel, one under another. */
    @Test
    public void aMembersAvatarOpensItsMenu() {
        ChatRoomActivity page = openRoomPage();
        // A text message from the peer gives a row with the peer's avatar, whose extension carries
        // uid 42.
        peerSays(ChatRoomMessageBuilder.createChatRoomTextMessage("5001", "hi"));

        lastRow(page).findViewById(R.id.avatar_view).performClick();
        // The menu dialog is created on the main looper, so it is idled before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup items = menu.findViewById(R.id.ll_content);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            texts.add(((TextView) items.getChildAt(i)).getText().toString());
            // From the second child on, each item's top must be at or below the previous item's
            // bottom, so the items are stacked and do not overlap.
            if (i > 0) {
                assertTrue(items.getChildAt(i).getTop() >= items.getChildAt(i - 1).getBottom());
            }
        }
        // List equality compares the texts position by position, so the order of the five items is
        // checked as well.
        assertEquals(List.of("送礼物", "@TA", "查看资料", "私信", "取消"), texts);
    }
}
