/*
 * Tests the voice room's online-member list and contribution list, both shown in
 * LantaRenOnlineUserListDialog and told apart by title. enterAsListener has an anchor create a
 * room through LantaRenApi, runs a hook while the room exists, then signs a listener in, starts
 * the IM client with that account and follows the room link through SchemeRouter into
 * LantaRenActivity, waiting until LantaRenManager reports the room entered. listShown taps a view,
 * waits for the dialog by its class-name tag and for its adapter to reach the expected row count,
 * and returns each row as a nickname, with the contribution appended when there is one. close
 * dismisses the dialog kept in the field, leaves the room and destroys the activity.
 */
package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenManager;
import app.gift.GiftRequests;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.bean.VoiceSeatWaitUser;
import cn.lannenia.maybe.bean.WalletBean;
import cn.lannenia.maybe.message.lantaren.LantaRenActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import app.dravino.CallState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.api.GiftApi;
import testing.LocalApi;

/**
 * A voice room's lists: tapping the online count lists the members the server has in the room, and
 * the contribution list ranks who gave the most in gifts there.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenOnlineUserListDialogTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own fresh store.
     */
    final ApiServer api = LocalApi.fresh();

    @Before
    public void leaveEarlierRooms() { // process singletons: a call an earlier test left at state 2 makes openLantaRen refuse the room
        LantaRenManager.getInstance().leaveRoom();
        CallState.getInstance().reset();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Saves the parsed account as the current session and returns it, so callers can read its uid
     * and IM account.
     */
    static AccountInfo login(JsonObject account) {
        AccountInfo info = JsonUtils.fromJson(account.toString(), AccountInfo.class);
        UserSession.saveAccount(info, true);
        return info;
    }

    /**
     * Null until the createRoom callback runs; the hook and the room link both read it.
     */
    LantaRenCombineInfo room;

    /** The anchor's room, which a listener then enters from its link. */
    ActivityController<LantaRenActivity> enterAsListener(Runnable beforeEntering) throws Exception {
        // The microphone permission is granted before the room page starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A plain activity that only serves as LantaRenApi's context for creating the room.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The anchor is the session user while the room is created, so the room is theirs.
        login(api.store.login(api.store.addUser("13800000021", "anchor", 0)));
        new LantaRenApi(home).createRoom(0L, "night radio", null, null, null, false, "", new DefaultObserver<LantaRenCombineInfo>() {
            @Override
            public void onNext(LantaRenCombineInfo info) {
                room = info;
            }
        });
        // createRoom answers through its observer, so the test waits for the callback to fill the
        // field.
        waitFor(() -> room != null);
        // The hook runs after room is set and before the listener signs in, so it can use the room
        // id and the anchor's session.
        beforeEntering.run();
        AccountInfo me = login(api.store.login(api.store.addUser("13800000023", "listener", 1)));
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token), null);
        // handleUri starts an activity; Robolectric records its intent instead of running it, and
        // the intent is then built into a real LantaRenActivity.
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + room.voice_room.getVoice_room_id(), null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LantaRenActivity> controller = Robolectric.buildActivity(LantaRenActivity.class, page).setup();
        // Entering the room finishes after setup() returns.
        waitFor(() -> LantaRenManager.getInstance().isInRoom());
        return controller;
    }

    /** Taps the view and returns the list dialog's names once `count` rows are in; leaves it open. */
    List<String> listShown(ActivityController<LantaRenActivity> controller, int view, int count) throws Exception {
        controller.get().findViewById(view).performClick();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(LantaRenOnlineUserListDialog.class.getName()) != null);
        dialog = (LantaRenOnlineUserListDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(LantaRenOnlineUserListDialog.class.getName());
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) dialog.requireView().findViewById(R.id.rv_list)).getAdapter();
        // The dialog opens before its rows arrive, so the test waits for the exact count rather
        // than any non-empty list.
        waitFor(() -> adapter.getData().size() == count);
        List<String> shown = new ArrayList<>();
        for (Object user : adapter.getData()) {
            VoiceSeatWaitUser row = (VoiceSeatWaitUser) user;
            // A null contribution gives the bare nickname; otherwise, for example, nickname "big"
            // with contribution 50 gives "big 50".
            shown.add(row.getContribution() == null ? row.getNick() : row.getNick() + " " + row.getContribution());
        }
        return shown;
    }

    /**
     * Set by listShown and read by the tests and by close, so close needs listShown to have run
     * first.
     */
    LantaRenOnlineUserListDialog dialog;

    void close(ActivityController<LantaRenActivity> controller) {
        // The dialog is dismissed while its activity is still alive, before the room is left and
        // the activity destroyed.
        dialog.dismiss();
        LantaRenManager.getInstance().leaveRoom();
        controller.pause().stop().destroy();
    }

    @Test
    public void theOnlineCountListsTheRoomsMembers() throws Exception {
        ActivityController<LantaRenActivity> controller = enterAsListener(() -> {
            long guest = api.store.addUser("13800000022", "guest", 1).get("uid").getAsLong();
            // The guest is added straight into the room's member list in the store, without
            // entering, so the server lists two members once the listener joins.
            CallsApi.rooms(api.store).get(room.voice_room.getVoice_room_id()).getAsJsonArray("members").add(guest);
        });

        assertEquals(List.of("guest", "listener"), listShown(controller, R.id.tv_online_number, 2));
        // The title carries the row count in parentheses, here 2.
        assertEquals("在线的人（2）", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.emptyView).getVisibility()); // no "nobody here" over the list
        close(controller);
    }

    /** The online list, open as the room page is re-created (a rotation), comes back listing the same room's members. */
    @Test
    public void theOnlineListComesBackWithTheRoomsMembersWhenThePageIsRecreated() throws Exception {
        ActivityController<LantaRenActivity> controller = enterAsListener(() -> { });
        assertEquals(List.of("listener"), listShown(controller, R.id.tv_online_number, 1));
        // Recreating makes a new activity, so the dialog and its adapter are looked up again from
        // it; the old references point at the destroyed views.
        controller.recreate();
        dialog = (LantaRenOnlineUserListDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(LantaRenOnlineUserListDialog.class.getName());
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) dialog.requireView().findViewById(R.id.rv_list)).getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("在线的人（1）", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        close(controller);
    }

    @Test
    public void theContributionListRanksTheGiversInTheRoom() throws Exception {
        // Gift 7 costs 10 diamonds, which sets the contribution figures below.
        GiftApi.addGift(api.store, 7, "rose", 10);
        ActivityController<LantaRenActivity> controller = enterAsListener(() -> {
            // The hook runs before the listener signs in, so the session uid here is still the
            // anchor's, who receives every gift.
            long anchor = UserSession.getUid();
            // Each giver signs in before sending so that the gift is sent as that giver.
            for (String[] giver : new String[][] {{"13800000024", "small", "1"}, {"13800000025", "big", "5"}, {"13800000026", "elsewhere", "9"}}) {
                AccountInfo user = login(api.store.login(api.store.addUser(giver[0], giver[1], 1)));
                GiftApi.setDiamonds(api.store, user.uid, 100);
                boolean inRoom = !giver[1].equals("elsewhere");
                WalletBean[] paid = {null};
                // Gifts outside the room go with live record id 0. So "big" sends 5 × 10 = 50 and
                // "small" 1 × 10 = 10 in the room, while "elsewhere" sends 9 × 10 = 90 outside it
                // and is left off the list.
                GiftRequests.requestGiftSend(RuntimeEnvironment.getApplication(), null, 0, 0, "VOICE_ROOM", 7, Integer.parseInt(giver[2]), anchor, 0,
                        inRoom ? room.live_record.getLive_record_id() : 0, null, "", null, "", 0, new DefaultObserver<WalletBean>() {
                            @Override
                            public void onNext(WalletBean wallet) {
                                paid[0] = wallet;
                            }
                        });
                try {
                    // A Runnable cannot throw the checked InterruptedException, so it is wrapped
                    // in an unchecked one.
                    waitFor(() -> paid[0] != null);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        });

        // Only the two in-room givers are listed, the larger sum first.
        assertEquals(List.of("big 50", "small 10"), listShown(controller, R.id.tv_contributions_list, 2));
        assertEquals("贡献榜", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        close(controller);
    }
}
