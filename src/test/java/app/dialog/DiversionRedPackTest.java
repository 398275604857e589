/*
 * Two tests of the red-pack dialog that leads users into a group. The first drives
 * RedPackOpenDialog alone: a recommendation parsed from JSON is shown, tapping open disables the
 * button, and once the main looper is advanced past the spin the callback runs once with the
 * group's id. The second runs the whole flow on the local API and IM servers: one user opens
 * recruitment for a group, another user with no group is signed in, and tapping the message tab on
 * the main page offers the packet. Opening the packet starts the group chat, which shows the
 * reward, while the servers record the join and a single credit.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.group.bean.DiversionRecommend;
import cn.lannenia.maybe.message.group.ui.GroupChatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.GiftApi;
import stub.api.GroupApi;
import stub.im.ImServer;
import testing.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class DiversionRedPackTest {

    /**
     * The main page's diversion red pack: the recommended group's pack shows the group, and a tap
     * on open hands on (once, after the spin) to where the main page closes it and enters the group.
     */
    @Test
    public void theGroupsPackOpensOnceAfterTheSpin() {
        DiversionRecommend recommend = new Gson().fromJson(
                "{\"diversion_red_pack\":{\"group_id\":12,\"group_im_id\":\"t12\",\"group_name\":\"Night owls\"}}",
                DiversionRecommend.class);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        RedPackOpenDialog dialog = new RedPackOpenDialog(host.get());
        // Index 0 counts how many times the callback runs and index 1 holds the group id it saw.
        // An array lets the lambda write to both.
        long[] opened = {0, 0};
        dialog.showPack(recommend.getDiversion_red_pack(), () -> {
            opened[0]++;
            opened[1] = recommend.getDiversion_red_pack().getGroup_id();
            // resetOpen is called from inside the callback, and the assertion after the spin
            // expects the dialog to have stopped showing by then.
            dialog.resetOpen();
            return Unit.INSTANCE;
        });
        assertEquals("Night owls", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());

        View open = dialog.findViewById(R.id.ivOpen);
        open.performClick();
        // The first tap makes the button unclickable, so further taps during the spin cannot start
        // a second open.
        assertFalse(open.isClickable());
        // The paused main looper is advanced by 2.1 s so the open, which is delayed until after
        // the spin, runs before the counts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, opened[0]);
        assertEquals(12, opened[1]);
        assertFalse(dialog.isShowing());
        host.pause().stop().destroy();
    }

    /**
     * A group opens its recruitment; a user in no group taps the message tab, is offered its packet, opens it and enters
     * the group's chat, which joins him and credits the reward once.
     */
    @Test
    public void aUserOutsideGroupsTakesARecruitingGroupsPacketOnce() throws Exception {
        ApiServer api = LocalApi.fresh();
        Application app = RuntimeEnvironment.getApplication();
        // ImServer is used through static calls, so its state is reset before this test's team is
        // created.
        ImServer.reset();
        JsonObject ann = api.store.login(api.store.addUser("13800000081", "Ann", 0));
        // Bob's login JSON is mapped to AccountInfo so his uid, token and IM account can be used
        // in the steps and checks below.
        AccountInfo bob = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000082", "Bob", 1)).toString(), AccountInfo.class);
        ImServer.createTeam("team-12", "Night owls", ann.get("uid").getAsString());
        GroupApi.addGroup(api.store, 12, "team-12", ann.get("uid").getAsLong());
        JsonObject group = new JsonObject();
        group.addProperty("group_id", 12);
        // A response containing diversion_end_time shows that recruitment has started before Bob's
        // session is saved.
        assertTrue(LocalApi.post("api/auth/group/diversion/open", ann.get("acctk").getAsString(), group).contains("diversion_end_time"));
        // Bob's account is saved before MainActivity is built, so the main page runs as Bob.
        UserSession.saveAccount(bob, true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        main.get().findViewById(R.id.cs_tab_message).performClick();
        testing.Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RedPackOpenDialog);
        RedPackOpenDialog pack = (RedPackOpenDialog) ShadowDialog.getLatestDialog();
        assertEquals("Night owls", ((TextView) pack.findViewById(R.id.tvTitle)).getText().toString());
        pack.findViewById(R.id.ivOpen).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // This one-element holder lets the polling lambda keep the intent it takes. Started
        // intents are consumed one at a time, and others may be queued ahead of the chat.
        Intent[] opened = {null};
        testing.Wait.until(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && GroupChatActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        // The chat activity is built from the captured intent and made visible; the reward result
        // dialog is expected to come from it.
        ActivityController<GroupChatActivity> chat = Robolectric.buildActivity(GroupChatActivity.class, opened[0]).setup().visible();
        testing.Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RedPackResultDialog);
        assertEquals("10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvReward)).getText().toString());
        // The 10 diamonds credited match the reward text shown in the dialog.
        assertEquals(10, GiftApi.diamonds(api.store, bob.uid));
        assertTrue(ImServer.team("team-12").getMembers().contains(bob.user_info.im_account.accid));

        // A second claim by Bob gets status 1400 and his balance stays at 10, which shows the
        // reward is credited only once.
        assertTrue(LocalApi.post("api/auth/group/diversion/reward", bob.acctk, group).contains("\"status\":1400"));
        assertEquals(10, GiftApi.diamonds(api.store, bob.uid));
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
        // Signing out clears the saved session so that Bob is not logged in for later tests.
        UserSession.signOut();
    }
}
