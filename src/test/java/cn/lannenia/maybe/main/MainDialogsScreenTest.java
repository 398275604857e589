/*
 * Renders the main page's dialogs for a signed-in user. start() signs in a user of the given sex,
 * starts the SDKs, creates ChatService and registers its binder, then opens MainActivity; close()
 * tears both down after each test, so every test calls start(). Server data the page loads on open
 * is seeded in api.store.values before start(); later changes reach the page through command(),
 * which delivers an IM custom notification and idles the main looper. drawn() waits for the listed
 * images, then lays a dialog out and saves it.
 */
package cn.lannenia.maybe.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.CallbackDialog;
import app.dialog.FirstRechargeDialog;
import app.dialog.ImagePopupDialog;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.im.ChatService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.FirstChargeRewardDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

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

import stub.api.ApiServer;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/**
 * The dialogs the main page opens, as a person sees them: the call-back sheet a server's command brings, the first
 * recharge offer (one goods, several goods) and its rewards that the floating entrance opens, a tab's picture popup,
 * and the chat guide a server's command brings to a man.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MainDialogsScreenTest {
    /**
     * One picture given inline as a data: URI, used for every avatar, background and popup image
     * fed to the page.
     */
    static final String PICTURE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOotl8AAAKTAVurodxwAAAAAElFTkSuQmCC";
    final ApiServer api = LocalApi.fresh();
    /**
     * Set by start(), which each test calls before close() runs.
     */
    ActivityController<MainActivity> main;
    ServiceController<ChatService> service;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /** Signs in a user of this sex and opens the main page with the chat service the IM's commands come through. */
    MainActivity start(int sex) {
        ImServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        UserSession.saveAccount(JsonUtils.fromJson(
                api.store.login(api.store.addUser("13800000331", "Me", sex)).toString(), AccountInfo.class), true);
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks();
        service = Robolectric.buildService(ChatService.class).create();
        // Robolectric only records a bindService call; registering this service's binder for
        // ChatService's component makes the page's bind connect to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.get().onBind(null));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    @After
    public void close() {
        main.pause().stop().destroy();
        service.destroy();
        UserSession.signOut();
    }

    /** The server sends the signed-in user a command, as an IM custom notification. */
    static void command(String type, String data) {
        CustomNotification notice = new CustomNotification();
        notice.setSessionId(UserSession.getImAccid());
        notice.setFromAccount(UserSession.getImAccid());
        // data goes in as raw JSON: command("MEETING_GUIDE", "{\"valid_interval\":60000}") sends
        // {"msg_type":"MEETING_GUIDE","msg_data":{"valid_interval":60000}}.
        notice.setContent("{\"msg_type\":\"" + type + "\",\"msg_data\":" + data + "}");
        ImServer.notify(notice);
        // Idled so the page has handled the command before the caller looks for its dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the pictures these image views load, then lays the dialog out and draws it. */
    static View drawn(Dialog dialog, String name, int... pictures) throws InterruptedException {
        // Each listed ImageView must have a drawable before layout, so the saved picture includes
        // the loaded images.
        for (int id : pictures) waitFor(() -> ((ImageView) dialog.findViewById(id)).getDrawable() != null);
        View window = Screen.layOut(dialog);
        Screen.save(window, name);
        return window;
    }

    @Test
    public void theCallBackCommandShowsTheSheetWithItsButtons() throws Exception {
        // Signs in with sex 0; the FEMALE_CALL command names a man as the caller.
        start(0);
        JsonObject man = api.store.addUser("13800000332", "Adam", 1).getAsJsonObject("user_info");
        // The man's uid doubles as his IM account id; call_type 0 and a remind tip complete the
        // command.
        command("FEMALE_CALL", "{\"male_uid\":" + man.get("uid") + ",\"male_nick_name\":\"Adam\",\"male_avatar\":\"" + PICTURE
                + "\",\"male_im_account_id\":\"" + man.get("uid") + "\",\"remind_tip\":\"Adam called you\",\"call_type\":0}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CallbackDialog);
        Screen.assertUsable(drawn(sheet, "main_call_back", R.id.avatar_iv), R.id.avatar_iv, R.id.tips_tv, R.id.chat_tv, R.id.call_tv, R.id.close_iv);
        sheet.findViewById(R.id.close_iv).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theRechargeEntranceOpensTheOfferAndItsRewards() throws Exception {
        // The one-goods offer: a single trade_goods, 600 left seconds and both background
        // pictures.
        String goods = "\"trade_goods\":{\"id\":1,\"price\":6}";
        String offer = "{\"dialog_bg\":\"" + PICTURE + "\",\"float_dialog_bg\":\"" + PICTURE + "\",\"left_seconds\":600,";
        // Seeded before start() so the page loads this offer when it opens.
        api.store.values.put("first_charge_dialog", JsonParser.parseString(offer + goods + "}"));
        MainActivity page = start(1);
        View entrance = page.findViewById(cn.lannenia.maybe.R.id.csRechargeGuide);
        // The entrance shows once the offer has loaded.
        waitFor(() -> entrance.getVisibility() == View.VISIBLE);
        entrance.performClick();
        Dialog one = ShadowDialog.getLatestDialog();
        assertTrue(one instanceof FirstRechargeDialog);
        // The date text is filled asynchronously; the dialog is drawn only after it has content.
        waitFor(() -> ((TextView) one.findViewById(R.id.date_txt)).length() > 0);
        View window = drawn(one, "main_first_recharge", R.id.recharge_img);
        Screen.assertUsable(window, R.id.date_txt, R.id.recharge_img, R.id.rb_alipay, R.id.rb_wechat, R.id.close_top_img);
        window.findViewById(R.id.close_top_img).performClick();

        // Several goods: the server changes its offer and tells the page to load it again.
        api.store.values.put("first_charge_dialog", JsonParser.parseString(offer + "\"trade_good_products\":[{\"tag_name\":\"6\","
                + "\"bg_img\":\"" + PICTURE + "\"," + goods + "},{\"tag_name\":\"30\",\"selected\":true,\"bg_img\":\"" + PICTURE
                + "\",\"trade_goods\":{\"id\":2,\"price\":30}}]}"));
        command("REFRESH_COMMON_DIALOG", "{}");
        // The reload is asynchronous; the page's firstChargeDialog holds the new offer once its
        // trade_good_products is set.
        waitFor(() -> page.firstChargeDialog != null && page.firstChargeDialog.trade_good_products != null);
        entrance.performClick();
        Dialog several = ShadowDialog.getLatestDialog();
        waitFor(() -> several.findViewById(R.id.multi_recharge_cs).getVisibility() == View.VISIBLE);
        window = drawn(several, "main_first_recharge_goods", R.id.goods_image_iv, R.id.multi_recharge_img);
        View tabs = window.findViewById(R.id.goods_tab_ll);
        Screen.assertUsable(window, R.id.multi_date_txt, R.id.goods_image_iv, R.id.multi_recharge_img, R.id.rb_alipay,
                R.id.rb_wechat, R.id.close_bottom_img);
        Screen.assertUsable(((ViewGroup) tabs).getChildAt(0), ((ViewGroup) tabs).getChildAt(1));
        // The second tab, "30", is the one marked selected in the server's data.
        assertTrue(((ViewGroup) tabs).getChildAt(1).isSelected());
        window.findViewById(R.id.close_bottom_img).performClick();

        // The offer taken, the server offers its rewards.
        api.store.values.remove("first_charge_dialog");
        api.store.values.put("charge_reward_dialog", JsonParser.parseString("{\"float_dialog_bg\":\"" + PICTURE + "\","
                + "\"dialog_title\":\"First recharge rewards\",\"dialog_tip\":\"Recharge to get them\",\"dialog_desc\":\"One a day\","
                + "\"reward_items\":[{\"status\":0,\"bg_img\":\"" + PICTURE + "\",\"title_tip\":\"Day 1\",\"desc_tip\":\"10 diamonds\"}]}"));
        command("REFRESH_COMMON_DIALOG", "{}");
        waitFor(() -> page.firstChargeDialog == null && page.firstChargeRewardDialog != null);
        entrance.performClick();
        Dialog rewards = ShadowDialog.getLatestDialog();
        assertTrue(rewards instanceof FirstChargeRewardDialog);
        // No image ids are passed, so this dialog is drawn without waiting for any picture.
        window = drawn(rewards, "main_first_recharge_rewards");
        Screen.assertUsable(window, R.id.title_tv, R.id.get_tips_tv, R.id.recycler_view, R.id.tips_tv, R.id.close_iv);
        window.findViewById(R.id.close_iv).performClick();
        assertFalse(rewards.isShowing());
    }

    @Test
    public void aTabsPicturePopupShowsWithItsCloseButton() throws Exception {
        // The message tab (id 1) gets a popup with show_count 1 and one picture.
        api.store.values.put("home_popup", JsonParser.parseString("{\"msg_tab\":[{\"id\":1,\"show_count\":1,\"images\":[\""
                + PICTURE + "\"]}]}"));
        MainActivity page = start(1);
        // Waits until the page has loaded home_popup before tapping the tab.
        waitFor(() -> page.homePopup != null);
        page.findViewById(cn.lannenia.maybe.R.id.cs_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof ImagePopupDialog);
        Screen.assertUsable(drawn(popup, "main_tab_popup", R.id.iv_image), R.id.iv_image, R.id.iv_close);
        popup.findViewById(R.id.iv_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void theMeetingGuideCommandShowsTheChatGuide() throws Exception {
        JsonObject her = api.store.addUser("13800000333", "Eve", 0).getAsJsonObject("user_info");
        her.addProperty("avatar", PICTURE);
        JsonObject guide = new JsonObject();
        guide.add("uid", her.get("uid"));
        guide.addProperty("auto_match_type", 1);
        // The meeting guide the server returns names her uid, so the guide is about her.
        api.store.values.put("meeting_guide", guide);
        // Signs in a man (sex 1), the user the guide is shown to.
        MainActivity page = start(1);
        command("MEETING_GUIDE", "{\"valid_interval\":60000}");
        // Idles inside the wait because the guide appears through work on the main looper after
        // the command.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return page.chatGuidePopup != null && page.chatGuidePopup.isShowing(); });
        View content = page.chatGuidePopup.getContentView();
        View window = content.getRootView();
        // The guide is a popup window, not a dialog, so its root view is measured and laid out by
        // hand at the popup's own width and height before saving.
        window.measure(View.MeasureSpec.makeMeasureSpec(page.chatGuidePopup.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(page.chatGuidePopup.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, page.chatGuidePopup.getWidth(), page.chatGuidePopup.getHeight());
        Screen.save(window, "main_chat_guide");
        Screen.assertUsable(content, R.id.iv_cover, R.id.iv_close, R.id.tv_nick, R.id.tv_tips, R.id.accept_ll, R.id.accept_tv);
        content.findViewById(R.id.iv_close).performClick();
        assertFalse(page.chatGuidePopup.isShowing());
    }
}
