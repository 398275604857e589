/*
 * Runs group-chat red-packet flows end to end against an in-process API store from LocalApi.fresh
 * and a stub IM server. Every test resets ImServer, adds users, a team and a group, and seeds
 * diamond balances in api.store. It then opens GroupChatActivity from the intent that
 * AppRouter.openGroupChat starts. Views are driven by clicks, and waitFor polls until work done
 * off the main thread has landed in the store or the UI. One test covers sending with and without
 * enough coins. The others cover a packet arriving from another member, opening one, and a double
 * tap on open reaching the server once.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.im.ChatService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.message.group.ui.GroupChatActivity;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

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

import stub.api.ApiServer;
import stub.api.GiftApi;
import stub.api.GroupApi;
import stub.api.RedPacketApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/**
 * A coin red packet from a group chat's input bar: short of coins it opens the recharge dialog and
 * stays; with enough, the packet is sent and paid for and the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class LuckyRedPacketDialogTest {
    /**
     * Each test instance gets a fresh store, so users, groups, balances and packets made in one
     * test are not seen by the next.
     */
    final ApiServer api = LocalApi.fresh();

    /**
     * Delegates to testing.Wait.until, so every test polls the same way for conditions that other
     * threads make true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aPacketIsSentOnlyWithTheCoinsForIt() throws Exception {
        ImServer.reset();
        // The login JSON is converted into AccountInfo so it can be saved as the current session.
        // Its uid and IM account are reused for the team, the group and the balance below.
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000061", "owner", 0)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        // The team is owned by this user's IM accid, and group 6 in the store points at team-6, so
        // the chat opened below resolves to both.
        ImServer.createTeam("team-6", "Fans", me.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 6, "team-6", me.uid);
        // 50 diamonds against the 100 typed below makes the first send fall short.
        GiftApi.setDiamonds(api.store, me.uid, 50);
        // This test initialises NIM directly with this user's IM login, instead of going through
        // MainApplication.initSdks as the other tests do.
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token), null);
        AppRouter.openGroupChat(6, "Fans", "team-6");
        // Under Robolectric, openGroupChat only records the started activity. The recorded intent
        // is taken here and used to build GroupChatActivity by hand.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GroupChatActivity> controller = Robolectric.buildActivity(GroupChatActivity.class, opened).setup();
        // Idling the main looper runs the posts queued during setup before the input bar is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();

        controller.get().findViewById(R.id.iv_red_packet).performClick();
        // The red-packet icon's click shows the dialog. getLatestDialog picks it up, and the cast
        // fails the test if another dialog was shown last.
        LuckyRedPacketDialog dialog = (LuckyRedPacketDialog) ShadowDialog.getLatestDialog();
        View sheet = Screen.layOut(dialog);
        Screen.save(sheet, "lucky_send");
        Screen.assertUsable(sheet, R.id.diamond_title_tv, R.id.ivClose, R.id.cost_count_et, R.id.etPackageCount, R.id.etMessage, R.id.tvSend);
        ((EditText) dialog.findViewById(R.id.cost_count_et)).setText("100");
        ((EditText) dialog.findViewById(R.id.etPackageCount)).setText("5");
        ((EditText) dialog.findViewById(R.id.etMessage)).setText("lucky");
        // This is the send with 100 requested and only 50 held. The wait ends once RechargeDialog
        // is added to the activity's fragment manager under its class name.
        dialog.findViewById(R.id.tvSend).performClick();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getName()) != null);
        // The packet dialog stays up and the store holds no packet, so nothing was sent or charged
        // while the recharge dialog was shown.
        assertTrue(dialog.isShowing());
        assertTrue(RedPacketApi.packets(api.store).isEmpty());
        ((RechargeDialog) controller.get().getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getName())).dismiss();

        // Raising the balance to 500 lets the same dialog send again, with its fields unchanged.
        GiftApi.setDiamonds(api.store, me.uid, 500);
        dialog.findViewById(R.id.tvSend).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        // The store's first packet must carry the typed amount, count and message and the chat's
        // group id. They are joined into one string so a mismatch shows all four at once.
        JsonObject packet = RedPacketApi.packets(api.store).get(0);
        assertEquals("[100, 5, lucky, 6]", "[" + packet.get("total_amount") + ", " + packet.get("total_count") + ", "
                + packet.get("desc_text").getAsString() + ", " + packet.get("group_id") + "]");
        // 500 minus 100 leaves 400, so the packet's total of 100 is charged once, not 100 for each
        // of the 5 shares.
        assertEquals(400, GiftApi.diamonds(api.store, me.uid));
        controller.pause().stop().destroy();
    }

    /** Another member's packet, sent from his device (the API posts it from the server's thread), shows in the member's open group chat. */
    @Test
    public void anotherMembersPacketShowsInTheOpenChat() throws Exception {
        ImServer.reset();
        // Bob posts his packet over HTTP, so he is logged in for his acctk token and kept as raw
        // JSON. Ann is the user whose device runs the chat.
        JsonObject bob = api.store.login(api.store.addUser("13800000065", "Bob", 1));
        long bobUid = bob.get("uid").getAsLong();
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000064", "Ann", 0)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        // Bob joins the team under his uid as a string and Ann under her IM accid, so both are
        // team members.
        ImServer.createTeam("team-9", "Fans", String.valueOf(bobUid), me.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 9, "team-9", bobUid);
        // Ann is added to group 9's member list in the store as well as to the IM team.
        GroupApi.members(api.store, 9).add(me.uid);
        GiftApi.setDiamonds(api.store, bobUid, 100);
        AppPrefs.markPrivacyAgreed(); // the application starts its SDKs and the IM with the saved session
        ((MainApplication) RuntimeEnvironment.getApplication()).initSdks();
        // The chat service that the main page starts (Robolectric only records a start) hands the page what comes.
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create();
        // Any bindService to ChatService now gets the binder from this created instance's
        // onBind(null), so the page connects to a service that actually runs.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ChatService.class), service.get().onBind(null));
        AppRouter.openGroupChat(9, "Fans", "team-9");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // visible() attaches the window so the list can be laid out later. idleFor then runs one
        // second of delayed main-thread work before the packet is posted.
        ActivityController<GroupChatActivity> controller = Robolectric.buildActivity(GroupChatActivity.class, opened).setup().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The request body names group 9, a DIAMOND packet of 100 split into 2 shares, and the
        // message "lucky".
        JsonObject packet = new JsonObject();
        packet.addProperty("group_id", 9);
        packet.addProperty("red_pack_type", "DIAMOND");
        packet.addProperty("total_amount", 100);
        packet.addProperty("total_count", 2);
        packet.addProperty("desc_text", "lucky");
        // The reply must contain "status":1000 for the post under Bob's token to count as
        // accepted.
        assertTrue(LocalApi.post("api/auth/group/red_pack", bob.get("acctk").getAsString(), packet).contains("\"status\":1000"));

        RecyclerView list = controller.get().findViewById(R.id.rv_list);
        // The list is measured and laid out on every poll, because a new message only gets a row
        // view after a layout pass. The wait ends once a red-packet row exists.
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.findViewById(R.id.ll_content_red_package) != null;
        });
        // The activity is torn down before the service it binds to.
        controller.pause().stop().destroy();
        service.destroy();
    }

    /** A member opens a packet that another member sent to the group: a tap on the packet shows it, and a double tap on
     * open takes one share of it, credited once. */
    @Test
    public void aMemberOpensAnotherMembersPacketOnce() throws Exception {
        ImServer.reset();
        // Bob never logs in here, because his packet is written straight into the store.
        long bob = api.store.addUser("13800000063", "Bob", 1).get("uid").getAsLong();
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000062", "Ann", 0)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        ImServer.createTeam("team-8", "Fans", String.valueOf(bob), me.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 8, "team-8", bob);
        GroupApi.members(api.store, 8).add(me.uid);
        GiftApi.setDiamonds(api.store, bob, 100);
        AppPrefs.markPrivacyAgreed(); // the application starts its SDKs and the IM with the saved session
        ((MainApplication) RuntimeEnvironment.getApplication()).initSdks();
        // The packet is placed in group 8 before the chat opens, so it must show among the
        // messages already there when the page loads.
        RedPacketApi.send(api.store, bob, 8, "DIAMOND", 100, 2, "lucky");
        AppRouter.openGroupChat(8, "Fans", "team-8");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GroupChatActivity> controller = Robolectric.buildActivity(GroupChatActivity.class, opened).setup().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = controller.get().findViewById(R.id.rv_list);
        // A single manual layout pass at 1080x1920 gives the packet row a view that can be found
        // and clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewById(R.id.ll_content_red_package).performClick();
        // The wait needs both the open dialog and its message reading "lucky", so the checks below
        // run against the packet's own data.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckyRedPackageOpenDialog
                && "lucky".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText()));
        View open = ShadowDialog.getLatestDialog().findViewById(R.id.ivOpen);
        View packet = Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.save(packet, "lucky_open");
        Screen.assertUsable(packet, R.id.tvMessage, R.id.ivOpen, R.id.ivClose);
        // Two quick taps on open are followed by two seconds of main-thread time for whatever each
        // tap scheduled.
        open.performClick();
        open.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The wait ends when Ann holds diamonds and the row's opened label is visible. The extra
        // sleep leaves time for a second credit to land before the balance is checked.
        waitFor(() -> GiftApi.diamonds(api.store, me.uid) > 0 && list.findViewById(R.id.tv_red_package_opened).getVisibility() == View.VISIBLE);
        Thread.sleep(200);

        // The packet is 100 diamonds in 2 shares and one share here comes to 50. A second credit
        // from the double tap would show as more than 50.
        assertEquals(50, GiftApi.diamonds(api.store, me.uid));
        controller.pause().stop().destroy();
    }

    /** A member taps open twice while the packet turns: the packet is opened once, one request to the server. */
    @Test
    public void aDoubleTapOnOpenOpensThePacketWithOneRequest() throws Exception {
        ImServer.reset();
        long bob = api.store.addUser("13800000067", "Bob", 1).get("uid").getAsLong();
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000066", "Ann", 0)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        ImServer.createTeam("team-7", "Fans", String.valueOf(bob), me.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 7, "team-7", bob);
        GroupApi.members(api.store, 7).add(me.uid);
        GiftApi.setDiamonds(api.store, bob, 100);
        AppPrefs.markPrivacyAgreed(); // the application starts its SDKs and the IM with the saved session
        ((MainApplication) RuntimeEnvironment.getApplication()).initSdks();
        RedPacketApi.send(api.store, bob, 7, "DIAMOND", 100, 2, "lucky");
        // The handler registered for packet 1 is kept so the wrapper below can count calls and
        // still answer through it.
        ApiServer.Handler opening = api.find("api/auth/red_pack/open/1");
        AtomicInteger opened = new AtomicInteger();
        // The wildcard route matches open requests for any packet id. Each request is counted
        // first and then handled by the kept handler.
        api.handle("api/auth/red_pack/open/*", call -> {
            opened.incrementAndGet();
            return opening.handle(call);
        });
        // The try block makes sure the wildcard route gets the kept handler back even when an
        // assertion fails.
        try {
            AppRouter.openGroupChat(7, "Fans", "team-7");
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ActivityController<GroupChatActivity> controller = Robolectric.buildActivity(GroupChatActivity.class, page).setup().visible();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            RecyclerView list = controller.get().findViewById(R.id.rv_list);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.findViewById(R.id.ll_content_red_package).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckyRedPackageOpenDialog
                    && "lucky".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText()));
            View open = ShadowDialog.getLatestDialog().findViewById(R.id.ivOpen);
            open.performClick();
            open.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> GiftApi.diamonds(api.store, me.uid) > 0 && list.findViewById(R.id.tv_red_package_opened).getVisibility() == View.VISIBLE);
            Thread.sleep(200);
            // A final idle runs any main-thread callbacks the request scheduled before the count
            // is read.
            shadowOf(Looper.getMainLooper()).idle();

            // Two taps but one request: the second tap must not reach the server while the first
            // is in progress.
            assertEquals(1, opened.get());
            controller.pause().stop().destroy();
        } finally {
            api.handle("api/auth/red_pack/open/*", opening);
        }
    }
}
