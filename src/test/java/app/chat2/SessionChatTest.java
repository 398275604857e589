/*
 * Runs the signed-in app from the main page's message tab into a single chat with one peer,
 * against a local API store and IM server. Setup creates two users, signs in as Ben and starts the
 * SDKs, and then the peer sends "hi", so her session exists before any page opens. `sessionRow`
 * binds a created `ChatService`, opens the main page on its message tab and waits for that one
 * row. `openChat` taps the row and builds the chat from the recorded intent. Every test reaches
 * `sessionRow`, so `service` is set when `close` destroys it along with each opened controller.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatListItem;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import cn.lannenia.im.ChatService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.ReportDialog;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.singlechat.SingleChatExActivity;
import cn.lannenia.maybe.my.UserNewProfileActivity;
import cn.lannenia.maybe.view.photoview.ImageViewer;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stub.api.ApiServer;
import stub.api.ChatSettingApi;
import stub.api.ConversationsApi;
import stub.api.GiftApi;
import stub.api.ReportApi;
import stub.im.ImServer;
import testing.LocalApi;

/** A session on the main page's message tab, from the peer's first message: its long-press menu, and the chat it opens. */
@RunWith(RobolectricTestRunner.class)
public class SessionChatTest {
    /**
     * A fresh store per test; users, diamonds, gifts and reports are seeded and read back through
     * it.
     */
    private ApiServer server;
    private Application app;
    /**
     * The signed-in user's uid, read back from the session after the account is saved.
     */
    private long me;
    /**
     * Kept as a string because it is used as the IM account id and compared with text.
     */
    private String peer;
    /**
     * Every activity controller a test builds, so teardown can destroy them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ServiceController<ChatService> service;

    @Before
    public void signInAndHearFromThePeer() {
        server = LocalApi.fresh();
        ImServer.reset();
        app = RuntimeEnvironment.getApplication();
        // The peer is only added to the store, never logged in here; tests that act as her log her
        // in separately.
        peer = String.valueOf(server.store.addUser("13800000031", "Amy", 0).get("uid").getAsLong());
        JsonObject account = server.store.login(server.store.addUser("13800000032", "Ben", 1));
        // The login JSON is converted to `AccountInfo` and saved, which makes Ben the signed-in
        // user for the app.
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        me = UserSession.getUid();
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks(); // a signed-in start logs in to the IM
        // Addressed to Ben's uid as a P2P text, so his session list gets one row for the peer.
        ImServer.send(peer, MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "hi"));
    }

    @After
    public void close() {
        // Controllers are destroyed in the order they were opened: main page first, then the chat
        // and any viewer.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        service.destroy();
        // Clears the account that setup saved.
        UserSession.signOut();
    }

    /**
     * Polls through `testing.Wait.until` with its default settings.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /** The peer's row in the message tab's session list, once it knows her uid (from her IM profile). */
    private View sessionRow() throws InterruptedException {
        // The chat service that the main page starts (Robolectric only records a start).
        service = Robolectric.buildService(ChatService.class).create();
        // Bindings to `ChatService` get this service's binder, so the main page's `bindService`
        // connects to the created instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.get().onBind(null));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        // Runs what the main page posted on the main looper before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.cs_tab_message).performClick();
        // Lets the tab switch finish so the message fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        RecentContactFragment sessions = ((MessageTabFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(MainActivity.FragmentTags.MESSAGE)).recentContactFragment;
        List<Object> rows = sessions.getDataList();
        // Waits until the single row has a uid above 0, the value the row gets once the peer's
        // profile is in.
        waitFor(() -> rows.size() == 1 && ((ChatListItem) rows.get(0)).getUid() > 0);
        assertEquals(peer, String.valueOf(((ChatListItem) rows.get(0)).getUid()));
        RecyclerView list = sessions.getRecyclerView();
        // Laying out the list makes it create view holders; without this,
        // `findViewHolderForAdapterPosition` would find none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Data row 0 sits after the header views, so its adapter position equals the header count.
        return list.findViewHolderForAdapterPosition(RecentContactFragment.recentContactAdapter.getHeaderLayoutCount()).itemView;
    }

