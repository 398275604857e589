/*
 * Each test resets the in-memory IM server, registers two accounts and initialises the NIM client
 * as "me". It then opens SingleChatActivity with nim_id "peer". After idling the main looper it
 * fetches the SingleChatFragment hosted in R.id.container. The first test sends text and reads
 * both the fragment's list adapter and the peer's server inbox. The second opens the emoji panel
 * and presses back twice. Each test destroys the activity through its controller at the end.
 */
package chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.chat.ChatListItem;

import cn.lannenia.im.R;
import cn.lannenia.im.bean.keep.SingleChatInfo;
import cn.lannenia.im.ui.SingleChatActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class SingleChatTest {

    /** Once the chat info says the chat is free, a text sent in a one-to-one chat shows in its list and waits in the offline peer's inbox. */
    @Test
    public void sentTextShowsInTheChatAndReachesThePeer() {
        // Clears accounts and inboxes left by earlier tests.
        ImServer.reset();
        ImServer.register("me", "t1");
        ImServer.register("peer", "t2");
        // The client is signed in as "me" with the token registered above before the activity is
        // built.
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("me", "t1"), null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class).putExtra("nim_id", "peer");
        ActivityController<SingleChatActivity> page = Robolectric.buildActivity(SingleChatActivity.class, intent).setup();
        SingleChatActivity screen = page.get();
        // Runs posted startup work, such as fragment transactions, before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        SingleChatFragment chat = (SingleChatFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        SingleChatInfo free = new SingleChatInfo();
        // A need_pay of 1 is the state this test applies before sending; the send comes after
        // showChatInfo so it runs with that state in place.
        free.need_pay = 1;
        chat.showChatInfo(free);
        chat.sendTextMessage("hello", false);
        // One second of fake time lets the send and the list update it posts complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> texts = new ArrayList<>();
        // Each list item wraps an IMMessage, and contents are collected in list order, so the
        // assertion demands exactly one "hello" and nothing else.
        for (ChatListItem item : chat.presenter.adapter.getData()) {
            texts.add(((IMMessage) item.getRawMessage()).getContent());
        }
        assertEquals(List.of("hello"), texts);
        // The message is read from the peer's stored inbox on the server, not from a delivery
        // callback.
        assertEquals("hello", ImServer.inbox("peer").get(0).getContent());
        page.pause().stop().destroy();
    }

    /** Back with the emoji panel open closes the panel; the next back leaves the chat. */
    @Test
    public void backClosesAnOpenPanelThenLeavesTheChat() {
        ImServer.reset();
        ImServer.register("me", "t1");
        ImServer.register("peer", "t2");
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("me", "t1"), null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class).putExtra("nim_id", "peer");
        ActivityController<SingleChatActivity> page = Robolectric.buildActivity(SingleChatActivity.class, intent).setup();
        SingleChatActivity screen = page.get();
        shadowOf(Looper.getMainLooper()).idle();
        SingleChatFragment chat = (SingleChatFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // Clicking the emoji button is what opens the input panel.
        screen.findViewById(R.id.iv_emoji).performClick();
        assertTrue(chat.inputPanel.isPanelShown());

        screen.onBackPressed();
        assertFalse(chat.inputPanel.isPanelShown());
        // The first back press is used up closing the panel, so the activity must still be
        // running.
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        page.pause().stop().destroy();
    }
}
