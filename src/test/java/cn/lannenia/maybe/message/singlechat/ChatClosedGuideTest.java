/*
 * Checks that closing a single chat on top of the main page brings up the join-group guide, and
 * that its button joins the signed-in user to the group. The test seeds the local API store and
 * the IM stub with a team that Bob owns, and signs in as Ann. It opens Bob's chat through the
 * router and destroys it. It then waits for a new dialog that has the join button and taps that
 * button. Finally it checks membership on both servers and that a GroupChatActivity was started
 * for the team.
 */
package cn.lannenia.maybe.message.singlechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.group.ui.GroupChatActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.GroupApi;
import stub.im.ImServer;
import testing.LocalApi;

/** When a woman closes a single chat, the main page shows the join-group guide, whose button joins her to the group. */
@RunWith(RobolectricTestRunner.class)
public class ChatClosedGuideTest {

    /**
     * Hands the condition to testing.Wait.until, which returns once the condition holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void closingAChatShowsTheGuideWhichJoinsTheGroup() throws Exception {
        ApiServer api = LocalApi.fresh();
        ImServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Bob is the peer and the team's owner; his uid and IM account supply the chat target and
        // the team owner below.
        AccountInfo bob = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000042", "Bob", 1)).toString(), AccountInfo.class);
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000041", "Ann", 0)).toString(), AccountInfo.class);
        // The team exists only in the IM stub until the next line links it to API group 7, which
        // is the id GroupApi.members reads at the end.
        ImServer.createTeam("team-7", "Night owls", bob.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 7, "team-7", bob.uid);
        // The session and the NIM login both use Ann's account, so the chat, the guide and the
        // join request all run as her.
        UserSession.saveAccount(me, true);
        NIMClient.init(app, new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token), null);
        // The main page is built before the chat opens so that it is alive to show the guide once
        // the chat is closed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        AppRouter.startChat(bob.uid, "", bob.user_info.im_account.accid, "Bob", "RECENT_CONTACT_LIST");
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The chat is taken through its whole lifecycle up to destroy; closing the chat is what
        // brings up the guide.
        Robolectric.buildActivity(SingleChatExActivity.class, opened).setup().pause().stop().destroy();
        // Holding the dialog shown before the close lets the wait below tell the guide apart from
        // any earlier dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.join_group_tv) != null);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals("Night owls", ((TextView) guide.findViewById(R.id.nick_tv)).getText().toString());
        guide.findViewById(R.id.join_group_tv).performClick();
        waitFor(() -> !guide.isShowing());

        // Order matters: Bob, as owner, comes first and Ann is appended, giving for example
        // "[42,41]" when those are the two uids.
        assertEquals("[" + bob.uid + "," + me.uid + "]", GroupApi.members(api.store, 7).toString());
        assertTrue(ImServer.team("team-7").getMembers().contains(me.user_info.im_account.accid));
        Intent page;
        // Skips every other started activity until a GroupChatActivity intent is found.
        do page = shadowOf(app).getNextStartedActivity(); while (page != null && !page.getComponent().getClassName().equals(GroupChatActivity.class.getName()));
        assertEquals("team-7", page.getStringExtra("group_im_id"));
        main.pause().stop().destroy();
        // Signing out keeps Ann's saved session out of later tests.
        UserSession.signOut();
    }
}
