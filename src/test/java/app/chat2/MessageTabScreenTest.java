/*
 * Renders the message tab for one signed-in user with a session and checks, step by step, what a
 * person sees and can tap. Before the activity starts, the test seeds an interacted friend, a star
 * mark, a call record, a chat room and one message, and binds a hand-built ChatService. It then
 * checks the unread count on the bottom tab, the in-app notice a second message raises and the
 * chat it opens, the session row and the header's chat room and meet room entries. Last it walks
 * three of the friends page's sub-tabs and checks each one's first row. Screenshots are saved
 * through Screen.save along the way.
 */
package app.chat2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.base.fragment.BaseListFragment;
import app.chat.ChatListItem;
import app.json.JsonUtils;
import app.popup.MessagePushPopup;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import cn.lannenia.im.ChatService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.singlechat.SingleChatExActivity;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.api.ChatRoomApi;
import stub.api.ConversationsApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/**
 * The message tab with a session, as a person sees it: its unread count on the bottom tab, the
 * messages / friends sub-tabs, the combined entries, the chat room and meet room entries, the peer's
 * session row (avatar, name, message, unread count), then the friends page's sub-tabs with their
 * first rows (the interacted session, the starred user, the call record).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MessageTabScreenTest {

    /**
     * Polls the condition through testing.Wait until it holds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theSessionRowAndTheSubTabsAreShown() throws Exception {
        ApiServer server = LocalApi.fresh();
        ImServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The peer's uid is kept as text because the IM stub and message builder take account ids
        // as strings.
        String peer = String.valueOf(server.store.addUser("13800000031", "Amy", 0).get("uid").getAsLong());
        UserSession.saveAccount(JsonUtils.fromJson(
                server.store.login(server.store.addUser("13800000032", "Ben", 1)).toString(), AccountInfo.class), true);
        AppPrefs.markPrivacyAgreed();
        long me = UserSession.getUid();
        ((MainApplication) app).initSdks();
        // Seeds one item for each sub-tab checked later: the interacted friendship, the star mark
        // and the call record; the chat room feeds the header entry.
        ImServer.befriend(String.valueOf(me), peer, "{\"interact\":1}");
        ConversationsApi.starMarks(server.store, me).put(Long.parseLong(peer), true);
        CallsApi.newCall(server.store, me, Long.parseLong(peer), "CHAT_PAGE");
        ChatRoomApi.addRoom(server.store, "Hall");
        ImServer.send(peer, MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "hi"));
        // The service's binder is registered so the activity's bindService call receives this
        // instance.
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.get().onBind(null));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // On another tab, the message tab counts the unread message.
        waitFor(() -> main.get().findViewById(R.id.tv_message_count).getVisibility() == View.VISIBLE);
        Screen.assertUsable(Screen.layOut(main.get()), R.id.tv_message_count);
        // A message that comes while another tab shows: its notice at the top (the sender, the message) opens the chat.
        ImServer.send(peer, MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "again"));
        waitFor(() -> main.get().messageNotifyHelper != null && main.get().messageNotifyHelper.isShowing());
        MessagePushPopup notice = main.get().messageNotifyHelper;
        // Runs pending main-thread work so the popup's content is laid out before it is saved and
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Screen.save(notice.getContentView().getRootView(), "message_notice");
        Screen.assertUsable(notice.getContentView(), R.id.root_cs, R.id.avatar_img, R.id.title_txt, R.id.content_txt, R.id.button_txt);
        notice.getContentView().findViewById(R.id.root_cs).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        // Skips other started activities until the single chat one; if none comes, chat ends null
        // and the assertion fails.
        while (chat != null && !SingleChatExActivity.class.getName().equals(chat.getComponent().getClassName())) {
            chat = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(chat);
        main.get().findViewById(R.id.cs_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageTabFragment tab = (MessageTabFragment) main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.FragmentTags.MESSAGE);
        List<Object> rows = tab.recentContactFragment.getDataList();
        RecentContactFragment sessions = tab.recentContactFragment;
        // Waits for exactly one session row with a real uid and for both header room binding lists
        // to be built.
        waitFor(() -> rows.size() == 1 && ((ChatListItem) rows.get(0)).getUid() > 0
                && sessions.chatRoomBindings != null && sessions.meetRoomBindings != null);
        View decor = Screen.layOut(main.get());
        Screen.save(decor, "message-tab-session");

        // The first session row sits just after the adapter's header rows.
        View row = tab.recentContactFragment.getRecyclerView()
                .findViewHolderForAdapterPosition(RecentContactFragment.recentContactAdapter.getHeaderLayoutCount()).itemView;
        Screen.assertUsable(tab.binding.indicator, tab.recentContactFragment.getView().findViewById(R.id.combine_tv), row,
                row.findViewById(R.id.avatar_view), row.findViewById(R.id.tv_nick_name), row.findViewById(R.id.tv_message),
                row.findViewById(R.id.tv_hint_bt));
        // The head's chat room and meet room entries.
        Screen.assertUsable(sessions.chatRoomBindings.get(0).getRoot(), sessions.chatRoomBindings.get(0).tvNickName,
                sessions.meetRoomBindings.get(0).getRoot(), sessions.meetRoomBindings.get(0).tvNickName,
                sessions.meetRoomBindings.get(0).tvHintBt);

        // false switches the pager without a smooth scroll, so the page is current at once.
        tab.binding.viewPager.setCurrentItem(1, false);
        ConversationTabFragment friends = tab.conversationTabFragment;
        Screen.layOut(main.get());
        Screen.assertUsable(new View[] {friends.binding.indicator});
        // Each sub-tab's first row: the interacted session, the starred user, the call record.
        BaseListFragment<?, ?>[] lists = {friends.interactFragment, friends.starFragment, friends.avChatFragment};
        // Page indexes matched by position with lists and controls: page 0 interacted, page 2
        // starred, page 3 calls; page 1 is not visited.
        int[] pages = {0, 2, 3};
        int[] controls = {R.id.tv_nick_name, R.id.iv_avatar, R.id.nick_name_txt};
        for (int i = 0; i < lists.length; i++) {
            BaseListFragment<?, ?> list = lists[i];
            friends.binding.viewPager.setCurrentItem(pages[i], false);
            waitFor(() -> list.getDataList().size() == 1);
            decor = Screen.layOut(main.get());
            Screen.save(decor, "message-tab-friends-" + pages[i]);
            // The first child view is the first row once layout has run.
            View first = list.getRecyclerView().getChildAt(0);
            Screen.assertUsable(first, first.findViewById(controls[i]));
        }
        // Tears down in reverse order of setup and signs out so later tests start without a
        // session.
        main.pause().stop().destroy();
        service.destroy();
        UserSession.signOut();
    }
}
