package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatListItem;
import app.dialog.ConfirmDialog;
import app.dialog.FishpondDialog;
import app.dialog.PlantSeedDialog;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import cn.lannenia.im.ChatService;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.command.CpExpressAttach;
import cn.lannenia.im.custom.command.QuestionAttachment;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.WishGiftSendDialog;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.singlechat.SingleChatExActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.GiftApi;
import stub.api.PoolApi;
import stub.api.QyGameApi;
import stub.api.SingleChatApi;
import stub.im.ImServer;
import testing.LocalApi;

/** The single chat's games and offers, from the peer's session row on the message tab: its land, secret questions, confession, quick replies and the send pre-check, fish pond and wish gifts. */
@RunWith(RobolectricTestRunner.class)
public class SingleChatGamesTest {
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
        peer = String.valueOf(server.store.addUser("13800000381", "Amy", 0).get("uid").getAsLong());
        JsonObject account = server.store.login(server.store.addUser("13800000382", "Ben", 1));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        me = String.valueOf(UserSession.getUid());
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks(); // a signed-in start logs in to the IM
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

    /** The single chat that the peer's session row (her message "hi") opens, once its chat info is in. */
    private SingleChatExActivity openChat() throws InterruptedException {
        ImServer.send(peer, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hi"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.cs_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecentContactFragment sessions = ((MessageTabFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(MainActivity.FragmentTags.MESSAGE)).recentContactFragment;
        List<Object> rows = sessions.getDataList();
        waitFor(() -> rows.size() == 1 && ((ChatListItem) rows.get(0)).getUid() > 0);
        RecyclerView list = sessions.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(RecentContactFragment.recentContactAdapter.getHeaderLayoutCount()).itemView.performClick();
        ActivityController<SingleChatExActivity> chat = Robolectric.buildActivity(SingleChatExActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        opened.add(chat);
        SingleChatExActivity page = chat.get();
        waitFor(() -> SingleChatExActivity.getChatInfo(page) != null);
        return page;
    }

    /** Another user's token, to act as her device over HTTP. */
    private String tokenOf(String uid) {
        return server.store.login(server.store.accounts.get(Long.parseLong(uid))).get("acctk").getAsString();
    }

    /**
     * The land the server keeps for the chat with her: the user's one seed planted from the seeds sheet grows by its
     * stages (the card counts down to ripeness), and once ripe a tap gathers it with the reward's popup; the land is
     * empty again, and planting once more with no seed left is refused.
     */
    @Test
    public void aSeedPlantedOnTheChatsLandRipensAndIsGathered() throws Exception {
        JsonObject land = new JsonObject();
        land.addProperty("farmland_id", 1);
        land.addProperty("farmland_config_id", 1);
        land.addProperty("land_status", "UN_PLANT");
        QyGameApi.chatLands(server.store).put(Long.parseLong(peer), land);
        QyGameApi.addSeed(server.store, Long.parseLong(me), "Seeds", 7, "Grape", 1);
        QyGameApi.seedGrowth(server.store).put(7L, JsonParser.parseString("{\"plant_name\":\"Grape\",\"fruit_count\":3,\"stages\":["
                + "{\"stage_name\":\"Seed\",\"stage_avatar_url\":\"\",\"seconds\":1},{\"stage_name\":\"Fruit\",\"stage_avatar_url\":\"\",\"seconds\":1}]}").getAsJsonObject());
        SingleChatExActivity page = openChat();
        View landView = page.findViewById(R.id.game_land_cs);
        waitFor(() -> landView.getVisibility() == View.VISIBLE);

        landView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PlantSeedDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog seeds = ShadowDialog.getLatestDialog();
        RecyclerView grid = ((ViewGroup) seeds.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.recyclerview);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        grid.getChildAt(0).performClick();
        seeds.findViewById(R.id.tv_send).performClick();
        waitFor(() -> !seeds.isShowing());
        TextView countDown = page.findViewById(R.id.land_count_down_txt);
        assertEquals("Seed", SingleChatExActivity.getChatInfo(page).user_farmland.getStage_name());
        assertTrue(countDown.getText().toString().endsWith("后成熟"));

        // The card asks the land again as each stage ends: at the last, for the stage and the ripening at once. Those
        // requests run where the card sends them, so both answers are in before the ripe land is tapped.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            waitFor(() -> SingleChatExActivity.getChatInfo(page).user_farmland.canGather());
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        landView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("收获了3个Grape", ((ConfirmDialog) ShadowDialog.getLatestDialog()).messageStyle.text.toString());
        assertTrue(SingleChatExActivity.getChatInfo(page).user_farmland.isLandUnPlant());

        ShadowDialog.getLatestDialog().dismiss();
        landView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() == seeds && seeds.isShowing());
        seeds.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "请先选择种子".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("UN_PLANT", QyGameApi.chatLands(server.store).get(Long.parseLong(peer)).get("land_status").getAsString());
    }

    /** A secret question started from the input bar's button reaches both; the user's pick on it is kept by the server and marked. */
    @Test
    public void aSecretQuestionIsStartedAndAnswered() throws Exception {
        SingleChatApi.secretQuestions(server.store).add(JsonParser.parseString("{\"question_id\":3,\"title\":\"Tea or coffee?\",\"tip\":\"\","
                + "\"option_list\":[{\"id\":31,\"content\":\"Tea\"},{\"id\":32,\"content\":\"Coffee\"}]}").getAsJsonObject());
        SingleChatExActivity page = openChat();
        RecyclerView messages = page.findViewById(R.id.rv_list);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        page.findViewById(R.id.iv_secret).performClick();
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals(1, ImServer.inbox(peer).size());

        messages.measure(0, 0);
        messages.layout(0, 0, 1080, 1920);
        View row = messages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Tea or coffee?", ((TextView) row.findViewById(R.id.question_title_txt)).getText().toString());
        RecyclerView options = row.findViewById(R.id.question_option_list);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 600);
        options.getChildAt(1).findViewById(R.id.question_option_item_root).performClick();
        waitFor(() -> !SingleChatApi.secretAnswers(server.store).isEmpty());
        assertEquals(32, SingleChatApi.secretAnswers(server.store).get(0).get("option_id").getAsLong());
        QuestionAttachment question = (QuestionAttachment) CommandAttachmentUtil.getCommand((ChatListItem) ((BaseQuickAdapter<?, ?>) messages.getAdapter()).getItem(1));
        waitFor(() -> question.getLocalOption() != null);
        assertEquals(32, question.getLocalOption().getSelectedOptionId());
    }

