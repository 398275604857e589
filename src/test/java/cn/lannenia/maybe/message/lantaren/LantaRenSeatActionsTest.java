/*
 * Runs Robolectric tests of what the anchor does to a member from that member's panel, checked
 * against a local API store and a local IM server. Before each test the IM server and the shared
 * call and room singletons are reset, Ann and Ben are created and signed in on the server, and
 * Ann's room of type "FREEDOM" is opened through `LantaRenActivityTest.openRoom`. There are two
 * ways into the panel: from the contribution list, which needs Ben to have entered and sent a
 * gift, or from seat 1, which needs Ben to have applied for the mic over HTTP. After each tap a
 * test waits for the client's state to change and then checks the store. Two more tests drive
 * Ben's share panel, which lists his recent chat contacts.
 */
package cn.lannenia.maybe.message.lantaren;

import static cn.lannenia.maybe.message.lantaren.LantaRenActivityTest.body;
import static cn.lannenia.maybe.message.lantaren.LantaRenActivityTest.close;
import static cn.lannenia.maybe.message.lantaren.LantaRenActivityTest.enter;
import static cn.lannenia.maybe.message.lantaren.LantaRenActivityTest.openRoom;
import static cn.lannenia.maybe.message.lantaren.LantaRenActivityTest.seated;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.chat2.RecentSessionManager;
import app.user.cache.UserInfoCache;
import app.router.AppRouter;
import app.router.SchemeRouter;
import app.shield.view.ShieldFragment;
import app.dialog.LantaRenShareDialog;

import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.LantaRenInviteAttachment;
import cn.lannenia.maybe.my.shield.ui.ShieldSetActivity;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dravino.CallState;
import app.lantaren.manager.LantaRenManager;
import app.lantaren.manager.VoiceRoomShareBean;

