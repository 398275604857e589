package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatListItem;
import app.dialog.IntimacyDialog;
import app.dialog.PlantSeedDialog;
import app.group.family.view.GroupListFragment;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.im.ChatService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.chatroom.ChatRoomActivity;
import cn.lannenia.maybe.message.group.ui.GroupChatActivity;
import cn.lannenia.maybe.message.group.ui.OnlineGroupListActivity;
import cn.lannenia.maybe.message.singlechat.SingleChatExActivity;
import cn.lannenia.maybe.my.IntimacyListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.ChatRoomApi;
import stub.api.GiftApi;
import stub.api.GroupApi;
import stub.api.QyGameApi;
import stub.api.SingleChatApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/** The chat pages (single chat, group chat, chat room) as a person sees them, each with a message the other side sent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ChatPagesLookTest {
    private ApiServer server;
    private Application app;
    private String peer;
    private String me;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ServiceController<ChatService> service;

    @Before
    public void signIn() {
        server = LocalApi.fresh();
        ImServer.reset();
        app = RuntimeEnvironment.getApplication();
        peer = String.valueOf(server.store.addUser("13800000061", "Amy", 0).get("uid").getAsLong());
        JsonObject account = server.store.login(server.store.addUser("13800000062", "Ben", 1));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        me = String.valueOf(UserSession.getUid());
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks(); // a signed-in start logs in to the IM
        // The chat service that the main page starts (Robolectric only records a start).
        service = Robolectric.buildService(ChatService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.get().onBind(null));
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        service.destroy();
        UserSession.signOut();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done, Duration.ofMillis(100)); // the list shows a first page held back 500 ms
    }

    private <T extends Activity> T open(Class<T> page, Intent started) {
        assertEquals(page.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(page, started).setup();
        opened.add(controller);
        return controller.get();
    }

    private MainActivity messageTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.cs_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /**
     * The page laid out once its list shows a message and a word is typed (the send button shows
     * while the input holds text), saved as target/screens/name.png; its list's last row checked.
     */
    private View laidOut(Activity page, String name) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ((EditText) page.findViewById(R.id.et_message)).setText("x");
        View decor = Screen.layOut(page);
        Screen.save(decor, name);
        assertTrue("the list shows the message", list.getChildCount() > 0);
        View row = list.getChildAt(list.getChildCount() - 1);
        Screen.assertUsable(row, row.findViewById(R.id.avatar_view), row.findViewById(R.id.tv_content));
        return decor;
    }

    /** The single chat that the peer's session row (her message "hi") opens, once its chat info is in. */
    private SingleChatExActivity singleChatFromTheSession() throws InterruptedException {
        ImServer.send(peer, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hi"));
        RecentContactFragment sessions = ((MessageTabFragment) messageTab().getSupportFragmentManager()
                .findFragmentByTag(MainActivity.FragmentTags.MESSAGE)).recentContactFragment;
        List<Object> rows = sessions.getDataList();
        waitFor(() -> rows.size() == 1 && ((ChatListItem) rows.get(0)).getUid() > 0);
        RecyclerView list = sessions.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(RecentContactFragment.recentContactAdapter.getHeaderLayoutCount()).itemView.performClick();
        SingleChatExActivity page = open(SingleChatExActivity.class, shadowOf(app).getNextStartedActivity());
        waitFor(() -> SingleChatExActivity.getChatInfo(page) != null);
        return page;
    }

    /** Single chat, opened from the peer's session row: the list with her message, the input with a hint, the send, image, voice and gift buttons, and the title's back and more. */
    @Test
    public void singleChat() throws Exception {
        SingleChatExActivity page = singleChatFromTheSession();
        View decor = laidOut(page, "single_chat");
        Screen.assertUsable(decor, R.id.btn_back, R.id.btn_more, R.id.tv_name, R.id.rv_list, R.id.et_message, R.id.tv_send,
                R.id.iv_image, R.id.iv_audio_record, R.id.iv_emoji, R.id.iv_video, R.id.iv_audio, R.id.lottie_gift);

        page.findViewById(R.id.topic_action_txt).performClick(); // the input panel's topic prompts
        android.app.Dialog topics = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View sheet = Screen.layOut(topics);
        Screen.save(sheet, "single_chat_topics");
        // The chat info's prompt groups (the server's default) as tabs, the first group's tips listed: a picked tip reaches her and shows in the chat.
        Screen.assertUsable(sheet, R.id.close_img, R.id.indicator);
        RecyclerView tips = ((ViewGroup) sheet.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.recycler_view);
        View tip = tips.getChildAt(0);
        Screen.assertUsable(tip, tip.findViewById(R.id.tv_content));
        String words = ((TextView) tip.findViewById(R.id.tv_content)).getText().toString();
        tip.performClick();
        assertTrue(!topics.isShowing());
        waitFor(() -> ImServer.inbox(peer).size() == 1);
        assertEquals(words, ImServer.inbox(peer).get(0).getContent());
        RecyclerView messages = page.findViewById(R.id.rv_list);
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        Screen.layOut(page);
        View row = messages.getChildAt(messages.getChildCount() - 1);
        assertEquals(words, ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * The peer's gift (120 diamonds) makes 1.2 degrees of intimacy: a tap on the intimacy in the single chat's title
     * opens the intimacy dialog with the pair's avatars, the degree, the distance to the next level, how it is counted
     * and the levels' list (the first reached); its arrow closes it.
     */
    @Test
    public void singleChatIntimacy() throws Exception {
        GiftApi.addGift(server.store, 1, "Rose", 120);
        JsonObject gift = new JsonObject();
        gift.addProperty("from", Long.parseLong(peer));
        gift.addProperty("gift_id", 1);
        gift.addProperty("gift_num", 1);
        GiftApi.received(server.store).computeIfAbsent(Long.parseLong(me), key -> new ArrayList<>()).add(gift);
        SingleChatExActivity page = singleChatFromTheSession();
        waitFor(() -> page.findViewById(R.id.intimate_count_txt) != null);
        page.findViewById(R.id.fl_contain).performClick(); // the intimacy title fills the title bar's container
        IntimacyDialog[] shown = {null};
        waitFor(() -> (shown[0] = (IntimacyDialog) page.getSupportFragmentManager()
                .findFragmentByTag(IntimacyDialog.class.getName())) != null && shown[0].getDialog() != null);
        android.app.Dialog dialog = shown[0].getDialog();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView levels = shown[0].getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IntimacyListFragment).map(f -> ((IntimacyListFragment) f).getRecyclerView()).findFirst().get();
        waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() > 0);
        View decor = Screen.layOut(dialog);
        Screen.save(decor, "single_chat_intimacy");
        float degrees = SingleChatApi.intimacy(server.store, Long.parseLong(me), Long.parseLong(peer)) / 100f;
        assertEquals(app.getString(R.string.intimate, String.valueOf(degrees)), ((TextView) decor.findViewById(R.id.tv_intimate)).getText().toString());
        View level = levels.getChildAt(0);
        Screen.assertUsable(decor, R.id.iv_arrow, R.id.iv_avatar_from, R.id.iv_avatar_to, R.id.tv_intimate,
                R.id.tv_intimate_next, R.id.tv_intimate_tip);
        Screen.assertUsable(level, level.findViewById(R.id.iv_status), level.findViewById(R.id.tv_intimate), level.findViewById(R.id.tv_intimate_tip));
        decor.findViewById(R.id.iv_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }

    /**
     * The land the server keeps for the chat with her shows on the single chat; a tap on the empty land opens the seeds
     * to plant at the bottom: the tabs, the user's seed in its cell, the grape coins with the charge word and the plant
     * button.
     */
    @Test
    public void singleChatLandSeeds() throws Exception {
        JsonObject land = new JsonObject();
        land.addProperty("farmland_id", 1);
        land.addProperty("farmland_config_id", 1);
        land.addProperty("land_status", "UN_PLANT");
        QyGameApi.chatLands(server.store).put(Long.parseLong(peer), land);
        QyGameApi.addSeed(server.store, Long.parseLong(me), "Seeds", 1, "Grape", 2);
        SingleChatExActivity page = singleChatFromTheSession();
        View landView = page.findViewById(R.id.game_land_cs);
        waitFor(() -> landView.getVisibility() == View.VISIBLE);
        landView.performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof PlantSeedDialog);
        android.app.Dialog seeds = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View sheet = Screen.layOut(seeds);
        Screen.save(sheet, "single_chat_seeds");
        Screen.assertUsable(sheet, R.id.indicator_tab, R.id.ll_charge, R.id.tv_grape_count, R.id.tv_send);
        RecyclerView grid = ((ViewGroup) sheet.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.recyclerview);
        Screen.assertUsable(grid.getChildAt(0), grid.getChildAt(0).findViewById(R.id.iv_image), grid.getChildAt(0).findViewById(R.id.tv_title));
        assertEquals("Grape", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        seeds.dismiss();
    }

    /** Group chat, opened from the user's group in the online group list: the list with a member's message, the input with a hint, send, voice, image and gift. */
    @Test
    public void groupChat() throws Exception {
        ImServer.createTeam("team-8", "Mine", me, peer);
        GroupApi.addGroup(server.store, 8, "team-8", Long.parseLong(me));
        ImServer.send(peer, MessageBuilder.createTextMessage("team-8", SessionTypeEnum.Team, "hi all"));
        SchemeRouter.handleUri("wlmaybe://group/chat/list", null);
        OnlineGroupListActivity groups = open(OnlineGroupListActivity.class, shadowOf(app).getNextStartedActivity());
        GroupListFragment list = null;
        for (Fragment f : groups.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupListFragment) list = (GroupListFragment) f;
        }
        BaseQuickAdapter adapter = list.adapter;
        waitFor(() -> adapter.getData().size() == 1);
        adapter.getOnItemClickListener().onItemClick(adapter, list.recyclerView, 0);
        GroupChatActivity page = open(GroupChatActivity.class, shadowOf(app).getNextStartedActivity());
        View decor = laidOut(page, "group_chat");
        Screen.assertUsable(decor, R.id.rv_list, R.id.et_message, R.id.tv_send, R.id.iv_image, R.id.iv_audio_record,
                R.id.iv_emoji, R.id.lottie_gift, R.id.iv_red_packet);
    }

    /** A chat room, opened from the message tab's room entry: the list with a member's message, the input with a hint, send and red packet. */
    @Test
    public void chatRoom() throws Exception {
        ChatRoomApi.addRoom(server.store, "Hall");
        RecentContactFragment tab = ((MessageTabFragment) messageTab().messageFragment).recentContactFragment;
        waitFor(() -> tab.chatRoomBindings != null);
        tab.chatRoomBindings.get(0).getRoot().performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        ChatRoomActivity page = open(ChatRoomActivity.class, started[0]);
        shadowOf(Looper.getMainLooper()).idle();
        ImServer.enterRoom("5001", peer, "Amy", "", null);
        ChatRoomMessage hi = ChatRoomMessageBuilder.createChatRoomTextMessage("5001", "hi");
        hi.setFromAccount(peer);
        hi.setRemoteExtension(new HashMap<>(Map.of("info", new HashMap<>(Map.of("uid", Long.parseLong(peer), "gender", 0, "nickName", "Amy")))));
        ImServer.sendToRoom(hi);
        View decor = laidOut(page, "chat_room");
        Screen.assertUsable(decor, R.id.rv_list, R.id.et_message, R.id.tv_send, R.id.iv_top, R.id.iv_image,
                R.id.iv_emoji, R.id.iv_red_packet);
    }
}