    /** The chat that a tap on the peer's session row opens. */
    private SingleChatExActivity openChat() throws InterruptedException {
        sessionRow().performClick();
        // The tap only records the intent, so the test checks where it leads and then builds the
        // activity itself.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleChatExActivity.class.getName(), started.getComponent().getClassName());
        // Building from the recorded intent passes the row's extras through to the chat.
        ActivityController<SingleChatExActivity> chat = Robolectric.buildActivity(SingleChatExActivity.class, started).setup();
        opened.add(chat);
        return chat.get();
    }

    /** A gift sent from the chat's gift panel is paid, shows as the gift's row in the sender's chat and reaches the peer as its message. */
    @Test
    public void aGiftSentInTheChatShowsThereAndReachesThePeer() throws Exception {
        // Ben gets 100 diamonds and the Rose costs 30, so one Rose leaves the 70 checked below.
        GiftApi.setDiamonds(server.store, me, 100);
        GiftApi.addGift(server.store, 7, "Rose", 30);
        SingleChatExActivity page = openChat();
        RecyclerView messages = page.findViewById(R.id.rv_list);
        // her "hi": the list shows its first page held back 500 ms
        testing.Wait.until(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1, java.time.Duration.ofMillis(100));
        // Opens the gift panel as a dialog, the latest one the shadow records.
        page.findViewById(R.id.lottie_gift).performClick();
        android.app.Dialog panel = ShadowDialog.getLatestDialog();
        // Waits until the panel's gift list has loaded its single gift.
        waitFor(() -> panel.findViewById(R.id.recyclerview) != null && ((RecyclerView) panel.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
        RecyclerView gifts = panel.findViewById(R.id.recyclerview);
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 600);
        // Selects the only gift; the send button sends the current selection.
        gifts.getChildAt(0).performClick();
        panel.findViewById(R.id.tv_send).performClick();
        // Two rows: her "hi" and the gift just sent.
        waitFor(() -> messages.getAdapter().getItemCount() == 2);

        // 100 − 30 × 1 = 70.
        assertEquals(70, GiftApi.diamonds(server.store, me));
        messages.measure(0, 0);
        messages.layout(0, 0, 1080, 1920);
        View row = messages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Rose", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        // The peer's inbox holds only what Ben sent, so index 0 is the gift.
        IMMessage sent = ImServer.inbox(peer).get(0);
        assertEquals("[礼物] 送你1个“Rose”", ((cn.lannenia.im.custom.CommandAttachment) sent.getAttachment()).getData().getDesc(false));
        assertEquals(String.valueOf(me), sent.getFromAccount());
    }

    /** The peer's gift, sent from her device (the API posts it from the server's thread), shows as the gift's row in the open chat. */
    @Test
    public void thePeersGiftShowsInTheOpenChat() throws Exception {
        GiftApi.addGift(server.store, 7, "Rose", 30);
        // Here the peer is the payer, so she gets the diamonds.
        GiftApi.setDiamonds(server.store, Long.parseLong(peer), 100);
        SingleChatExActivity page = openChat();
        RecyclerView messages = page.findViewById(R.id.rv_list);
        testing.Wait.until(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1, java.time.Duration.ofMillis(100));
        JsonObject gift = new JsonObject();
        gift.addProperty("gift_id", 7);
        gift.addProperty("gift_num", 1);
        // Ben is the receiver of her gift.
        gift.addProperty("son_uid", me);
        gift.addProperty("env", "SINGLE_CHAT");
        // Logs the peer in to get her access token, so the API request below acts as her device.
        String token = server.store.login(server.store.accounts.get(Long.parseLong(peer))).get("acctk").getAsString();
        // The test only goes on if the response text contains `"status":1000`.
        assertTrue(LocalApi.post("api/auth/tip/gift", token, gift).contains("\"status\":1000"));
        // The chat grows from her "hi" to two rows once her gift arrives.
        waitFor(() -> messages.getAdapter().getItemCount() == 2);

        messages.measure(0, 0);
        messages.layout(0, 0, 1080, 1920);
        assertEquals("Rose", ((TextView) messages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    /** The title's back button closes the chat. */
    @Test
    public void backClosesTheChat() throws Exception {
        SingleChatExActivity page = openChat();
        page.findViewById(R.id.btn_back).performClick();
        // The back button finishes the activity instead of starting another one.
        assertTrue(page.isFinishing());
    }

    /** Once the chat info and the intimacy are in, the title shows the peer's name, her online status and the degree. */
    @Test
    public void theTitleShowsThePeersNameStatusAndIntimacy() throws Exception {
        SingleChatExActivity page = openChat();
        // The chat info and the intimacy arrive separately, so the wait needs both title fields
        // filled before checking any of them.
        waitFor(() -> page.findViewById(R.id.intimate_count_txt) != null
                && ((TextView) page.findViewById(R.id.intimate_count_txt)).length() > 0
                && ((TextView) page.findViewById(R.id.tv_status)).length() > 0);
        assertEquals("Amy", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Offline", ((TextView) page.findViewById(R.id.tv_status)).getText().toString());
        // No gifts or messages count toward intimacy here, so the degree is formatted from "0.0".
        assertEquals(page.getString(R.string.degree, "0.0"), ((TextView) page.findViewById(R.id.intimate_count_txt)).getText().toString());
    }

    /** The title's more button offers the peer's profile and a report; the report, with a reason and a screenshot, reaches the server. */
    @Test
    public void moreReportsThePeer() throws Exception {
        // Storage permissions are granted first so the screenshot cell can go on to open the
        // gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SingleChatExActivity page = openChat();
        page.findViewById(R.id.btn_more).performClick();
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.ll_content);
        // The menu's first entry opens the profile; the second, clicked next, starts the report.
        assertEquals("查看资料", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(1).performClick();
        // Lets the report dialog fragment be added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ReportDialog report = (ReportDialog) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReportDialog).findFirst().get();
        ((ViewGroup) report.requireView().findViewById(R.id.flex_reason_layout)).getChildAt(0).performClick();
        RecyclerView shots = report.requireView().findViewById(R.id.list_photo);
        shots.measure(0, 0);
        shots.layout(0, 0, 1080, 600);
        shots.getChildAt(0).performClick(); // the screenshot grid's add cell opens the gallery
        // A one-slot array, because the lambda below must assign the intent and a local variable
        // can't be changed from inside it.
        ShadowActivity.IntentForResult[] gallery = {null};
        // Each poll takes the next recorded start-for-result, so the wait ends on the one that
        // goes to the picker.
        waitFor(() -> (gallery[0] = shadowOf(page).getNextStartedActivityForResult()) != null
                && gallery[0].intent.getComponent().getClassName().equals(MatisseActivity.class.getName()));
        // Returns the test photo's path as the picker's selection.
        shadowOf(page).receiveResult(gallery[0].intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(List.of(photo(page).getPath()))));
        // The report can only be sent once the screenshot has finished uploading.
        waitFor(() -> report.photoUploader.picker.allUploaded());
        report.requireView().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending asks for confirmation in a second dialog first.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The report reaches the server in the background, so the test waits for the first stored
        // report.
        waitFor(() -> !ReportApi.reports(server.store).isEmpty());
        assertEquals(peer, ReportApi.reports(server.store).get(0).get("reported_uid").getAsString());
    }

    /** The peer's image in the chat, tapped, opens the media viewer unblurred (a chat's image is not locked). */
    @Test
    public void thePeersImageTappedOpensTheViewerUnblurred() throws Exception {
        SingleChatExActivity page = openChat();
        RecyclerView messages = page.findViewById(R.id.rv_list);
        testing.Wait.until(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1, java.time.Duration.ofMillis(100));
        // The image comes from the peer after the chat is open, so it arrives as the second row.
        ImServer.send(peer, MessageBuilder.createImageMessage(String.valueOf(me), SessionTypeEnum.P2P, photo(page), "photo.png"));
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        messages.measure(0, 0);
        messages.layout(0, 0, 1080, 1920);
        messages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        ActivityController<ImageViewer> shown = Robolectric.buildActivity(ImageViewer.class, viewer).setup();
        opened.add(shown);
        // The viewer is started with blur turned off for a chat image.
        assertFalse(shown.get().blurEnabled);
    }

    /** The more menu's 查看资料 opens the peer's profile. */
    @Test
    public void moreOpensThePeersProfile() throws Exception {
        SingleChatExActivity page = openChat();
        page.findViewById(R.id.btn_more).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_content)).getChildAt(0).performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UserNewProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened with the peer's uid as a long extra.
        assertEquals(peer, String.valueOf(profile.getLongExtra("uid", 0)));
    }

    /**
     * Writes a 20×20 PNG into the app's files directory. Each call uses the same file name, so a
     * later call overwrites the earlier image.
     */
    private static File photo(Activity page) throws Exception {
        File photo = new File(page.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** A long press offers star and delete; star marks the peer on the server. */
    @Test
    public void aLongPressOnASessionOffersStarAndDelete() throws Exception {
        // `performLongClick` returns true only if a listener handled the press.
        assertTrue(sessionRow().performLongClick());
        // The popup may be shown after the press returns, so the test waits for it.
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu holds star first and delete second.
        assertEquals(app.getString(R.string.set_star_sign), menu.getMenu().getItem(0).getTitle().toString());
        assertEquals(app.getString(R.string.delete_recent_contact), menu.getMenu().getItem(1).getTitle().toString());
        // Calls the menu's listener with the star item directly, as a tap on it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // The star is saved by a server request, so the test waits for the mark to land in Ben's
        // store.
        waitFor(() -> ConversationsApi.starMarks(server.store, me).containsKey(Long.parseLong(peer)));
        assertTrue(ConversationsApi.starMarks(server.store, me).containsKey(Long.parseLong(peer)));
    }

    /**
     * The peer asks 10 diamonds a message: a text typed in the chat is paid and reaches her; her gift
     * (300 diamonds, 3 degrees of intimacy) lets the image button open the picker, and the picked
     * image is paid and reaches her too.
     */
    @Test
    public void textAndImageSentFromTheChatReachThePeer() throws Exception {
        // Sets a price of 10 diamonds on each message to the peer.
        ChatSettingApi.addPriceConfig(server.store, "MSG", "Message price", "10");
        GiftApi.setDiamonds(server.store, me, 100);
        GiftApi.addGift(server.store, 1, "Car", 300);
        JsonObject gift = new JsonObject();
        gift.addProperty("from", Long.parseLong(peer));
        gift.addProperty("gift_id", 1);
        gift.addProperty("gift_num", 1);
        // Records a 300-diamond gift from the peer to Ben in the store's received list, keyed by
        // Ben as receiver.
        GiftApi.received(server.store).computeIfAbsent(me, key -> new ArrayList<>()).add(gift);
        SingleChatExActivity page = openChat();
        // Waits for the chat info so the message price applies before anything is sent.
        waitFor(() -> SingleChatExActivity.getChatInfo(page) != null);

        ((EditText) page.findViewById(R.id.et_message)).setText("hello");
        page.findViewById(R.id.tv_send).performClick();
        waitFor(() -> ImServer.inbox(peer).size() == 1);
        assertEquals("hello", ImServer.inbox(peer).get(0).getContent());
        // 100 − 10 = 90 after one text.
        assertEquals(90, GiftApi.diamonds(server.store, me));

        File photo = photo(page);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The image button is pressed only after permissions are granted, so the check can pass.
        page.findViewById(R.id.iv_image).performClick();
        // The permission library answers on the main thread after a check in the background.
        ShadowActivity.IntentForResult[] picker = {null};
        waitFor(() -> (picker[0] = shadowOf(page).getNextStartedActivityForResult()) != null
                && picker[0].intent.getComponent().getClassName().equals(MatisseActivity.class.getName()));
        // The failure message names what the wait above expected.
        assertTrue("the image picker opened", picker[0] != null);
        shadowOf(page).receiveResult(picker[0].intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(List.of(photo.getPath()))));
        // The image is paid and sent as the second message in her inbox.
        waitFor(() -> ImServer.inbox(peer).size() == 2);
        IMMessage image = ImServer.inbox(peer).get(1);
        assertEquals(MsgTypeEnum.image, image.getMsgType());
        // A second charge of 10: 90 − 10 = 80.
        assertEquals(80, GiftApi.diamonds(server.store, me));
    }
}
