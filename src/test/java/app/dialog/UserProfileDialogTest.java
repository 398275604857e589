/*
 * Builds a group chat from both stubs: the IM stub holds the team and a message from the member,
 * and the API stub holds group 9 with the owner and the member. The chat is opened, the avatar on
 * that message is tapped, and the member is muted from the card. The message carries the sender's
 * info in its remote extension, which ties the avatar to the member's uid. The mute is read back
 * from the API stub's muted list and from the card's button text.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.SenderInfo;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.message.group.ui.GroupChatActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.GroupApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/**
 * A member's card in a group chat: the owner taps a member's avatar, the card shows the member from
 * the server, and muting from it (after the confirm) mutes the member in the group.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class UserProfileDialogTest {
    final ApiServer api = LocalApi.fresh();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theOwnerMutesAMemberFromTheCard() throws Exception {
        // Clears the IM stub so only the team and the message below exist; the chat list is later
        // expected to hold exactly one item.
        ImServer.reset();
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000011", "owner", 0)).toString(), AccountInfo.class);
        AccountInfo peer = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000012", "peer", 1)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        // The IM account ids come from the login answers; the team is created with the owner's id
        // and the member's id.
        String myAccid = me.user_info.im_account.accid;
        ImServer.createTeam("team-9", "Fans", myAccid, peer.user_info.im_account.accid);
        // Group 9 in the API stub points at the same team id and is owned by this user; the member
        // is added to it on the next line.
        GroupApi.addGroup(api.store, 9, "team-9", me.uid);
        GroupApi.members(api.store, 9).add(peer.uid);
        // Initialises the IM client with the owner's IM login, so the chat opens as the owner.
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(myAccid, me.user_info.im_account.token), null);
        IMMessage hello = MessageBuilder.createTextMessage("team-9", SessionTypeEnum.Team, "hi all");
        SenderInfo sender = new SenderInfo();
        sender.uid = peer.uid;
        sender.nickName = "peer";
        sender.imId = peer.user_info.im_account.accid;
        // The sender info is nested as a map under the key info in the message's remote extension.
        hello.setRemoteExtension(new HashMap<>(java.util.Map.of("info", new HashMap<>(sender.toMap()))));
        // Sent from the member's IM account, so the message appears in the chat as the member's.
        ImServer.send(peer.user_info.im_account.accid, hello);

        // The router only starts the chat; its intent is taken from the application's shadow and
        // driven by Robolectric so the test holds the controller.
        AppRouter.openGroupChat(9, "Fans", "team-9");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GroupChatActivity> controller = Robolectric.buildActivity(GroupChatActivity.class, opened).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_list);
        // Advances the main looper by one second so the chat's message list can load.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getItemCount());
        // Measures and lays out the list at 1080 by 1920 so its one row exists as a child view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.avatar_view).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserProfileDialog);
        UserProfileDialog card = (UserProfileDialog) ShadowDialog.getLatestDialog();
        assertEquals("peer", ((TextView) card.findViewById(R.id.tv_nick)).getText().toString());
        TextView mute = card.findViewById(R.id.mute_txt);
        View sheet = Screen.layOut(card);
        Screen.save(sheet, "user_profile_card");
        Screen.assertUsable(sheet, R.id.iv_avatar, R.id.tv_nick, R.id.tv_id, R.id.mute_status_ll, R.id.mute_txt, R.id.tv_at,
                R.id.tv_send_gift, R.id.tv_like);
        // Before muting, the button reads the mute string.
        assertEquals(card.getContext().getString(R.string.mute), mute.getText().toString());

        // Tapping the mute row first shows a confirm dialog; the mute is sent from its confirm
        // button.
        card.findViewById(R.id.mute_status_ll).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Waits until the stub holds a muted member and the card's text has turned to the
        // cancel-mute string.
        waitFor(() -> GroupApi.muted(api.store, 9).size() > 0
                && card.getContext().getString(R.string.mute_cancel).equals(mute.getText().toString()));
        // Exactly the member's uid is muted in group 9.
        assertEquals("[" + peer.uid + "]", GroupApi.muted(api.store, 9).toString());
        // The card stays open after muting.
        assertTrue(card.isShowing());
        assertEquals(card.getContext().getString(R.string.mute_cancel), mute.getText().toString());
        controller.pause().stop().destroy();
    }
}
