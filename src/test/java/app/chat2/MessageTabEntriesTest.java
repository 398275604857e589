/*
 * Checks three message-tab features whose data the local server supplies: the live room strip, the
 * mystery person row and the status switch dialog. Each test creates users through user(), the
 * first of which becomes me and so the signed-in user, seeds the server, then calls
 * openMessageTab, which saves me's account, starts the SDKs, binds a hand-built ChatService and
 * opens MainActivity on the message tab. close destroys the activity and service that
 * openMessageTab set, so each test must open the tab once. Waits poll through testing.Wait until
 * the app's asynchronous loads show up.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.InputRoomPasswordDialog;
import app.dialog.MysteryPeopleOpenDialog;
import app.dravino.CallState;
import app.lantaren.manager.LantaRenManager;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.util4.AppUtilKt;

import cn.lannenia.im.ChatService;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.MysteryPeopleEntranceBean;
import cn.lannenia.maybe.dialog.StatusSwitchDialog;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.lantaren.LantaRenActivity;
import cn.lannenia.maybe.message.singlechat.SingleChatExActivity;
import cn.lannenia.maybe.view.SecurityCodeView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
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
import stub.api.MessageTabApi;
import stub.api.SettingsApi;
import stub.im.ImServer;
import testing.LocalApi;

/** The message tab's entries the server answers: the live strip, the mystery person and the status switches. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabEntriesTest {
    /**
     * Field initialisers run for each test instance, so every test gets its own fresh server.
     */
    final ApiServer api = LocalApi.fresh();
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> main;
    ServiceController<ChatService> service;
    /**
     * The user_info of the first user created in the test; null until user() is first called.
     */
    JsonObject me;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /** A user of the server, signed in as this device's user when me is null. */
    JsonObject user(String phone, String name, int sex) {
        JsonObject account = api.store.login(api.store.addUser(phone, name, sex));
        // Only the first call sets me, so the first user a test adds is the one signed in.
        if (me == null) me = account.getAsJsonObject("user_info");
        return account;
    }

    /** Opens the main page of the signed-in user and taps the message tab. */
    RecentContactFragment openMessageTab() {
        ImServer.reset();
        // Re-reads me's account from the server store by uid at open time, rather than keeping the
        // login response from user().
        UserSession.saveAccount(JsonUtils.fromJson(api.store.accounts.get(me.get("uid").getAsLong()).toString(), AccountInfo.class), true);
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks();
        // The service is created by hand and its binder registered, so the activity's bindService
        // call receives this instance.
        service = Robolectric.buildService(ChatService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.get().onBind(null));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.cs_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message fragment is found by its tag; its recentContactFragment holds the session
        // list and the header views the tests use.
        return ((MessageTabFragment) main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.FragmentTags.MESSAGE)).recentContactFragment;
    }

    @After
    public void close() {
        // Both controllers are set by openMessageTab.
        main.pause().stop().destroy();
        service.destroy();
        UserSession.signOut();
    }

    /** Mira's room has a password: her face on Jonas's live strip opens the password dialog, which refuses a wrong code and lets the room's code in. */
    @Test
    public void theLiveStripsLockedRoomAsksForItsPassword() throws Exception {
        LantaRenManager.getInstance().leaveRoom(); // process singletons: a room or call an earlier test left makes openLantaRen refuse
        CallState.getInstance().reset();
        // Created first, so this user is the signed-in one; the room owner is created second.
        user("13800004401", "Jonas", 1);
        JsonObject mira = user("13800004402", "Mira", 0);
        JsonObject room = new JsonObject(); // as LantaRenOpenActivity sends it with the encryption switch on
        room.addProperty("room_name", "Mira's room");
        // The room stores the value AppUtilKt.md5 gives for 1234, and the later typed code 1234 is
        // the one that must get in.
        room.addProperty("room_password", AppUtilKt.md5("1234"));
        // The room is created with its owner's access token, so the owner is the one shown on the
        // strip.
        LocalApi.post("api/auth/voice/rooms/create", mira.get("acctk").getAsString(), room);
        RecentContactFragment sessions = openMessageTab();
        // Waits until the strip's adapter exists and the header list is shown on screen.
        waitFor(() -> sessions.lantaRenAdapter != null && sessions.headerBinding.recyclerView.isShown());
        assertEquals(mira.getAsJsonObject("user_info").get("uid").getAsLong(), (long) sessions.lantaRenAdapter.getItem(0).getUid());
        assertEquals(1, sessions.lantaRenAdapter.getItemCount());
        RecyclerView strip = sessions.headerBinding.recyclerView;
        // Exact measure specs give the strip a real size, so a view holder exists for position 0
        // to be clicked.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 300);
        // Clears older toasts so the wait below sees only the toast the wrong code produces.
        ShadowToast.reset();
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputRoomPasswordDialog);
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password.isShowing());

        enter(password, "4321");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("房间密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the dialog open and starts no activity.
        assertTrue(password.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        enter(password, "1234");
        // The right code closes the dialog and starts the room activity.
        waitFor(() -> !password.isShowing());
        assertEquals(LantaRenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Deletes the digits the password dialog's boxes hold, types a code a digit at a time and taps its enter button. */
    static void enter(Dialog password, String code) {
        // Deletes as many characters as the boxes hold with DEL key events; a null content counts
        // as zero. Then each digit is set in turn as the edit text's whole text, one call per
        // digit, before enter is tapped.
        SecurityCodeView boxes = password.findViewById(R.id.security_code_view);
        for (int i = boxes.getEditContent() == null ? 0 : boxes.getEditContent().length(); i > 0; i--) {
            boxes.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
        for (char c : code.toCharArray()) boxes.editText.setText(String.valueOf(c));
        password.findViewById(R.id.enter_tv).performClick();
    }

    @Test
    public void theMysteryPersonsRowOpensThePerson() throws Exception {
        user("13800004403", "Me", 1);
        JsonObject eve = user("13800004404", "Eve", 0).getAsJsonObject("user_info");
        // The mystery person entry has a zero count_down_time and points to the second user's uid.
        MessageTabApi.setMysteryPerson(api.store, JsonParser.parseString("{\"title\":\"Mystery\",\"desc\":\"Who is it?\",\"count_down_time\":0}").getAsJsonObject(), eve.get("uid").getAsLong());
        RecentContactFragment sessions = openMessageTab();
        // rows is the live data list, so the wait below sees rows added after this line.
        List<Object> rows = sessions.getDataList();
        waitFor(() -> rows.stream().anyMatch(row -> row instanceof MysteryPeopleEntranceBean));
        RecyclerView list = sessions.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Adapter positions count the header rows first: with one header and the entrance at index
        // 0 of rows, the row clicked is position 1. recentContactAdapter is a static field.
        int position = RecentContactFragment.recentContactAdapter.getHeaderLayoutCount() + rows.indexOf(sessions.mysteryEntrance);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MysteryPeopleOpenDialog);
        Dialog person = ShadowDialog.getLatestDialog();
        assertEquals("Eve", ((TextView) person.findViewById(R.id.name_txt)).getText().toString());

        person.findViewById(R.id.confirm_txt).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        // Confirming in the dialog starts the single chat with the person and closes the dialog.
        assertEquals(SingleChatExActivity.class.getName(), chat.getComponent().getClassName());
        assertFalse(person.isShowing());
    }

    @Test
    public void aStatusSwitchIsKept() throws Exception {
        user("13800004405", "Me", 0);
        // Set on me before openMessageTab, which saves the stored account as the session.
        me.addProperty("show_user_control", true);
        // One switch, ONLINE, with switch_status 1, so it starts checked; can_show true and
        // next_req_time 0 let the dialog show.
        SettingsApi.setStatusSwitches(api.store, JsonParser.parseString("{\"can_show\":true,\"next_req_time\":0,\"female_user_status_infos\":"
                + "[{\"cid\":1,\"title\":\"Online\",\"desc\":\"Show that I am online\",\"female_user_control_type\":\"ONLINE\",\"switch_status\":1}]}").getAsJsonObject());
        openMessageTab();
        Switch online = shownSwitch();
        assertTrue(online.isChecked());
        // Tapping turns the switch off; the wait holds until the server has recorded an ONLINE
        // value in me's user_controls, and 0 is the off value.
        online.performClick();
        waitFor(() -> me.has("user_controls") && me.getAsJsonObject("user_controls").has("ONLINE"));
        assertEquals(0, me.getAsJsonObject("user_controls").get("ONLINE").getAsInt());

        // Shown again on the next visit of the tab: the server answers the kept choice.
        main.get().findViewById(R.id.cs_tab_mine).performClick();
        // Leaving for the mine tab and coming back brings the dialog up again, now loaded with the
        // kept choice.
        main.get().findViewById(R.id.cs_tab_message).performClick();
        assertFalse(shownSwitch().isChecked());
    }

    /** The switch of the status dialog the message tab shows. */
    Switch shownSwitch() throws InterruptedException {
        // A one-element array lets the lambda store the dialog it finds; it waits until the
        // fragment is present, has a dialog and holds at least one row.
        StatusSwitchDialog[] shown = new StatusSwitchDialog[1];
        waitFor(() -> {
            shown[0] = (StatusSwitchDialog) main.get().getSupportFragmentManager().findFragmentByTag(StatusSwitchDialog.class.getName());
            return shown[0] != null && shown[0].getDialog() != null && shown[0].getDataList().size() > 0;
        });
        testing.Screen.layOut(shown[0].getDialog());
        // The dialog is laid out first so its list has children; the first row's switch is
        // returned.
        return shown[0].recyclerView.getChildAt(0).findViewById(R.id.status_switch);
    }
}
