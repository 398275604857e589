/*
 * Drives group 7's chat, profile, member list and nearby pages under Robolectric against
 * in-process stubs: LocalApi's store for the app's API and ImServer for the IM team. Each test
 * builds three users and a team, signs one of them in and moves between pages by popping the
 * intent the app last started and building that activity with next. waitFor lets work on other
 * threads and callbacks posted to the paused main looper both finish. Pages a test opens are kept
 * in the chat, profile and members fields so closePages can destroy them. Assertions then read
 * both the page and the stub stores.
 */
package cn.lannenia.maybe.message.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.user.cache.UserInfoCache;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.GroupApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/** A group's chat leads to its profile and member list, where the owner removes a member and a member leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GroupProfilePageTest {
    /**
     * JUnit 4 makes a new instance for each test, so each test gets a fresh API store; api.store
     * is what the assertions read back.
     */
    private final ApiServer api = LocalApi.fresh();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in threeMembers; the owner is Ann, and each uid, acctk and IM account comes from the
     * login answer.
     */
    private AccountInfo owner, bob, cat;
    /**
     * members holds whatever page was opened from the profile or chat, and chat may hold a plain
     * host activity; all three are torn down in closePages.
     */
    private ActivityController<?> chat, profile, members;

    @Before
    public void threeMembers() throws Exception {
        // Empties the IM stub so earlier tests leave no teams or users behind.
        ImServer.reset();
        owner = user("13800000001", "Ann", 2);
        bob = user("13800000002", "Bob", 1);
        cat = user("13800000003", "Cat", 2);
        ImServer.createTeam("team-7", "Fans", owner.user_info.im_account.accid, bob.user_info.im_account.accid,
                cat.user_info.im_account.accid);
        // Group 7 on the API side is tied to IM team team-7 and to the owner's uid. Bob is added
        // before Cat, so member lists read owner, Bob, Cat and row 1 of the member list is Bob.
        GroupApi.addGroup(api.store, 7, "team-7", owner.uid);
        GroupApi.members(api.store, 7).add(bob.uid);
        GroupApi.members(api.store, 7).add(cat.uid);
    }

    @After
    public void closePages() {
        // Destroyed newest first; a field is null when the test never opened that page or already
        // closed it.
        for (ActivityController<?> page : new ActivityController<?>[] {members, profile, chat}) {
            if (page != null) page.pause().stop().destroy();
        }
        // Clears the saved account so the next test starts signed out.
        UserSession.signOut();
    }

    private AccountInfo user(String phone, String nick, int sex) {
        // Registers the user, logs them in and turns the text of the login answer into an
        // AccountInfo.
        return JsonUtils.fromJson(api.store.login(api.store.addUser(phone, nick, sex)).toString(), AccountInfo.class);
    }

    private void signIn(AccountInfo account) {
        UserSession.saveAccount(account, true);
        // Points both the app session and the IM client at this account, so API calls and IM calls
        // act as the same user.
        NIMClient.init(app, new LoginInfo(account.user_info.im_account.accid, account.user_info.im_account.token), null);
    }

    /**
     * Polls done until it holds or 20 seconds pass. Each pass sleeps 20 ms of real time and runs
     * 20 ms of the main looper, so posted callbacks run. The last call to done makes a timeout
     * fail the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L; // generous: a loaded machine is slow
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Robolectric records started activities but does not launch them. This waits for the app to
     * start one, pops it and checks that it is page. It then builds page from that same intent and
     * brings it to resumed and visible.
     */
    private <T extends Activity> ActivityController<T> next(Class<T> page) throws InterruptedException {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(page, started).setup().visible();
    }

    /**
     * Opens group 7's chat through the router, then the profile through the chat's more button. It
     * returns once tv_group_name reads Fans, which shows that the profile has loaded the group.
     * The controller is also kept in profile for teardown.
     */
    private ActivityController<GroupProfileActivity> openProfileFromChat() throws InterruptedException {
        AppRouter.openGroupChat(7, "Fans", "team-7");
        chat = next(GroupChatActivity.class);
        ((GroupChatActivity) chat.get()).btnMore.performClick();
        // Runs what the click posted to the main thread before looking for the started page.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<GroupProfileActivity> page = next(GroupProfileActivity.class);
        profile = page;
        waitFor(() -> "Fans".contentEquals(((TextView) page.get().findViewById(R.id.tv_group_name)).getText()));
        return page;
    }

    @Test
    public void theOwnerRemovesAMemberFromTheMemberList() throws Exception {
        signIn(owner);
        GroupProfileActivity page = openProfileFromChat().get();
        // Three members from setup: owner, Bob and Cat.
        assertEquals("3人", ((TextView) page.findViewById(R.id.tv_group_member_count)).getText().toString());
        View decor = Screen.layOut(page);
        Screen.assertUsable(decor, R.id.btn_back, R.id.tv_title, R.id.iv_group_avatar, R.id.tv_group_name,
                R.id.cs_group_member, R.id.tv_group_info_edit, R.id.group_auto_join_ll, R.id.tv_group_disband);
        RecyclerView avatars = decor.findViewById(R.id.rv_group_member);
        Screen.assertUsable(avatars.getChildAt(0), R.id.iv_avatar, R.id.tv_name);

        RecyclerView list = openMemberList(page);
        View members = Screen.layOut(this.members.get());
        Screen.assertUsable(members, R.id.btn_back);
        // Row 1 is Bob, since members were added as owner, Bob, Cat.
        Screen.assertUsable(list.getChildAt(1), R.id.iv_member_avatar, R.id.tv_member_name, R.id.iv_action);
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.tv_member_name)).getText().toString());
        // The menu entry opens a confirm dialog, which becomes the latest dialog.
        menuItem(list.getChildAt(1), "移出家族").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The list drops from 3 rows to 2 once the removal has gone through.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Bob is gone from the API's member list and from the IM team, and the order of the rest
        // is kept.
        assertEquals("[" + owner.uid + "," + cat.uid + "]", GroupApi.members(api.store, 7).toString());
        assertFalse(ImServer.team("team-7").getMembers().contains(bob.user_info.im_account.accid));
    }

    /** Back on the profile after Bob was removed from its member list, the count reads 2人. */
    @Test
    public void theProfileCountsTheMembersLeftAfterAKick() throws Exception {
        signIn(owner);
        GroupProfileActivity page = openProfileFromChat().get();
        assertEquals("3人", ((TextView) page.findViewById(R.id.tv_group_member_count)).getText().toString());
        RecyclerView list = openMemberList(page);
        menuItem(list.getChildAt(1), "移出家族").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Closing the member list brings the profile back to the front; clearing the field keeps
        // closePages from destroying the page a second time.
        members.pause().stop().destroy();
        members = null;

        // 3 members less Bob gives 2人.
        waitFor(() -> "2人".contentEquals(((TextView) page.findViewById(R.id.tv_group_member_count)).getText()));
    }

    /**
     * Opens the member list from the profile and waits for all 3 rows. The list has no window to
     * lay it out, so it is measured unbounded and placed in a 1080 by 1920 box; before that,
     * getChildAt finds no rows.
     */
    private RecyclerView openMemberList(GroupProfileActivity page) throws InterruptedException {
        page.findViewById(R.id.cs_group_member).performClick();
        members = next(GroupMemberListActivity.class);
        RecyclerView list = members.get().findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The entry of a row's action menu that reads text, or null. */
    private static View menuItem(View row, String text) {
        // The menu opens as a dialog. Each child of ll_content is cast to TextView and compared by
        // content, so the first entry whose text matches wins.
        row.findViewById(R.id.iv_action).performClick();
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.ll_content);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (text.contentEquals(((TextView) menu.getChildAt(i)).getText())) return menu.getChildAt(i);
        }
        return null;
    }

    /** The member list offers to unmute a muted member, and the owner mutes another. */
    @Test
    public void theOwnerMutesAMemberFromTheMemberList() throws Exception {
        // Cat is muted in the store before the list loads, so her row's menu must offer 取消禁言.
        GroupApi.muted(api.store, 7).add(cat.uid);
        signIn(owner);
        RecyclerView list = openMemberList(openProfileFromChat().get());
        assertNotNull(menuItem(list.getChildAt(2), "取消禁言"));
        // Closes Cat's menu before Bob's is opened.
        ShadowDialog.getLatestDialog().dismiss();
        menuItem(list.getChildAt(1), "禁言").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Cat plus Bob makes 2 muted.
        waitFor(() -> GroupApi.muted(api.store, 7).size() == 2);

        // Bob comes after Cat, who was muted first.
        assertEquals("[" + cat.uid + "," + bob.uid + "]", GroupApi.muted(api.store, 7).toString());
    }

    /** The row at i of the member list, laid out again after the list changed. */
    private static View row(RecyclerView list, int i) {
        // Needed after each change, because rebound rows are only placed by a layout pass.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    /** The owner makes Bob a manager and takes it back; the title the owner gives him shows on his row. */
    @Test
    public void theOwnerMakesAManagerTakesItBackAndGivesATitle() throws Exception {
        signIn(owner);
        RecyclerView list = openMemberList(openProfileFromChat().get());
        menuItem(list.getChildAt(1), "设置为副族长").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Reads a freshly laid out row on every poll, since the list rebinds after the change.
        waitFor(() -> "副族长".contentEquals(((TextView) row(list, 1).findViewById(R.id.tv_title_type)).getText()));
        // Bob is now the only admin, and the page reports success with a toast.
        assertEquals("[" + bob.uid + "]", GroupApi.admins(api.store, 7).toString());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        menuItem(row(list, 1), "取消副族长").performClick();
        // The wait needs both an empty admin list and Bob's name in row 2, where the test expects
        // him after the change.
        waitFor(() -> GroupApi.admins(api.store, 7).size() == 0
                && "Bob".contentEquals(((TextView) row(list, 2).findViewById(R.id.tv_member_name)).getText()));

        // Setting a title opens an input dialog with title_et and save_tv instead of a confirm
        // dialog.
        menuItem(row(list, 2), "设置头衔").performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.title_et)).setText("Boss");
        input.findViewById(R.id.save_tv).performClick();
        // One tag, the new title.
        waitFor(() -> ((ViewGroup) row(list, 2).findViewById(R.id.ll_tags)).getChildCount() == 1);
        assertEquals("Boss", ((TextView) ((ViewGroup) row(list, 2).findViewById(R.id.ll_tags)).getChildAt(0)).getText().toString());
    }

    /** The owner clears the title Bob has from the member list, and his row shows no tag. */
    @Test
    public void theOwnerClearsAMembersTitleAndHisRowShowsNoTag() throws Exception {
        // Gives Bob the title Painter through the API as the owner before anyone signs in, so the
        // list shows it on its first load.
        com.google.gson.JsonObject title = new com.google.gson.JsonObject();
        title.addProperty("group_id", 7);
        title.addProperty("member_uid", bob.uid);
        title.addProperty("title", "Painter");
        LocalApi.post("api/auth/group/manage/opt/title", owner.acctk, title);
        signIn(owner);
        RecyclerView list = openMemberList(openProfileFromChat().get());
        // Bob's row starts with exactly that one tag.
        assertEquals(1, ((ViewGroup) row(list, 1).findViewById(R.id.ll_tags)).getChildCount());

        // No confirm dialog is pressed here; the tag count reaching 0 shows that the clear went
        // through.
        menuItem(row(list, 1), "取消头衔").performClick();
        waitFor(() -> ((ViewGroup) row(list, 1).findViewById(R.id.ll_tags)).getChildCount() == 0);
    }

    @Test
    public void aMemberLeavesTheGroupFromItsProfile() throws Exception {
        // Cat is a member, not the owner; the test leaves by pressing tv_group_disband and then
        // the dialog's tv_cancel view.
        signIn(cat);
        ActivityController<GroupProfileActivity> page = openProfileFromChat();
        page.get().findViewById(R.id.tv_group_disband).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_cancel).performClick();
        // The profile finishes once leaving is done.
        waitFor(() -> page.get().isFinishing());

        // Owner and Bob remain, in order, and Cat is out of both the API list and the IM team.
        assertEquals("[" + owner.uid + "," + bob.uid + "]", GroupApi.members(api.store, 7).toString());
        assertFalse(ImServer.team("team-7").getMembers().contains(cat.user_info.im_account.accid));
    }

    /** The owner disbands the group from his device while Bob has its chat open: its profile says so and closes. */
    @Test
    public void theProfileOfAGroupDisbandedWhileItsChatWasOpenSaysSoAndCloses() throws Exception {
        // Bob, not the owner, has the chat open.
        signIn(bob);
        AppRouter.openGroupChat(7, "Fans", "team-7");
        chat = next(GroupChatActivity.class);
        com.google.gson.JsonObject group = new com.google.gson.JsonObject();
        group.addProperty("group_id", 7);
        // The owner removes group 7 through the API, and the IM team is gone right after.
        LocalApi.post("api/auth/group/manage/remove", owner.acctk, group);
        assertEquals(null, ImServer.team("team-7"));

        ((GroupChatActivity) chat.get()).btnMore.performClick();
        // The profile is opened here rather than through openProfileFromChat, whose wait for the
        // group name could never end for a removed group.
        profile = next(GroupProfileActivity.class);
        waitFor(() -> profile.get().isFinishing());
        // The profile's last toast reads 群组不存在.
        assertEquals("群组不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void membersPickedForAGiftGoBackToThePageThatAsked() throws Exception {
        signIn(owner);
        // A bare FragmentActivity is the page that asks; it is kept in chat so closePages destroys
        // it.
        ActivityController<androidx.fragment.app.FragmentActivity> host =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        chat = host;
        // Starts the select page for a result, so its intent is popped with
        // getNextStartedActivityForResult rather than through next.
        AppRouter.openGroupMemberSelect(host.get(), 7, null);
        Intent asked = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        members = Robolectric.buildActivity(GroupSelectMemberActivity.class, asked).setup().visible();
        GroupSelectMemberActivity page = (GroupSelectMemberActivity) members.get();
        java.util.List<GroupSelectMemberListFragment> tabs = new java.util.ArrayList<>();
        // Waits for both tab fragments; tabs is cleared on every pass because the supplier runs
        // many times.
        waitFor(() -> {
            tabs.clear();
            for (androidx.fragment.app.Fragment tab : page.getSupportFragmentManager().getFragments()) {
                if (tab instanceof GroupSelectMemberListFragment) tabs.add((GroupSelectMemberListFragment) tab);
            }
            return tabs.size() == 2;
        });
        View decor = Screen.layOut(page);
        Screen.save(decor, "group_select_member");
        Screen.assertUsable(decor, R.id.btn_back, R.id.tv_title, R.id.indicator, R.id.view_pager, R.id.confirm_txt);
        RecyclerView shown = tabs.get(0).getView().findViewById(R.id.rv_list);
        Screen.assertUsable(shown.getChildAt(0), R.id.iv_member_avatar, R.id.tv_member_name);
        Screen.assertUsable(shown.getChildAt(1), R.id.iv_member_avatar, R.id.tv_member_name, R.id.iv_select); // not oneself: pickable
        // Each tab's list is laid out so its rows exist. Only the tab whose isMale is true has its
        // row 0 clicked, and the result shows that row to be Bob.
        for (GroupSelectMemberListFragment tab : tabs) {
            RecyclerView list = tab.getView().findViewById(R.id.rv_list);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            if (tab.isMale()) list.getChildAt(0).performClick();
        }
        // Confirming sets the result on the select page.
        page.findViewById(R.id.confirm_txt).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        cn.lannenia.maybe.message.group.bean.GroupMemberSelectListBean picked =
                shadowOf(page).getResultIntent().getParcelableExtra("group_data_bean");
        // Bob is the one man picked, and the total is 1.
        assertEquals("Bob", picked.getMen_members().get(0).getNick());
        assertEquals(1, (int) picked.getSize());
    }

    @Test
    public void aMemberInvitesARecentContactFromTheProfile() throws Exception {
        // Dan is outside the group.
        AccountInfo dan = user("13800000004", "Dan", 1);
        signIn(cat);
        // Dan sends Cat a text so that Dan is among Cat's recent contacts.
        ImServer.send(dan.user_info.im_account.accid, com.netease.nimlib.sdk.msg.MessageBuilder.createTextMessage(
                cat.user_info.im_account.accid, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, "hi"));
        // The message tab has fetched the contact's user info by now, as it does on opening.
        UserInfoCache.updateUserInfos(java.util.List.of(ImServer.user(dan.user_info.im_account.accid)));
        GroupProfileActivity page = openProfileFromChat().get();
        TextView action = page.findViewById(R.id.tv_bottom_action);
        // Cat, a member, is offered 邀请 as the bottom action.
        assertEquals("邀请", action.getText().toString());
        Screen.assertUsable(Screen.layOut(page), R.id.tv_bottom_action, R.id.tv_group_disband);
        action.performClick();
        members = next(GroupInviteActivity.class);
        RecyclerView list = members.get().findViewById(R.id.rv_list);
        // Dan is the only candidate, so the list has one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Screen.assertUsable(list.getChildAt(0), R.id.iv_member_avatar, R.id.tv_member_name, R.id.tv_invite);
        assertEquals("Dan", ((TextView) list.getChildAt(0).findViewById(R.id.tv_member_name)).getText().toString());
        TextView invite = list.getChildAt(0).findViewById(R.id.tv_invite);
        invite.performClick();
        // The invite has gone through once the store holds one invitation.
        waitFor(() -> GroupApi.invited(api.store, 7).size() == 1);

        assertEquals("[" + dan.uid + "]", GroupApi.invited(api.store, 7).toString());
        // The button then reads 已邀请.
        waitFor(() -> "已邀请".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_invite)).getText()));
    }

    @Test
    public void theOwnerSwitchesOnAutomaticAdmissionAndTheProfileShowsIt() throws Exception {
        signIn(owner);
        GroupProfileActivity page = openProfileFromChat().get();
        TextView status = page.findViewById(R.id.group_auto_join_status_tv);
        // Starts as 未开启.
        assertEquals("未开启", status.getText().toString());
        page.findViewById(R.id.group_auto_join_ll).performClick();
        members = next(GroupAutoJoinSettingActivity.class);
        Screen.assertUsable(Screen.layOut(members.get()), R.id.btn_back, R.id.auto_join_switch);
        members.get().findViewById(R.id.auto_join_switch).performClick();
        View conditions = members.get().findViewById(R.id.conditions_title); // shown once the page has the answer
        // Waits for the store's autoJoin value to reach 1 and for the page to show its conditions
        // title.
        waitFor(() -> GroupApi.autoJoin(api.store, 7) == 1 && conditions.getVisibility() == View.VISIBLE);
        // Closing the setting page returns to the profile; idling the looper lets the profile
        // refresh before its status is read.
        members.pause().stop().destroy();
        members = null;
        shadowOf(Looper.getMainLooper()).idle();

        // The status now reads 已开启.
        assertEquals("已开启", status.getText().toString());
    }

    @Test
    public void theWealthDialogShowsTheGroupsBalanceTakesAGiftAndListsTheContributionsNewestFirst() throws Exception {
        signIn(cat);
        // The group balance is 50 + 20 = 70, and Cat holds 100 beans.
        GroupApi.contribute(api.store, 7, bob.uid, 50);
        GroupApi.contribute(api.store, 7, cat.uid, 20);
        GroupApi.setGoldBeans(api.store, cat.uid, 100);
        AppRouter.openGroupChat(7, "Fans", "team-7");
        chat = next(GroupChatActivity.class);
        chat.get().findViewById(R.id.group_wealth_txt).performClick();
        // The dialog may appear only after a fetch, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.group.family.view.GoldenBalanceDialog);
        // 70 comes from the two contributions.
        assertEquals("70", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.golden_count_txt)).getText().toString());
        View golden = Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.assertUsable(golden, R.id.close_img, R.id.golden_count_txt, R.id.wealth_detail_txt, R.id.golden_donate_txt);
        Dialog wallet = ShadowDialog.getLatestDialog();
        wallet.findViewById(R.id.golden_donate_txt).performClick();
        Dialog donate = ShadowDialog.getLatestDialog();
        View give = Screen.layOut(donate);
        Screen.save(give, "golden_donate");
        Screen.assertUsable(give, R.id.close_img, R.id.mine_golden_txt, R.id.golden_et, R.id.golden_donate_txt);
        // The donate dialog shows Cat's own 100.
        assertEquals("100", ((TextView) donate.findViewById(R.id.mine_golden_txt)).getText().toString());
        ((EditText) donate.findViewById(R.id.golden_et)).setText("101");
        // 101 is more than Cat's 100, so the toast 金豆不足 shows and the dialog stays open.
        donate.findViewById(R.id.golden_donate_txt).performClick();
        waitFor(() -> "金豆不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(donate.isShowing());
        ((EditText) donate.findViewById(R.id.golden_et)).setText("30");
        // 30 fits, and the dialog closes once it is sent.
        donate.findViewById(R.id.golden_donate_txt).performClick();
        waitFor(() -> !donate.isShowing());
        chat.get().findViewById(R.id.group_wealth_txt).performClick();
        // The same wallet dialog object shows again, now with 70 + 30 = 100.
        waitFor(() -> wallet.isShowing());
        assertEquals("100", ((TextView) wallet.findViewById(R.id.golden_count_txt)).getText().toString());
        wallet.findViewById(R.id.golden_donate_txt).performClick();
        // The same donate dialog reopens showing 100 - 30 = 70.
        assertEquals("70", ((TextView) donate.findViewById(R.id.mine_golden_txt)).getText().toString());
        donate.dismiss();
        chat.get().findViewById(R.id.group_wealth_txt).performClick();
        waitFor(() -> wallet.isShowing());
        wallet.findViewById(R.id.wealth_detail_txt).performClick();
        // The detail entry opens the wealth flow page.
        members = next(GroupWealthFlowActivity.class);
        RecyclerView list = members.get().findViewById(R.id.rv_list);
        // Three flows: Bob 50, Cat 20 and Cat 30.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Newest first: Cat's 30, then her 20, with Bob's 50 last.
        assertEquals("Cat", ((TextView) list.getChildAt(0).findViewById(R.id.flow_title_txt)).getText().toString());
        assertEquals("+30", ((TextView) list.getChildAt(0).findViewById(R.id.flow_amount_txt)).getText().toString());
        assertEquals("+20", ((TextView) list.getChildAt(1).findViewById(R.id.flow_amount_txt)).getText().toString());
        assertEquals("Bob", ((TextView) list.getChildAt(2).findViewById(R.id.flow_title_txt)).getText().toString());
    }
}
