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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.MessageItem2;
import app.dialog.ConfirmDialog;
import app.dialog.PlantSeedDialog;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import cn.lannenia.im.ChatService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.singlechat.SingleChatExActivity;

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
import stub.api.QyGameApi;
import stub.im.ImServer;
import testing.LocalApi;

/** The single chat's games and offers, from the peer's session row on the message tab: its land, secret questions, confession, quick replies, fish pond and wish gifts. */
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
        waitFor(() -> rows.size() == 1 && ((MessageItem2) rows.get(0)).getUid() > 0);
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
        waitFor(() -> "种子不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("UN_PLANT", QyGameApi.chatLands(server.store).get(Long.parseLong(peer)).get("land_status").getAsString());
    }
}
