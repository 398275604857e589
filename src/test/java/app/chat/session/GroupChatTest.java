/*
 * Builds a team g1 in ImServer with two accounts and logs in as "me". The peer sends "hi all"
 * first, then "me" sends "hello" through MessageUtils. A bare activity hosts a RecyclerView under
 * a FrameLayout, and MessageListPanel loads the team session into it. After a second of looper
 * time, the adapter's items must read the peer's text first and then the own text.
 */
package app.chat.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.chat.ChatListItem;

import cn.lannenia.im.R;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /** A group's message list shows what a member sent and what this user sent, oldest first. */
    @Test
    public void groupListShowsSentAndReceivedMessages() {
        Application app = RuntimeEnvironment.getApplication();
        ImServer.reset();
        ImServer.register("me", "t1");
        ImServer.register("peer", "t2");
        ImServer.createTeam("g1", "group", "me", "peer");
        NIMClient.init(app, new LoginInfo("me", "t1"), null);

        // The peer's message is sent first, so the oldest-first order of the list can be checked.
        ImServer.send("peer", MessageBuilder.createTextMessage("g1", SessionTypeEnum.Team, "hi all"));
        MessageUtils.sendMessageWithSessionName(MessageUtils.createTextMessage("g1", "hello", SessionTypeEnum.Team),
                "me", "", "group", false, false);

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(screen);
        RecyclerView list = new RecyclerView(screen);
        // The list gets the id rv_list inside the root that is handed to the panel.
        list.setId(R.id.rv_list);
        root.addView(list);
        screen.setContentView(root);
        // An empty anonymous BaseSession subclass with id g1 is enough to build the team
        // SessionInfo.
        MessageListPanel panel = new MessageListPanel(new SessionInfo(new BaseSession("g1", null) {}, "g1", SessionTypeEnum.Team), root, null);
        // Runs the main-looper tasks due within the next second, including posted or delayed loads
        // of the history.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> texts = new ArrayList<>();
        for (ChatListItem item : panel.adapter.getData()) {
            // Each list item wraps the IMMessage it shows, and that message's content is the text
            // that was sent.
            texts.add(((IMMessage) item.getRawMessage()).getContent());
        }
        assertEquals(List.of("hi all", "hello"), texts);
    }
}
