/*
 * Drives the group chat screen end to end under Robolectric against in-process API and IM servers.
 * Each test resets LocalApi and ImServer, seeds users, a team and group records, and starts the IM
 * client with a login. It then opens the chat through AppRouter and builds the activity from the
 * Intent caught on the shadow application. The tests cover the title and message list, the gift
 * panel's member picker with delivery and diamond charge, the owner's mute-all reaching a member's
 * input, the daily check-in, and back-press handling with the emoji panel open. annsGroup and
 * openChat both rely on group id 8 and team id team-8.
 */
package app.group.family.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatListItem;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.im.ChatService;
import cn.lannenia.im.ui.adapter.BaseMessageListAdapter;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.group.ui.GroupChatActivity;
import cn.lannenia.maybe.message.group.ui.GroupSelectMemberActivity;
import cn.lannenia.maybe.message.group.ui.GroupSelectMemberListFragment;

import com.google.gson.JsonObject;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.GiftApi;
import stub.api.GroupApi;
import stub.api.GroupSetupApi;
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
        // Team g1 holds both users, and peer sends the only message to it, so the list asserted
        // below must hold exactly that one text.
        ImServer.createTeam("g1", "Fans", "me", "peer");
        NIMClient.init(app, new LoginInfo("me", "t1"), null);
        ImServer.send("peer", MessageBuilder.createTextMessage("g1", SessionTypeEnum.Team, "hi all"));

        AppRouter.openGroupChat(9, "Fans", "g1");
        // Robolectric records a started activity instead of launching it, so the test takes the
        // Intent AppRouter built and constructs the activity from it, keeping its extras.
        Intent opened = shadowOf(app).getNextStartedActivity();
        ActivityController<GroupChatActivity> controller = Robolectric.buildActivity(GroupChatActivity.class, opened).setup();
        GroupChatActivity page = controller.get();
        // Idling the main looper for one simulated second lets work posted to the main thread run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("Fans", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv_list);
        List<String> shown = new ArrayList<>();
        // Each adapter item's content is gathered as a string, so one assert covers the whole
        // list; an extra item or a different order fails it.
        for (ChatListItem item : ((BaseMessageListAdapter) list.getAdapter()).getData()) {
            shown.add(item.getContent().toString());
        }
        assertEquals(List.of("hi all"), shown);
        // Pausing, stopping and destroying in that order runs the activity's normal teardown.
        controller.pause().stop().destroy();
    }

    /** The gift panel's member picker: the members picked there are the panel's receivers, and the gift reaches each. */
    @Test
    public void aGiftToTheMembersPickedReachesEachOfThem() throws Exception {
        ApiServer api = LocalApi.fresh();
        Application app = RuntimeEnvironment.getApplication();
        ImServer.reset();
        // Only Max is logged in and parsed into AccountInfo; Ann, Bea and Cal are just added, and
        // their uids are used directly below.
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000061", "Max", 1)).toString(), AccountInfo.class);
        long ann = api.store.addUser("13800000062", "Ann", 0).get("uid").getAsLong();
        long bea = api.store.addUser("13800000063", "Bea", 0).get("uid").getAsLong();
        long cal = api.store.addUser("13800000064", "Cal", 1).get("uid").getAsLong();
        // Team members are given by IM account id: Max's accid, then each other user's uid as a
        // string.
        ImServer.createTeam("team-8", "Fans", me.user_info.im_account.accid, "" + ann, "" + bea, "" + cal);
        GroupApi.addGroup(api.store, 8, "team-8", me.uid);
        // Group 8 is owned by Max through addGroup, and its member list gets the three other uids.
        for (long member : new long[]{ann, bea, cal}) GroupApi.members(api.store, 8).add(member);
        // With 100 diamonds and 10 passed for the Rose, three receivers give 100 − 3 × 10 = 70,
        // the balance asserted at the end.
        GiftApi.setDiamonds(api.store, me.uid, 100);
        GiftApi.addGift(api.store, 7, "Rose", 10);
        // The session is saved before the IM client starts, so the screens treat Max as the
        // current user.
        UserSession.saveAccount(me, true);
        NIMClient.init(app, new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token), null);

        AppRouter.openGroupChat(8, "Fans", "team-8");
        ActivityController<GroupChatActivity> chat = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Tapping the gift animation opens the gift panel as a dialog, which ShadowDialog returns
        // as the latest one shown.
        chat.get().findViewById(R.id.lottie_gift).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        // Waits until the gift grid exists and holds exactly the one gift added above, so the
        // panel has loaded before the picker opens.
        testing.Wait.until(() -> panel.findViewById(R.id.recyclerview) != null && ((RecyclerView) panel.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
        panel.findViewById(R.id.tv_select_user).performClick();
        testing.Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The request Intent is kept as pick because receiveResult below must match the picker's
        // result to it.
        Intent pick = shadowOf(app).getNextStartedActivity();
        // visible() attaches the window so the tab fragments and their lists can be built.
        ActivityController<GroupSelectMemberActivity> picker = Robolectric.buildActivity(GroupSelectMemberActivity.class, pick).setup().visible();
        List<GroupSelectMemberListFragment> tabs = new ArrayList<>();
        // The tabs attach over time, so the lambda polls the fragment manager and adds each picker
        // tab once until both are present.
        testing.Wait.until(() -> {
            picker.get().getSupportFragmentManager().getFragments().forEach(tab -> { if (tab instanceof GroupSelectMemberListFragment && !tabs.contains(tab)) tabs.add((GroupSelectMemberListFragment) tab); });
            return tabs.size() == 2;
        });
        for (GroupSelectMemberListFragment tab : tabs) { // the women's tab and the men's
            RecyclerView rows = tab.recyclerView;
            // Each list is measured and laid out by hand at 1080×1920, so its rows exist as child
            // views that can be clicked.
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Every row but Max's own is clicked, so the picks are Ann, Bea and Cal across
                // both tabs.
                if (!"Max".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_member_name)).getText())) rows.getChildAt(i).performClick();
            }
        }
        picker.get().findViewById(R.id.confirm_txt).performClick();
        // The picker's result code and Intent are passed to the chat through receiveResult, with
        // the original request Intent, since Robolectric does not pass them back by itself.
        shadowOf(chat.get()).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        assertEquals("Ann\u7b493\u4eba", ((TextView) panel.findViewById(R.id.tv_send_target_nick)).getText().toString());

        RecyclerView gifts = panel.findViewById(R.id.recyclerview);
        gifts.measure(0, 0);
        // The gift grid gets the same manual layout, so its first cell is a child to click.
        gifts.layout(0, 0, 1080, 600);
        gifts.getChildAt(0).performClick();
        panel.findViewById(R.id.tv_send).performClick();
        // received() is keyed by receiver uid; waiting for three keys means the send has finished
        // for every pick before each gift_id is checked.
        testing.Wait.until(() -> GiftApi.received(api.store).size() == 3);
        for (long member : new long[]{ann, bea, cal}) {
            assertEquals(7L, GiftApi.received(api.store).get(member).get(0).get("gift_id").getAsLong());
        }
        assertEquals(70, GiftApi.diamonds(api.store, me.uid));
        panel.dismiss();
        picker.pause().stop().destroy();
        chat.pause().stop().destroy();
        UserSession.signOut();
    }

    /** Ann owns group 8, with Bob in it. */
    private static void annsGroup(ApiServer api, JsonObject ann, AccountInfo bob) {
        // Ann's uid stands in her team slot as her IM id, while Bob is added by his parsed accid.
        ImServer.createTeam("team-8", "Fans", ann.get("uid").getAsString(), bob.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 8, "team-8", ann.get("uid").getAsLong());
        // Only Bob goes into group 8's member list; Ann is its owner through addGroup.
        GroupApi.members(api.store, 8).add(bob.uid);
    }

    /** The group's chat opens, once the server's chat info has come (the wallet it shows). */
    private static ActivityController<GroupChatActivity> openChat() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppRouter.openGroupChat(8, "Fans", "team-8");
        // A one-element array holds the Intent because the lambda cannot assign to a local
        // variable.
        Intent[] opened = {null};
        // Polls the started Intents and discards any aimed at another activity until the group
        // chat's Intent arrives.
        testing.Wait.until(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && GroupChatActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        ActivityController<GroupChatActivity> chat = Robolectric.buildActivity(GroupChatActivity.class, opened[0]).setup().visible();
        testing.Wait.until(() -> chat.get().findViewById(R.id.group_wealth_txt).getVisibility() == View.VISIBLE);
        return chat;
    }

    /** The owner mutes all from her device: the member's open chat shows its input muted, and open again once she lifts it. */
    @Test
    public void muteAllReachesAnotherMembersInput() throws Exception {
        ApiServer api = LocalApi.fresh();
        Application app = RuntimeEnvironment.getApplication();
        ImServer.reset();
        // Ann is logged in only as JSON, for her acctk token; Bob is the device's user, whose
        // session is saved.
        JsonObject ann = api.store.login(api.store.addUser("13800000071", "Ann", 0));
        AccountInfo bob = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000072", "Bob", 1)).toString(), AccountInfo.class);
        UserSession.saveAccount(bob, true);
        AppPrefs.markPrivacyAgreed(); // the application starts its SDKs and the IM with the saved session
        ((MainApplication) app).initSdks();
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create();
        // ChatService is created by hand and registered with the shadow application, so binding to
        // it returns this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.get().onBind(null));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        annsGroup(api, ann, bob);
        ActivityController<GroupChatActivity> chat = openChat();
        View muted = chat.get().findViewById(R.id.ll_mute_tip);
        assertEquals(View.GONE, chat.get().findViewById(R.id.group_mute_all_txt).getVisibility()); // the switch is the owner's

        JsonObject muteAll = new JsonObject();
        muteAll.addProperty("group_id", 8);
        muteAll.addProperty("mute", true);
        // Ann's token authorizes the call; the same JsonObject is reused with mute set to false to
        // lift the mute.
        LocalApi.post("api/auth/group/manage/mute_all", ann.get("acctk").getAsString(), muteAll);
        // Bob takes no action, so the tip showing proves the change reached his open chat.
        testing.Wait.until(() -> muted.getVisibility() == View.VISIBLE);
        muteAll.addProperty("mute", false);
        LocalApi.post("api/auth/group/manage/mute_all", ann.get("acctk").getAsString(), muteAll);
        testing.Wait.until(() -> muted.getVisibility() == View.GONE);
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
        service.destroy();
        UserSession.signOut();
    }

    /** A member checks in from the group chat once a day: the icon goes, and a second check-in that day is refused. */
    @Test
    public void aMemberChecksInOnceADay() throws Exception {
        ApiServer api = LocalApi.fresh();
        ImServer.reset();
        JsonObject ann = api.store.login(api.store.addUser("13800000073", "Ann", 0));
        AccountInfo bob = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000074", "Bob", 1)).toString(), AccountInfo.class);
        // The 5 passed here matches the +5 the toast reports after checking in.
        GroupSetupApi.setCheckIn(api.store, "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOotl8AAAKTAVurodxwAAAAAElFTkSuQmCC", 5);
        UserSession.saveAccount(bob, true);
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(bob.user_info.im_account.accid, bob.user_info.im_account.token), null);
        annsGroup(api, ann, bob);
        ActivityController<GroupChatActivity> chat = openChat();
        View icon = chat.get().findViewById(R.id.check_in_img);
        // openChat waits only for the wallet label, so the icon is waited for separately.
        testing.Wait.until(() -> icon.getVisibility() == View.VISIBLE);
        icon.performClick();
        testing.Wait.until(() -> icon.getVisibility() == View.GONE);
        assertEquals("Checked in，Reputation +5", ShadowToast.getTextOfLatestToast());
        chat.pause().stop().destroy();

        JsonObject again = new JsonObject();
        again.addProperty("group_id", 8);
        // The second check-in goes straight to the API as Bob, not through the screen, and its
        // desc holds the refusal compared below.
        String answer = LocalApi.post("api/auth/group/check_in", bob.acctk, again);
        assertEquals("今天已经签到过了", com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("desc").getAsString());
        // Reopening loads the chat info again, and the icon must stay hidden because today's
        // check-in is recorded.
        ActivityController<GroupChatActivity> reopened = openChat();
        assertEquals(View.GONE, reopened.get().findViewById(R.id.check_in_img).getVisibility());
        reopened.pause().stop().destroy();
        UserSession.signOut();
    }

    /** Back with the emoji panel open closes the panel; the next back leaves the group's chat. */
    @Test
    public void backClosesTheOpenEmojiPanelThenLeavesTheChat() throws Exception {
        ApiServer api = LocalApi.fresh();
        ImServer.reset();
        JsonObject ann = api.store.login(api.store.addUser("13800000075", "Ann", 0));
        AccountInfo bob = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000076", "Bob", 1)).toString(), AccountInfo.class);
        UserSession.saveAccount(bob, true);
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(bob.user_info.im_account.accid, bob.user_info.im_account.token), null);
        annsGroup(api, ann, bob);
        ActivityController<GroupChatActivity> chat = openChat();
        // The emoji panel is opened first so the first back press has a panel to close.
        chat.get().findViewById(R.id.iv_emoji).performClick();

        chat.get().onBackPressed();
        // The first back is taken by the panel, so the activity is not finishing; only the second
        // press finishes it.
        assertEquals(false, chat.get().isFinishing());
        chat.get().onBackPressed();
        assertEquals(true, chat.get().isFinishing());
        chat.pause().stop().destroy();
        UserSession.signOut();
    }
}