import cn.lannenia.favo.R;
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.dialog.LantaRenOnlineUserListDialog;
import cn.lannenia.maybe.message.voiceroom.adapter.SeatAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.api.GiftApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/** What the anchor does to a member of her voice room from the member's panel, as the room's members see it. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenSeatActionsTest {
    /**
     * Each test instance gets its own store; the IM server is reset separately in the setup
     * method, because it is reached through static calls.
     */
    final ApiServer api = LocalApi.fresh();
    /**
     * These are the server's login replies; the helpers below read the token (`acctk`), the uid,
     * and the IM accid from them.
     */
    JsonObject ann, ben;
    /**
     * This is the room as `openRoom` returned it, and the source of the live record, chat room,
     * and IM chat-room ids the requests use.
     */
    LantaRenCombineInfo room;
    long roomId;

    @Before
    public void annOpensARoom() throws Exception {
        ImServer.reset(); // no room, member or message of an earlier test: the store's uids, and so the IM accounts, start again
        // The room manager is a shared instance, so a room left joined by an earlier test is left
        // here before a new one is opened.
        LantaRenManager.getInstance().leaveRoom();
        CallState.getInstance().reset();
        ann = api.store.login(api.store.addUser("13800000081", "Ann", 0));
        ben = api.store.login(api.store.addUser("13800000082", "Ben", 1));
        room = openRoom(ann, "FREEDOM");
        // This id goes into the live links and is the key of the room in the store's room map.
        roomId = room.voice_room.getVoice_room_id();
    }

    String token(JsonObject user) {
        return user.get("acctk").getAsString();
    }

    long uid(JsonObject user) {
        return user.get("uid").getAsLong();
    }

    /** Ben is in the room from his device, and gave Ann a gift there (so he is on its contribution list). */
    void benEntersAndGives() throws Exception {
        // Ben joins the IM chat room under his own accid before the enter request, so he is a
        // member on both the IM side and the API side.
        ImServer.enterRoom(room.chat_room.getNim_chat_room_id(), ben.get("user_info").getAsJsonObject().getAsJsonObject("im_account").get("accid").getAsString(), "Ben", "", null);
        LocalApi.post("api/auth/voice/rooms/live/user/enter", token(ben), body("voice_room_id", roomId, "live_record_id", room.live_record.getLive_record_id()));
        GiftApi.addGift(api.store, 7, "Rose", 30);
        // Ben is given diamonds so that the gift request below can be paid for.
        GiftApi.setDiamonds(api.store, uid(ben), 100);
        // One gift 7 sent to Ann on this live record is what puts Ben on the contribution list.
        LocalApi.post("api/auth/tip/gift", token(ben), body("live_record_id", room.live_record.getLive_record_id(), "gift_id", 7, "gift_num", 1, "son_uid", uid(ann)));
    }

    /** The member's panel the anchor's tap on the contribution list's first member opens. */
    static Dialog panelFromContributions(LantaRenActivity page) throws InterruptedException {
        // The list is a dialog fragment tagged with its class name, so the wait and the lookup
        // both find it by that tag.
        page.binding.tvContributionsList.performClick();
        testing.Wait.until(() -> page.getSupportFragmentManager().findFragmentByTag(LantaRenOnlineUserListDialog.class.getName()) != null);
        DialogFragment list = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(LantaRenOnlineUserListDialog.class.getName());
        RecyclerView rows = list.requireView().findViewById(R.id.rv_list);
        testing.Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // The rows only get child views after the list's dialog has been laid out; before that,
        // `getChildAt(0)` would find nothing.
        Screen.layOut(list.requireDialog());
        rows.getChildAt(0).findViewById(R.id.cs_root).performClick();
        return panel();
    }

    /** The member's panel the anchor's tap on the seat's member opens. */
    static Dialog panelFromSeat(LantaRenActivity page, int index) throws InterruptedException {
        Screen.layOut(page);
        // The seat list is laid out first so that a view holder exists at this position; seat 0 is
        // Ann's, so index 1 is the first member's seat.
        page.binding.recyclerviewSeat.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.avatar_view).performClick();
        return panel();
    }

    static Dialog panel() throws InterruptedException {
        // The anchor action row is what tells the member panel apart from any other dialog that
        // may be the latest one.
        testing.Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_voice_room_anchor_action) != null);
        Dialog panel = ShadowDialog.getLatestDialog();
        // Laying the panel out gives its views sizes, so `isShown` and text checks behave as they
        // would on a device.
        Screen.layOut(panel);
        return panel;
    }

    static String text(Dialog panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    static LantaRenSeat seat(LantaRenActivity page, int index) {
        // The seat list's adapter data is read directly, so seat status can be waited on without
        // touching any views.
        return (LantaRenSeat) ((SeatAdapter) page.binding.recyclerviewSeat.getAdapter()).getData().get(index);
    }

    @Test
    public void aTapOnAMemberOfTheContributionListWhoIsNotOnASeatOpensTheMembersPanel() throws Exception {
        benEntersAndGives();
        ActivityController<LantaRenActivity> page = enter(ann, roomId);
        Dialog panel = panelFromContributions(page.get());
        // The anchor's action row is visible on this panel because it is opened from Ann's page
        // about another member.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_voice_room_anchor_action).getVisibility());
        assertTrue(panel.findViewById(R.id.tv_voice_room_invite_seat).isShown()); // off the seats: invite and mute his speech
        assertTrue(panel.findViewById(R.id.tv_voice_room_mute_user).isShown());
        // The label for a member who is not yet a manager.
        assertEquals("设为管理员", text(panel, R.id.tv_voice_room_set_manager));
        panel.dismiss();
        close(page);
    }

    @Test
    public void theAnchorInvitesAListenerToASeatAndHeIsSeated() throws Exception {
        benEntersAndGives();
        ActivityController<LantaRenActivity> page = enter(ann, roomId);
        // Seat 1 is the first free seat after Ann's, so that is where Ben is expected to sit.
        panelFromContributions(page.get()).findViewById(R.id.tv_voice_room_invite_seat).performClick();
        testing.Wait.until(() -> seated(page.get()).startsWith("Ann|Ben|"));
        // The store keys its seats by index as strings, so seat "1" holding Ben's uid matches what
        // the page shows.
        assertEquals(uid(ben), CallsApi.rooms(api.store).get(roomId).getAsJsonObject("seats").get("1").getAsLong());
        close(page);
    }

    @Test
    public void theAnchorMakesAMemberAManagerAndTakesItBack() throws Exception {
        // Ben applies for the mic over HTTP alone; he never enters on a device, yet he still
        // appears on seat 1.
        LocalApi.post("api/auth/voice/rooms/mike/apply", token(ben), body("live_record_id", room.live_record.getLive_record_id(), "apply_mike", 1));
        ActivityController<LantaRenActivity> page = enter(ann, roomId);
        testing.Wait.until(() -> seated(page.get()).startsWith("Ann|Ben|"));
        Dialog panel = panelFromSeat(page.get(), 1);
        assertEquals("设为管理员", text(panel, R.id.tv_voice_room_set_manager));
        panel.findViewById(R.id.tv_voice_room_set_manager).performClick();
        // The client's manager list and the store's "managers" array must both contain only Ben,
        // written as "[uid]".
        testing.Wait.until(() -> LantaRenManager.getInstance().getInfo().voice_room.getManager_user_list().size() == 1);
        assertEquals("[" + uid(ben) + "]", CallsApi.rooms(api.store).get(roomId).get("managers").toString());

        // The panel is opened again because its label reflects the manager state at the moment it
        // opens; the second tap takes the role back.
        panel = panelFromSeat(page.get(), 1);
        assertEquals("取消管理员", text(panel, R.id.tv_voice_room_set_manager));
        panel.findViewById(R.id.tv_voice_room_set_manager).performClick();
        testing.Wait.until(() -> LantaRenManager.getInstance().getInfo().voice_room.getManager_user_list().isEmpty());
        assertEquals("[]", CallsApi.rooms(api.store).get(roomId).get("managers").toString());
        close(page);
    }

    @Test
    public void theAnchorForbidsAMembersSpeechAndHisMessageIsRefused() throws Exception {
        benEntersAndGives();
        ActivityController<LantaRenActivity> page = enter(ann, roomId);
        String bens = ben.get("user_info").getAsJsonObject().getAsJsonObject("im_account").get("accid").getAsString();
        panelFromContributions(page.get()).findViewById(R.id.tv_voice_room_mute_user).performClick();
        String nim = room.chat_room.getNim_chat_room_id();
        // Ben's mute is read from the IM server's member record, where the anchor's panel action
        // lands.
        testing.Wait.until(() -> ImServer.roomMembers(nim, java.util.List.of(bens)).get(0).isMuted());
        ChatRoomMessage hello = ChatRoomMessageBuilder.createChatRoomTextMessage(nim, "hello");
        // A text message Ben then sends to the chat room is refused with the muted code.
        assertEquals(ResponseCode.RES_CHATROOM_MUTED, ImServer.send(bens, hello));
        assertEquals(page.get().getString(R.string.mute_cancel), text(panelFromContributions(page.get()), R.id.tv_voice_room_mute_user)); // the panel offers to lift it
        close(page);
    }

    @Test
    public void theAnchorMutesASeatAndTakesItsMemberOff() throws Exception {
        LocalApi.post("api/auth/voice/rooms/mike/apply", token(ben), body("live_record_id", room.live_record.getLive_record_id(), "apply_mike", 1));
        ActivityController<LantaRenActivity> page = enter(ann, roomId);
        testing.Wait.until(() -> seated(page.get()).startsWith("Ann|Ben|"));
        Dialog panel = panelFromSeat(page.get(), 1);
        // The label offered on a seat that is not yet muted.
        assertEquals("禁麦", text(panel, R.id.tv_voice_room_seat_mute));
        panel.findViewById(R.id.tv_voice_room_seat_mute).performClick();
        // The seat's status in the page's adapter turns to `STATUS_FORBIDDEN` once the mute comes
        // back.
        testing.Wait.until(() -> seat(page.get(), 1).status == LantaRenSeat.STATUS_FORBIDDEN);
        assertTrue(ImServer.queue(room.chat_room.getNim_chat_room_id()).get(1).value.contains("\"status\":6")); // every member's seat

        // A fresh panel is opened because the earlier one was dismissed by its own action; this
        // time the tap takes Ben off the seat.
        panelFromSeat(page.get(), 1).findViewById(R.id.tv_voice_room_kick_seat).performClick();
        testing.Wait.until(() -> !seat(page.get(), 1).isOn());
        // The store drops the seat key entirely instead of clearing its value, so `has("1")` is
        // the check.
        assertFalse(CallsApi.rooms(api.store).get(roomId).getAsJsonObject("seats").has("1"));
        close(page);
    }

    String accid(JsonObject user) {
        return user.get("user_info").getAsJsonObject().getAsJsonObject("im_account").get("accid").getAsString();
    }

    @Test
    public void aMemberKickedWithTheBlockIsOutAndCanEnterAgainOnceTheAnchorRemovesTheBlock() throws Exception {
        ActivityController<LantaRenActivity> page = enter(ben, roomId);
        // The kick is sent over HTTP as Ann with `block` set, so only Ben's own page is driven in
        // this test.
        LocalApi.post("api/auth/voice/rooms/live/user/kick", token(ann),
                body("chat_room_id", room.chat_room.getChat_room_id(), "voice_room_id", roomId, "block", true, "kick_uid", uid(ben)));
        testing.Wait.until(() -> !LantaRenManager.getInstance().isInRoom() && page.get().isFinishing()); // out of the room
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        // Entering again through the same link builds a new page, which closes itself when the
        // entry is refused.
        ActivityController<LantaRenActivity> again = Robolectric.buildActivity(LantaRenActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        testing.Wait.until(() -> again.get().isFinishing()); // refused
        assertFalse(LantaRenManager.getInstance().isInRoom());

        // The session goes back to Ann, who manages the block list.
        LantaRenActivityTest.login(ann);
        AppRouter.navigateRoute("/me/shield_set_list", null);
        ActivityController<ShieldSetActivity> shields = Robolectric.buildActivity(ShieldSetActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        RecyclerView[] blocked = {null};
        // The voice-room block list is the `ShieldFragment` whose "type" argument is "VOICE_ROOM";
        // the wait lasts until it is found and its adapter holds at least one row.
        testing.Wait.until(() -> {
            for (Fragment fragment : shields.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ShieldFragment && "VOICE_ROOM".equals(fragment.getArguments().getString("type"))) {
                    blocked[0] = ((ShieldFragment) fragment).getRecyclerView();
                }
            }
            return blocked[0] != null && blocked[0].getAdapter() != null
                    && !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) blocked[0].getAdapter()).getData().isEmpty();
        });
        shields.get().binding.viewPager.setCurrentItem(1); // the voice room tab
        Screen.layOut(shields.get());
        // Ben is the only blocked member, so he is row 0.
        View row = blocked[0].getChildAt(0);
        assertEquals("Ben", ((TextView) row.findViewById(R.id.tv_shield_user_name)).getText().toString());
        row.findViewById(R.id.iv_remove_shield_user).performClick();
        // Removing a block asks for confirmation first, and that confirmation is the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The room's "blocked" array in the store becoming empty shows the removal reached the
        // server.
        testing.Wait.until(() -> CallsApi.rooms(api.store).get(roomId).getAsJsonArray("blocked").isEmpty());
        assertTrue(LocalApi.post("api/auth/voice/rooms/live/info", token(ben), body("voice_room_id", roomId)).contains("\"status\":1000")); // Ben may enter
        shields.pause().stop().destroy();
    }

    @Test
    public void aMemberInvitesAContactFromTheSharePanelAndTheContactsChatGetsTheInvitation() throws Exception {
        // Cy is added before Ben's page opens, so she is already a known user when her message
        // arrives.
        JsonObject cy = api.store.login(api.store.addUser("13800000083", "Cy", 0));
        ActivityController<LantaRenActivity> page = enter(ben, roomId);
        ImServer.send(accid(cy), MessageBuilder.createTextMessage(accid(ben), SessionTypeEnum.P2P, "hi")); // Cy is a recent contact of Ben's
        UserInfoCache.loadUserInfo(accid(cy), null); // the contact's profile, as the chat list's row asks for it
        testing.Wait.until(() -> UserInfoCache.getUserInfo(accid(cy)) != null);
        boolean[] loaded = {false};
        // `onBegin` is left empty; only the success callback matters, and it sets the flag the
        // wait below polls.
        RecentSessionManager.getInstance().loadRecentSessions(true, new app.util2.Callback<java.util.List<Object>>() { // as the message tab loads them
            @Override
            public void onBegin() {
            }

            @Override
            public void onSuccess(java.util.List<Object> sessions) {
                loaded[0] = true;
            }
        });
        testing.Wait.until(() -> loaded[0]);

        page.get().binding.ivMore.performClick(); // the top menu's first entry shares the room
        Dialog menu = ShadowDialog.getLatestDialog();
        Screen.layOut(menu);
        ((RecyclerView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // The share panel is a dialog fragment tagged with its class name.
        testing.Wait.until(() -> page.get().getSupportFragmentManager().findFragmentByTag(LantaRenShareDialog.class.getName()) != null);
        DialogFragment share = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag(LantaRenShareDialog.class.getName());
        View sheet = Screen.layOut(share.requireDialog());
        RecyclerView contacts = sheet.findViewById(R.id.rv_list);
        testing.Wait.until(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() > 0);
        // The panel is laid out a second time because rows only get child views once the adapter
        // has items.
        Screen.layOut(share.requireDialog());
        // Cy is Ben's only recent contact, so the first row's invite button sends to her.
        contacts.getChildAt(0).findViewById(R.id.tv_invite).performClick();
        testing.Wait.until(() -> !ImServer.inbox(accid(cy)).isEmpty());

        // The first message in Cy's inbox is decoded as the app's custom attachment.
        IAttachmentBean invitation = CommandAttachmentUtil.getCommand(ImServer.inbox(accid(cy)).get(0));
        assertTrue(invitation instanceof LantaRenInviteAttachment); // the row LantaRenInviteBinder shows in Cy's chat with Ben
        // The invitation carries the same live link the router handles, so tapping it in Cy's chat
        // would enter this room.
        assertEquals("wlmaybe://voice/room/live?room_id=" + roomId, ((LantaRenInviteAttachment) invitation).invite_message.scheme);
        assertTrue(((LantaRenInviteAttachment) invitation).invite_message.text.contains("Ben"));
        close(page);
    }

    /** Ben's share panel, open as his room page is re-created (a rotation), comes back listing his contact Cy. */
    @Test
    public void theSharePanelComesBackWithTheContactsWhenThePageIsRecreated() throws Exception {
        JsonObject cy = api.store.login(api.store.addUser("13800000084", "Cy", 0));
        // As in the invite test, Ben is given Cy as a recent contact and her profile is cached
        // before the panel is opened.
        ActivityController<LantaRenActivity> page = enter(ben, roomId);
        ImServer.send(accid(cy), MessageBuilder.createTextMessage(accid(ben), SessionTypeEnum.P2P, "hi")); // Cy is a recent contact of Ben's
        UserInfoCache.loadUserInfo(accid(cy), null);
        testing.Wait.until(() -> UserInfoCache.getUserInfo(accid(cy)) != null);
        boolean[] loaded = {false};
        RecentSessionManager.getInstance().loadRecentSessions(true, new app.util2.Callback<java.util.List<Object>>() { // as the message tab loads them
            @Override
            public void onBegin() {
            }

            @Override
            public void onSuccess(java.util.List<Object> sessions) {
                loaded[0] = true;
            }
        });
        testing.Wait.until(() -> loaded[0]);
        page.get().binding.ivMore.performClick(); // the top menu's first entry shares the room
        Dialog menu = ShadowDialog.getLatestDialog();
        Screen.layOut(menu);
        ((RecyclerView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        testing.Wait.until(() -> page.get().getSupportFragmentManager().findFragmentByTag(LantaRenShareDialog.class.getName()) != null);

        // On re-creation the fragment manager restores the share dialog, so it is looked up again
        // on the new activity instead of reusing the old reference.
        page.recreate();
        DialogFragment share = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag(LantaRenShareDialog.class.getName());
        View sheet = Screen.layOut(share.requireDialog());
        RecyclerView contacts = sheet.findViewById(R.id.rv_list);
        testing.Wait.until(() -> contacts.getAdapter() != null);
        java.util.List<?> listed = ((BaseQuickAdapter<?, ?>) contacts.getAdapter()).getData();
        // Exactly one contact is listed after the restore, with no duplicate from the earlier
        // load.
        assertEquals(1, listed.size());
        assertEquals("Cy", ((VoiceRoomShareBean) listed.get(0)).getNickName());
        close(page);
    }
}