    /** The confession the chat's guide card offers is sent to her, who accepts it: the couple's card shows in his chat. */
    @Test
    public void aConfessionIsSentAndAccepted() throws Exception {
        JsonObject record = SingleChatApi.addCpRecord(server.store, Long.parseLong(me), Long.parseLong(peer), "Be my CP?", "Ben and Amy");
        SingleChatExActivity page = openChat();
        RecyclerView messages = page.findViewById(R.id.rv_list);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        View guide = page.findViewById(R.id.cp_guide_cl);
        assertEquals(View.VISIBLE, guide.getVisibility());
        page.findViewById(R.id.cp_guide_button_tv).performClick();
        waitFor(() -> ImServer.inbox(peer).size() == 1);
        CpExpressAttach sent = (CpExpressAttach) ((CommandAttachment) ImServer.inbox(peer).get(0).getAttachment()).getData();
        assertEquals("WAIT_ACCEPT", sent.getCp_msg_type());
        waitFor(() -> guide.getVisibility() == View.GONE); // as the server's answer comes, after its message to her

        JsonObject accept = new JsonObject();
        accept.add("cp_record_id", record.get("cp_record_id"));
        accept.addProperty("operate_cp_status", "ACCEPT");
        assertTrue(LocalApi.post("api/auth/user/cp/express/handle", tokenOf(peer), accept).contains("\"status\":1000"));
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        messages.measure(0, 0);
        messages.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, messages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cp_complete_cs).getVisibility());
        assertEquals("ACCEPT", record.get("status").getAsString());
    }

    /** A quick reply the chat offers, tapped, reaches her as its words; the replies then go away. */
    @Test
    public void aQuickReplyIsSent() throws Exception {
        SingleChatApi.quickReplies(server.store).add(JsonParser.parseString("{\"msg_id\":\"q1\",\"msg_content\":\"Nice to meet you\"}").getAsJsonObject());
        SingleChatExActivity page = openChat();
        RecyclerView replies = page.findViewById(R.id.quick_chat_recycler_view);
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1);
        replies.measure(0, 0);
        replies.layout(0, 0, 1080, 200);
        replies.getChildAt(0).performClick();
        waitFor(() -> ImServer.inbox(peer).size() == 1);
        assertEquals("Nice to meet you", ImServer.inbox(peer).get(0).getContent());
        waitFor(() -> replies.getVisibility() == View.GONE);
    }

    /** With the pre-check on, a message typed and sent is reported to the server. */
    @Test
    public void aSendIsPreChecked() throws Exception {
        server.store.values.put("msg_pre_check", 1);
        SingleChatExActivity page = openChat();
        ((EditText) page.findViewById(R.id.et_message)).setText("hello");
        page.findViewById(R.id.tv_send).performClick();
        waitFor(() -> !SingleChatApi.preChecks(server.store).isEmpty());
        assertEquals(peer, SingleChatApi.preChecks(server.store).get(0).get("to").getAsString());
    }

    /** The input's fish pond entry opens the pond's tips on her, who has set no avatar: in his pond, the time left and the tip. */
    @Test
    public void theFishPondDialogShowsItsTip() throws Exception {
        PoolApi.hire(server.store, Long.parseLong(me), Long.parseLong(peer), System.currentTimeMillis() + 3 * 86400_000L);
        SingleChatExActivity page = openChat();
        page.findViewById(R.id.fishpond_action_txt).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FishpondDialog);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tips.findViewById(R.id.tvFishpondText)).getText().toString().startsWith("Amy在你的鱼塘里"));
        assertEquals(View.VISIBLE, tips.findViewById(R.id.tvFishpondTime).getVisibility());
    }

    /** She sets a wish of one gift over her device; the chat's wish entry opens it with that gift alone, and a gift given there is paid and counts on her wish. */
    @Test
    public void aWishGiftGivenCountsOnHerWish() throws Exception {
        GiftApi.addGift(server.store, 2, "Car", 100);
        GiftApi.setDiamonds(server.store, Long.parseLong(me), 300);
        server.store.values.put("wish_gift_entry", "wish_entry.png");
        JsonObject wish = JsonParser.parseString("{\"items\":[{\"gift_id\":2,\"gift_num\":5}]}").getAsJsonObject();
        assertTrue(LocalApi.post("api/auth/wish/gift/setting", tokenOf(peer), wish).contains("\"status\":1000"));
        SingleChatExActivity page = openChat();
        View entry = page.findViewById(R.id.wish_gift_entry_iv);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WishGiftSendDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView gifts = ShadowDialog.getLatestDialog().findViewById(R.id.wish_gift_recycle_view);
        waitFor(() -> gifts.getAdapter().getItemCount() > 0);
        assertEquals(1, gifts.getAdapter().getItemCount()); // the one gift she set, no empty slot to give
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 600);
        gifts.getChildAt(0).findViewById(R.id.send_tv).performClick();
        waitFor(() -> GiftApi.received(server.store).containsKey(Long.parseLong(peer)));
        assertEquals("WISH_GIFT", GiftApi.received(server.store).get(Long.parseLong(peer)).get(0).get("env").getAsString());
        assertEquals(200, GiftApi.diamonds(server.store, Long.parseLong(me)));
        waitFor(() -> "1/5".equals(((TextView) gifts.getChildAt(0).findViewById(R.id.progress_tv)).getText().toString()));
    }
}
