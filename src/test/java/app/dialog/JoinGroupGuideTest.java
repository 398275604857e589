/*
 * Each test gets a fresh API and a FragmentActivity host, which is destroyed after the test. The
 * first test creates an owner, group 7 with IM team team-7, and a guest session, then shows the
 * guide with the owner's invitation. Joining makes the guest a member of both the group and the
 * team and starts GroupChatActivity for that team. The second test gives the guide only a group
 * id; the same tap records the guest as an applicant of group 8, leaves the owner as the only
 * member and shows the already-applied toast.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.JoinGroupGuideBean;
import cn.lannenia.maybe.message.group.ui.GroupChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.GroupApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/**
 * The join-group guide: from a member's invitation, joining puts the user in the group and its team
 * and opens its chat; without one, it sends the group an application.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class JoinGroupGuideTest {
    /**
     * Field initialisers run once per test method, so each test gets its own empty store and its
     * own host.
     */
    private final ApiServer api = LocalApi.fresh();
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void joiningAnInvitationEntersTheGroupAndOpensItsChat() throws Exception {
        // The IM server is cleared before team-7 is created, so the team's member list reflects
        // only this test.
        ImServer.reset();
        AccountInfo owner = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000002", "owner", 0)).toString(), AccountInfo.class);
        // The team is owned by the owner's IM account id, and the guest's accid is checked later
        // to have joined it.
        ImServer.createTeam("team-7", "Fans", owner.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 7, "team-7", owner.uid);
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000003", "guest", 1)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        JoinGroupGuideBean guide = new JoinGroupGuideBean();
        guide.group_id = 7;
        guide.group_im_id = "team-7";
        // Here group_im_id, invite_uid and nick are all set. The second test sets only group_id
        // and gets an application instead of a join.
        guide.invite_uid = owner.uid;
        guide.nick = "owner";

        JoinGroupGuideDialog dialog = new JoinGroupGuideDialog(host.get());
        dialog.showGuide(guide);
        View window = Screen.layOut(dialog);
        Screen.assertUsable(window, R.id.close_iv, R.id.join_group_tv);
        dialog.findViewById(R.id.join_group_tv).performClick();
        // The dialog closes only after the join request finishes, so the test polls before
        // asserting.
        testing.Wait.until(() -> !dialog.isShowing());

        assertFalse(dialog.isShowing());
        // Members are listed in join order: the owner first, then the guest.
        assertEquals("[" + owner.uid + "," + me.uid + "]", GroupApi.members(api.store, 7).toString());
        assertTrue(ImServer.team("team-7").getMembers().contains(me.user_info.im_account.accid));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), page.getComponent().getClassName());
        // The chat is opened for the team by its IM id.
        assertEquals("team-7", page.getStringExtra("group_im_id"));
    }

    @Test
    public void withoutAnInvitationTheGuideAppliesToTheGroup() throws Exception {
        // The owner never logs in; only the uid is needed to own the group and the team.
        long owner = api.store.addUser("13800000004", "owner", 0).get("uid").getAsLong();
        // Here the team owner is given as the uid string, and this test never checks the team.
        ImServer.createTeam("team-8", "Fans", String.valueOf(owner));
        GroupApi.addGroup(api.store, 8, "team-8", owner);
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000005", "guest", 1)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        JoinGroupGuideBean guide = new JoinGroupGuideBean();
        guide.group_id = 8;

        JoinGroupGuideDialog dialog = new JoinGroupGuideDialog(host.get());
        dialog.showGuide(guide);
        dialog.findViewById(R.id.join_group_tv).performClick();
        testing.Wait.until(() -> !dialog.isShowing());

        assertFalse(dialog.isShowing());
        // The guest appears only as an applicant, and the next line shows the membership is
        // unchanged.
        assertEquals("[" + me.uid + "]", GroupApi.applicants(api.store, 8).toString());
        assertEquals("[" + owner + "]", GroupApi.members(api.store, 8).toString());
        assertEquals(host.get().getString(R.string.already_apply_join_group), ShadowToast.getTextOfLatestToast());
    }
}
