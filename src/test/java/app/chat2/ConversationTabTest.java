/*
 * Drives the message tab's second page against a local API server and an IM stub. Each test seeds
 * users, star marks, calls or IM messages, then opens MessageTabFragment in a bare
 * FragmentActivity, turns its pager to page 1 and waits until one sub-list's data reaches an
 * expected size before asserting. signIn logs in one user and registers a second as the peer.
 * close tears down the host that openConversationTabs sets, so each test has to open the tabs once
 * before close runs.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.fragment.BaseListFragment;
import app.callrecord.bean.AVChatRecordBean;
import app.chat.ChatListItem;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.user.bean.MateUserBean;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.api.ConversationsApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/**
 * The message tab's second page (ConversationTabFragment) pages the interacted sessions, intimate
 * friends, star marks and call records, each from its source.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ConversationTabTest {
    /**
     * Replaced before every test; its store seeds the users, star marks and call records the tabs
     * load.
     */
    private ApiServer server;
    /**
     * The signed-in user's uid, read back from UserSession; peer is the other user's uid, which is
     * never logged in.
     */
    private long me;
    private long peer;
    /**
     * Set only by openConversationTabs; close dereferences it, so a test that never opens the tabs
     * would fail in close.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void signIn() {
        server = LocalApi.fresh();
        // The IM stub is reached through static calls, so its state is cleared here before each
        // test seeds friends or messages.
        ImServer.reset();
        peer = server.store.addUser("13800000011", "Bob", 1).get("uid").getAsLong();
        // The login response is turned into an AccountInfo through its JSON text and saved as the
        // current session, so the app sees this user as signed in.
        JsonObject account = server.store.login(server.store.addUser("13800000012", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        me = UserSession.getUid();
        JsonObject im = account.getAsJsonObject("user_info").getAsJsonObject("im_account");
        // The IM client logs in with the accid and token from the login response's im_account,
        // matching the account the stub holds.
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(im.get("accid").getAsString(), im.get("token").getAsString()), null);
    }

    @After
    public void close() {
        host.pause().stop().destroy();
        UserSession.signOut();
    }

    private ConversationTabFragment openConversationTabs() {
        // setup() takes the activity through to resumed; commitNow attaches the fragment at once,
        // so its binding exists on the next line.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MessageTabFragment tab = new MessageTabFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.binding.viewPager.setCurrentItem(1);
        // Runs the pending main-thread work of the page switch so conversationTabFragment exists
        // before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return tab.conversationTabFragment;
    }

    /**
     * Polls until the list holds exactly size items and returns the live list. With size 0 the
     * wait can end before any load, because an unloaded list is empty too.
     */
    private static <T> List<T> await(BaseListFragment<T, ?> list, int size) throws InterruptedException {
        testing.Wait.until(() -> list.getDataList().size() == size);
        return list.getDataList();
    }

    @Test
    public void theCallRecordTabListsTheUsersCalls() throws Exception {
        // One call between the two users, with CHAT_PAGE as its source argument; the record's
        // user_info is the peer.
        CallsApi.newCall(server.store, me, peer, "CHAT_PAGE");
        List<AVChatRecordBean> records = await(openConversationTabs().avChatFragment, 1);
        assertEquals(1, records.size());
        assertEquals("Bob", records.get(0).getUser_info().nick_name);
    }

    /** The star tab lists the star-marked users; its cancel action takes the mark off and the list reloads without them. */
    @Test
    public void theStarTabListsTheMarkedAndCancelTakesThemOff() throws Exception {
        // starMarks gives this user's map of marked uid to flag; putting the peer marks them.
        ConversationsApi.starMarks(server.store, me).put(peer, true);
        ConversationTabFragment tabs = openConversationTabs();
        List<MateUserBean> marked = await(tabs.starFragment, 1);
        assertEquals(peer, marked.get(0).uid);
        // A star mark alone does not put the peer on the intimate tab.
        assertEquals(0, await(tabs.intimateFragment, 0).size());

        // The action is an inner class of the star fragment, so it is built through that instance
        // and run directly rather than tapped.
        tabs.starFragment.new CancelStarMarkAction(peer).run();
        assertEquals(0, await(tabs.starFragment, 0).size());
        // Checks the server's map as well, so the cancel must have reached the server and not just
        // the local list.
        assertTrue(ConversationsApi.starMarks(server.store, me).isEmpty());
    }

    /** A session with a friend the server marks as interacted shows in the interacted tab. */
    @Test
    public void theInteractedTabListsInteractedSessions() throws Exception {
        // The friendship carries the extension {"interact":1}; the peer's session counts as
        // interacted because of it.
        ImServer.befriend(String.valueOf(me), String.valueOf(peer), "{\"interact\":1}");
        ImServer.send(String.valueOf(peer), MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "hi"));
        List<Object> sessions = await(openConversationTabs().interactFragment, 1);
        // The interacted list holds plain Objects; its first row is a ChatListItem whose contact
        // id is the peer's uid as text.
        assertEquals(String.valueOf(peer), ((ChatListItem) sessions.get(0)).getContactId());
    }

    /** An interacted friend's two unread messages show 2 on the 互动过 tab. */
    @Test
    public void theInteractedTabShowsItsUnreadCount() throws Exception {
        ImServer.befriend(String.valueOf(me), String.valueOf(peer), "{\"interact\":1}");
        ImServer.send(String.valueOf(peer), MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "hi"));
        // Two unread texts from the same peer, so the badge should read 2 while there is still one
        // session row.
        ImServer.send(String.valueOf(peer), MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "there"));
        ConversationTabFragment tabs = openConversationTabs();
        // The badge is only read after the session has loaded into the interacted list.
        await(tabs.interactFragment, 1);

        CommonNavigator navigator = (CommonNavigator) tabs.binding.indicator.getNavigator();
        assertEquals("互动过", tabs.tabTitles.get(0));
        // The badge TextView sits inside the title view of page 0 of the tab navigator.
        TextView badge = ((BadgePagerTitleView) navigator.getPagerTitleView(0)).findViewById(R.id.unread_txt);
        // Layout gives the badge a size and position before assertUsable checks it.
        Screen.layOut(host.get());
        Screen.assertUsable(new View[] {badge});
        assertEquals("2", badge.getText().toString());
    }
}
