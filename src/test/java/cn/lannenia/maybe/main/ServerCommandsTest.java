/*
 * Each test calls start, which signs a user in, starts the SDKs and creates ChatService,
 * registering its binder so that binding to it from the app reaches this instance, and then opens
 * MainActivity. command has MainDialogsScreenTest.command send a server command, which is an IM
 * custom notification, and returns the latest dialog shown. The tests press the dialog's buttons,
 * then check what reached the local store (notice events, fields in the user's JSON, diamond
 * counts), the wallet in the session and the last toast. drawn waits for remote pictures to
 * replace their placeholders before it lays the dialog out and saves a screenshot. The api, main,
 * service and me fields are shared by start, the tests and close.
 */
package cn.lannenia.maybe.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.ChatSessionNoticeDialog;
import app.dialog.FirstChargeRewardSelectDialog;
import app.dialog.RedBookUnlockDialog;
import app.dialog.RedPacketDialog;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.im.ChatService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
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
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.CommandsApi;
import stub.api.GiftApi;
import stub.api.PayApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/** The server's commands (IM custom notifications) to the signed-in user, and what their dialogs send back. */
@RunWith(RobolectricTestRunner.class)
public class ServerCommandsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own fresh store.
     */
    final ApiServer api = LocalApi.fresh();
    ActivityController<MainActivity> main;
    ServiceController<ChatService> service;
    /**
     * The user_info object from the store's login answer. Tests poll it for recommend_switch and
     * unlock_qy after a dialog acts, so they expect the store to write those fields into this same
     * object.
     */
    JsonObject me;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /** Signs a user in and opens the main page with the chat service the IM's commands come through. */
    long start() throws InterruptedException {
        // Clears the IM stub before anything signs in or binds to it.
        ImServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        JsonObject account = api.store.login(api.store.addUser("13800004421", "Me", 1));
        me = account.getAsJsonObject("user_info");
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks();
        service = Robolectric.buildService(ChatService.class).create();
        // With this set, Robolectric answers a bindService for ChatService with this service's
        // binder instead of creating a new service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.get().onBind(null));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> UserSession.getUserInfo().vip_info != null); // the start's user info has come
        // Returns the uid as a long for the store lookups in PayApi and GiftApi.
        return me.get("uid").getAsLong();
    }

    @After
    public void close() {
        // The activity is torn down before the service it binds to.
        main.pause().stop().destroy();
        service.destroy();
        UserSession.signOut();
    }

    /** The dialog the server's command opens. */
    static Dialog command(String type, String data) {
        MainDialogsScreenTest.command(type, data);
        // This is the dialog the command just opened, and callers check its type before they use
        // it.
        return ShadowDialog.getLatestDialog();
    }

    /** Lays the dialog out and draws it once these views show the picture (one purple pixel) in place of their placeholders. */
    static View drawn(Dialog dialog, String name, int... pictures) throws InterruptedException {
        for (int id : pictures) {
            ImageView picture = dialog.findViewById(id);
            // A picture counts as loaded once its drawable is a RoundedDrawable whose top-left
            // source pixel is opaque 0xFF7B3FA0, the purple pixel that the javadoc above
            // describes.
            waitFor(() -> picture.getDrawable() instanceof RoundedDrawable && ((RoundedDrawable) picture.getDrawable()).getSourceBitmap().getPixel(0, 0) == 0xFF7B3FA0);
        }
        // Laid out and saved only after every listed picture has loaded.
        View window = Screen.layOut(dialog);
        Screen.save(window, name);
        return window;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void aChatSessionNoticesDenyClosesTheDialog() throws Exception {
        start();
        JsonObject bob = api.store.addUser("13800004422", "Bob", 0).getAsJsonObject("user_info");
        // Bob's uid is concatenated as a JsonElement, which prints as a bare number in the JSON
        // data.
        Dialog notice = command("CHAT_SESSION_NOTICE", "{\"uid\":" + bob.get("uid") + ",\"nick_name\":\"Bob\",\"avatar\":\"" + MainDialogsScreenTest.PICTURE + "\",\"refuse_desc\":\"No\",\"agree_desc\":\"Yes\",\"countdown_seconds\":30}");
        assertTrue(notice instanceof ChatSessionNoticeDialog);
        Screen.assertUsable(drawn(notice, "chat_session_notice", R.id.avatar_img), R.id.avatar_img, R.id.title_txt, R.id.cancel_button_txt, R.id.confirm_button_txt);
        notice.findViewById(R.id.cancel_button_txt).performClick();
        waitFor(() -> !notice.isShowing());
        // Takes the first notice event the store recorded; the deny button should have sent DENY
        // with Bob as the target.
        JsonObject event = CommandsApi.noticeEvents(api.store).get(0);
        assertEquals("DENY", event.get("event_type").getAsString());
        assertEquals(bob.get("uid"), event.get("target_uid"));
    }

    @Test
    public void theRecommendSwitchIsKept() throws Exception {
        start();
        Dialog ask = command("SYSTEM_RECOMMEND_SWITCH", "{\"tip\":\"May we recommend you to others?\"}");
        ask.findViewById(R.id.tv_confirm).performClick();
        // Waits until the store has written the switch; confirming should store 1.
        waitFor(() -> me.has("recommend_switch"));
        assertEquals(1, me.get("recommend_switch").getAsInt());
        assertFalse(ask.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void theChargeRewardClaimedCreditsTheRewardAndARefusedClaimSaysSo() throws Exception {
        long uid = start();
        // Record 7 matches reward_record_id in the remind data below, and its two methods are
        // worth 10 and 20 diamonds.
        PayApi.setChargeReward(api.store, 7, uid, Map.of("DIAMOND_10", 10, "DIAMOND_20", 20));
        String remind = "{\"reward_record_id\":7,\"default_reward_method_flag\":\"DIAMOND_10\",\"reward_methods\":"
                + "[{\"reward_method_flag\":\"DIAMOND_10\",\"charge_reward_img\":\"" + MainDialogsScreenTest.PICTURE + "\"},"
                + "{\"reward_method_flag\":\"DIAMOND_20\",\"charge_reward_img\":\"" + MainDialogsScreenTest.PICTURE + "\"}]}";
        Dialog reward = command("CHARGE_REWARD_REMIND", remind);
        assertTrue(reward instanceof FirstChargeRewardSelectDialog);
        // Picks the second option before the screenshot. The check that follows needs the two
        // labels to differ in text colour, which shows the choice is marked.
        reward.findViewById(R.id.select2_iv).performClick();
        Screen.assertUsable(drawn(reward, "charge_reward", R.id.select1_iv, R.id.select2_iv), R.id.select1_iv, R.id.select1_tv, R.id.select2_iv, R.id.select2_tv, R.id.confirm_tv);
        assertNotEquals(((TextView) reward.findViewById(R.id.select1_tv)).getCurrentTextColor(), ((TextView) reward.findViewById(R.id.select2_tv)).getCurrentTextColor());
        reward.findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> !reward.isShowing());
        // 20 and not the default 10: the DIAMOND_20 choice was sent, and both the store and the
        // session wallet hold 20.
        assertEquals(20, GiftApi.diamonds(api.store, uid));
        assertEquals(20, UserSession.getWallet().diamond);
        assertEquals("Reward received", ShadowToast.getTextOfLatestToast());

        // The same remind for the already-claimed record 7, confirmed with its default choice; the
        // store refuses the claim, so the toast changes and the balance stays at 20.
        Dialog again = command("CHARGE_REWARD_REMIND", remind);
        again.findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> !again.isShowing());
        assertEquals("奖励已领取", ShadowToast.getTextOfLatestToast());
        assertEquals(20, GiftApi.diamonds(api.store, uid));
    }

    @Test
    public void theActivityPacketOpensOnce() throws Exception {
        long uid = start();
        CommandsApi.setActivityPacket(api.store, "spring", 5, "You got 5 diamonds", "");
        // The same packet is opened twice. The first round should show the packet's own text and
        // the second the already-claimed toast, while the balance stays at 5 both times, so it is
        // credited only once.
        for (String tip : new String[] {"You got 5 diamonds", "红包已领取"}) {
            Dialog packet = command("OPEN_SCHEME", "{\"scheme_url\":\"wlmaybe://dialog/activity/open?event_id=spring&content=Spring\"}");
            assertTrue(packet instanceof RedPacketDialog);
            View open = packet.findViewById(R.id.ivButtonOpen);
            // The open button only becomes visible some time after the dialog shows, so the test
            // waits for it.
            waitFor(() -> open.getVisibility() == View.VISIBLE);
            open.performClick();
            // Uses the overload with an explicit 500 ms limit for the expected toast.
            testing.Wait.until(() -> tip.equals(ShadowToast.getTextOfLatestToast()), Duration.ofMillis(500));
            assertFalse(packet.isShowing());
            assertEquals(5, GiftApi.diamonds(api.store, uid));
        }
    }

    @Test
    public void theRedBookUnlocksTheGame() throws Exception {
        start();
        File svga = File.createTempFile("red_book", ".svga");
        // The animation is read from a local file URI, so the dialog's SVGA load does not need the
        // network.
        Files.write(svga.toPath(), new byte[] {1});
        Dialog book = command("UNLOCK_QY_GAME", "{\"unlock_logic_type\":1,\"red_house_info\":{\"receive_time\":0,\"house_no\":\"No. 1\","
                + "\"svga_url\":\"" + svga.toURI() + "\",\"remind_tip\":{\"text\":\"A red book for you\"}}}");
        assertTrue(book instanceof RedBookUnlockDialog);
        SVGAImageView animation = book.findViewById(R.id.flow_svga);
        waitFor(() -> animation.getDrawable() instanceof SVGADrawable);
        // Clicking the animation should close the dialog; the unlock is then checked both in the
        // session and in the stored user.
        animation.performClick();
        waitFor(() -> !book.isShowing());
        assertTrue(UserSession.isQyUnlocked());
        assertEquals(1, me.get("unlock_qy").getAsInt());
    }
}
