/*
 * Opens the pages behind the message tab's entries and the Mine tab's friends row by their route
 * paths. Each test seeds the stub API or the stub IM server for the logged-in user, Ann. It then
 * uses openAndList to start the page from the intent its path produced. It waits for the page's
 * list fragment to hold a given number of items and checks their fields. signIn and close wrap
 * every test: a fresh server and IM state, a saved session and IM login before, and destruction of
 * every page opened plus sign-out after.
 */
package cn.lannenia.maybe.message.main.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.fragment.BaseListFragment;
import app.chat.ChatListItem;
import app.chat2.MessageTabFragment;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.GameMessage;
import cn.lannenia.maybe.bean.InteractiveBean;
import cn.lannenia.maybe.bean.func.FriendBean;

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

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer;
import stub.api.ConversationsApi;
import stub.im.ImServer;
import testing.LocalApi;

/** The pages the message tab's entries and the Mine tab's friends row open by their paths. */
@RunWith(RobolectricTestRunner.class)
public class MessageEntryPagesTest {
    /**
     * The stub server for the current test, replaced in signIn before each test.
     */
    private ApiServer server;
    /**
     * Ann's uid as the session reports it once the account is saved.
     */
    private long me;
    /**
     * Bob's uid as a string, the form the IM stub uses for account ids.
     */
    private String peer;
    /**
     * Every controller a test builds is added here so close can destroy it even when an assertion
     * fails.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        server = LocalApi.fresh();
        // Clears friends and messages left on the IM stub by earlier tests.
        ImServer.reset();
        // Bob is added but not logged in; only his uid is kept, as the chat peer.
        peer = String.valueOf(server.store.addUser("13800000021", "Bob", 1).get("uid").getAsLong());
        JsonObject account = server.store.login(server.store.addUser("13800000022", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        me = UserSession.getUid();
        JsonObject im = account.getAsJsonObject("user_info").getAsJsonObject("im_account");
        // The IM client logs in with the account and token the stub returned for Ann.
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(im.get("accid").getAsString(), im.get("token").getAsString()), null);
    }

    @After
    public void close() {
        // Destroys pages in the order they were opened, then clears the saved session so the next
        // test signs in from scratch.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        UserSession.signOut();
    }

    /**
     * Opens a route, checks it started the expected page, builds that page and returns its list
     * fragment's data once it holds exactly size items; the unchecked cast is to the caller's item
     * type.
     */
    @SuppressWarnings("unchecked")
    private <T> List<T> openAndList(String path, Class<? extends Activity> page, int size) throws InterruptedException {
        AppRouter.navigateRoute(path, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails early with the started class name if the path maps to another page.
        assertEquals(page.getName(), started.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, started).setup();
        opened.add(controller);
        BaseListFragment<T, ?> list = null;
        // Scans the page's fragments for a list fragment; with more than one, the last one found
        // is used.
        for (Fragment fragment : ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseListFragment) list = (BaseListFragment<T, ?>) fragment;
        }
        // A final copy is needed because the lambda below can only capture an effectively final
        // local.
        BaseListFragment<T, ?> shown = list;
        // The list loads asynchronously; the wait ends only at the exact size, so an extra item
        // keeps waiting.
        testing.Wait.until(() -> shown.getDataList().size() == size);
        return list.getDataList();
    }

    @Test
    public void theFriendListListsTheUsersFriends() throws Exception {
        // The friend entry's extension is an empty JSON object; the list still shows Bob by his
        // nickname and account id.
        ImServer.befriend(String.valueOf(me), peer, "{}");
        List<FriendBean> friends = openAndList("/message/friend/list", cn.lannenia.maybe.message.friend.FriendListActivity.class, 1);
        assertEquals("Bob", friends.get(0).nick_name);
        assertEquals(peer, friends.get(0).accid);
    }

    /** With the message tab loaded, the unreplied page lists a woman's sessions she has not answered, and only those. */
    @Test
    public void theUnrepliedPageListsOnlyUnrepliedSessions() throws Exception {
        String other = String.valueOf(server.store.addUser("13800000023", "Cid", 1).get("uid").getAsLong());
        // Bob's friend entry carries reply 0; Cid gets a message but no friend entry.
        ImServer.befriend(String.valueOf(me), peer, "{\"reply\":0}");
        // Both Bob and Cid send Ann a P2P text, so each has a session with her.
        ImServer.send(peer, MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "hi"));
        ImServer.send(other, MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "hey"));
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        // The message tab fragment is added and committed at once so it loads the sessions before
        // the unreplied page opens.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageTabFragment()).commitNow();
        // Runs the tab's queued work so its session data is ready when the page reads it.
        shadowOf(Looper.getMainLooper()).idle();

        // Of the two sessions only Bob's is expected, so the list must settle at one item.
        List<Object> unreplied = openAndList("/message/not_reply", NotReplyActivity.class, 1);
        assertEquals(1, unreplied.size());
        assertEquals(peer, ((ChatListItem) unreplied.get(0)).getContactId());
    }

    @Test
    public void theGameMessagesPageListsTheUsersGameDynamics() throws Exception {
        JsonObject dynamic = new JsonObject();
        dynamic.addProperty("item_title", "Farm");
        // The event time is the current time in milliseconds.
        dynamic.addProperty("event_time", System.currentTimeMillis());
        // The dynamic is stored under Ann's uid, the user whose page opens next.
        ConversationsApi.gameDynamics(server.store, me).add(dynamic);
        List<GameMessage> messages = openAndList("/me/GAME_MESSAGE", GameMessageActivity.class, 1);
        assertEquals("Farm", messages.get(0).getItem_title());
    }

    @Test
    public void theInteractionsPageListsTheUsersNotices() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("nick_name", "Bob");
        notice.addProperty("desc", "liked your trend");
        // The notice goes to Ann's uid; the page shows its desc text.
        ConversationsApi.interactions(server.store, me).add(notice);
        List<InteractiveBean> notices = openAndList("/message/interactive/list", InteractiveActivity.class, 1);
        assertEquals("liked your trend", notices.get(0).desc);
    }
}
