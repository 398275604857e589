package cn.lannenia.maybe.message.singlechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.chat.MessageItem2;
import app.router.AppRouter;

import chat.ui.SingleChatFragment;

import cn.lannenia.im.R;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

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
public class SingleChatPageTest {

    /** A chat opened as a recent contact's tap opens it (AppRouter.startChat) reaches the single chat page with the peer's uid and NIM id and shows the peer's messages. */
    @Test
    public void startChatOpensTheSingleChatWithThePeersMessages() {
        LocalApi.fresh();
        Application app = RuntimeEnvironment.getApplication();
        ImServer.reset();
        ImServer.register("me", "t1");
        ImServer.register("peer", "t2");
        NIMClient.init(app, new LoginInfo("me", "t1"), null);
        ImServer.send("peer", MessageBuilder.createTextMessage("me", SessionTypeEnum.P2P, "hi"));

        AppRouter.startChat(7L, "", "peer", "Peer", "RECENT_CONTACT_LIST");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleChatExActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7L, opened.getLongExtra("uid", 0));
        assertEquals("peer", opened.getStringExtra("nim_id"));

        ActivityController<SingleChatExActivity> controller = Robolectric.buildActivity(SingleChatExActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SingleChatFragment chat = (SingleChatFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        List<String> shown = new ArrayList<>();
        for (MessageItem2 item : chat.presenter.adapter.getData()) {
            shown.add(((IMMessage) item.getRawMessage()).getContent());
        }
        assertEquals(List.of("hi"), shown);
        controller.pause().stop().destroy();
    }
}
