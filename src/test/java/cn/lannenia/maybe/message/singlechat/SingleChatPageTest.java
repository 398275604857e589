/*
 * Drives the single chat page end to end against a local IM stub. One test opens a chat the way a
 * recent-contact tap does and reads the messages the page's presenter shows. The other sends IM
 * custom notifications while the chat is open and renders the red-packet and wish-gift cards they
 * bring up. Each test resets the local API and IM stubs, registers "me" and "peer", and logs NIM
 * in as "me" before opening the page. The command helper builds each notification's JSON envelope
 * and flushes the main looper so the resulting dialog exists when it returns.
 */
package cn.lannenia.maybe.message.singlechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.chat.ChatListItem;
import app.dialog.RedPackageDialog;
import app.dialog.WishGiftGuideDialog;
import app.router.AppRouter;

import chat.ui.SingleChatFragment;

import cn.lannenia.im.ChatService;
import cn.lannenia.im.R;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/**
 * The R imported here is the IM module's, so ids from the app module are written out in full as
 * cn.lannenia.maybe.R.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatPageTest {

    /** A chat opened as a recent contact's tap opens it (AppRouter.startChat) reaches the single chat page with the peer's uid and NIM id and shows the peer's messages. */
    @Test
    public void startChatOpensTheSingleChatWithThePeersMessages() {
        // The local API is reset even though this test only talks to the IM stub, so no data is
        // left over from earlier tests.
        LocalApi.fresh();
        Application app = RuntimeEnvironment.getApplication();
        ImServer.reset();
        ImServer.register("me", "t1");
        ImServer.register("peer", "t2");
        NIMClient.init(app, new LoginInfo("me", "t1"), null);
        // The message from peer to me is sent before the page exists, so the page must load it
        // rather than receive it live.
        ImServer.send("peer", MessageBuilder.createTextMessage("me", SessionTypeEnum.P2P, "hi"));

        // Arguments are uid 7, an empty second value, the peer's NIM account, the display name and
        // the entry source; the router only starts an activity, which is then read back as an
        // intent.
        AppRouter.startChat(7L, "", "peer", "Peer", "RECENT_CONTACT_LIST");
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The intent extras carry the uid under "uid" and the NIM account under "nim_id"; a
        // missing uid would read as the default 0 and fail.
        assertEquals(SingleChatExActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7L, opened.getLongExtra("uid", 0));
        assertEquals("peer", opened.getStringExtra("nim_id"));

        ActivityController<SingleChatExActivity> controller = Robolectric.buildActivity(SingleChatExActivity.class, opened).setup();
        // Idling a full second of main-looper time lets delayed posts, such as the history load,
        // run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The chat fragment is hosted in the IM module's container view, and its presenter's
        // adapter holds the shown list items.
        SingleChatFragment chat = (SingleChatFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        List<String> shown = new ArrayList<>();
        // Each list item wraps the SDK message, whose text content is collected so the whole list
        // can be compared in order.
        for (ChatListItem item : chat.presenter.adapter.getData()) {
            shown.add(((IMMessage) item.getRawMessage()).getContent());
        }
        assertEquals(List.of("hi"), shown);
        controller.pause().stop().destroy();
    }

    /**
     * Commands the server sends while the chat is open (IM custom notifications): a red packet's reward shows its
     * card, and the wish gift privilege its card, each drawn as a person sees it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void theChatsCommandsShowTheRedPacketAndWishGiftCards() {
        LocalApi.fresh();
        Application app = RuntimeEnvironment.getApplication();
        ImServer.reset();
        ImServer.register("me", "t1");
        ImServer.register("peer", "t2");
        NIMClient.init(app, new LoginInfo("me", "t1"), null);
        // Only create() is run on the service; it is destroyed last, after the page.
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create();
        AppRouter.startChat(7L, "", "peer", "Peer", "RECENT_CONTACT_LIST");
        ActivityController<SingleChatExActivity> controller = Robolectric.buildActivity(SingleChatExActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The payload is the msg_data object of a TAKE_PAY_MSG command and holds the reward's
        // title, amount, unit and description.
        command("TAKE_PAY_MSG", "{\"red_package\":{\"reward_title\":\"Red packet\",\"reward_amount\":\"8.8\",\"reward_unit\":\"yuan\","
                + "\"reward_desc\":\"Into your wallet\"}}");
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof RedPackageDialog);
        // Screen.layOut gives the dialog's laid-out view; save stores the image under a name, and
        // assertUsable checks each listed view on it.
        View card = Screen.layOut(reward);
        Screen.save(card, "red_package_result");
        Screen.assertUsable(card, cn.lannenia.maybe.R.id.title_tv, cn.lannenia.maybe.R.id.tvReward, cn.lannenia.maybe.R.id.tvRewardUnit,
                cn.lannenia.maybe.R.id.desc_tv, cn.lannenia.maybe.R.id.ivClose);
        // The card is closed with its own close view before the next command, so the next latest
        // dialog is the wish-gift guide.
        reward.findViewById(cn.lannenia.maybe.R.id.ivClose).performClick();

        command("WISH_GIFT", "{\"content\":\"Set your wish gifts\",\"scheme\":\"wlmaybe://mine/wish_gift\"}");
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof WishGiftGuideDialog);
        card = Screen.layOut(guide);
        Screen.save(card, "wish_gift_guide");
        Screen.assertUsable(card, cn.lannenia.maybe.R.id.iv1, cn.lannenia.maybe.R.id.message_tv, cn.lannenia.maybe.R.id.open_tv,
                cn.lannenia.maybe.R.id.close_iv);
        guide.findViewById(cn.lannenia.maybe.R.id.close_iv).performClick();
        controller.pause().stop().destroy();
        service.destroy();
    }

    /** The server sends the chat's user a command, as an IM custom notification. */
    static void command(String type, String data) {
        // Session "me" and sender "peer" address the notice to the signed-in user from the chat's
        // peer.
        CustomNotification notice = new CustomNotification();
        notice.setSessionId("me");
        notice.setFromAccount("peer");
        // The data is inserted without quoting, so it must itself be JSON; for example type
        // WISH_GIFT with data {"content":"x"} becomes
        // {"msg_type":"WISH_GIFT","msg_data":{"content":"x"}}.
        notice.setContent("{\"msg_type\":\"" + type + "\",\"msg_data\":" + data + "}");
        ImServer.notify(notice);
        // Idling the main looper runs the work the notice posted, so the caller can read the
        // latest dialog right after the call.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
