package app.group.family.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.MessageItem2;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.im.ui.adapter.BaseMessageListAdapter;
import cn.lannenia.maybe.message.group.ui.GroupChatActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.im.ImServer;
import testing.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class GroupChatPageTest {

    /** Opening a group's chat shows its name and the messages its members sent. */
    @Test
    public void groupChatPageOpensWithTheGroupsMessages() {
        LocalApi.fresh();
        Application app = RuntimeEnvironment.getApplication();
        ImServer.reset();
        ImServer.register("me", "t1");
        ImServer.register("peer", "t2");
        ImServer.createTeam("g1", "Fans", "me", "peer");
        NIMClient.init(app, new LoginInfo("me", "t1"), null);
        ImServer.send("peer", MessageBuilder.createTextMessage("g1", SessionTypeEnum.Team, "hi all"));

        AppRouter.openGroupChat(9, "Fans", "g1");
        Intent opened = shadowOf(app).getNextStartedActivity();
        ActivityController<GroupChatActivity> controller = Robolectric.buildActivity(GroupChatActivity.class, opened).setup();
        GroupChatActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("Fans", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv_list);
        List<String> shown = new ArrayList<>();
        for (MessageItem2 item : ((BaseMessageListAdapter) list.getAdapter()).getData()) {
            shown.add(item.getContent().toString());
        }
        assertEquals(List.of("hi all"), shown);
        controller.pause().stop().destroy();
    }
}
