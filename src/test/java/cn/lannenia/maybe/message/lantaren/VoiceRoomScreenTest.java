/*
 * Renders the voice room screens under the native graphics mode at a fixed 360 by 740 dp xxhdpi
 * screen, saving several as images and checking that the named controls are usable. One test runs
 * the whole flow on one stub server: an anchor sees the open page, then a room created through the
 * API. The anchor sends a message, picks an emoticon, and opens the seat queue, settings menu,
 * settings page and heart beat settings. After leaving, a second user logs in as a listener. The
 * listener sees the password card and the room page, opens the online users sheet, and backs out
 * to the small window. The static enter, leave and sheet helpers are shared with other tests in
 * the package.
 */
package cn.lannenia.maybe.message.lantaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CommentInputDialog;
import app.dialog.InputRoomPasswordDialog;
import app.dravino.CallState;
import app.lantaren.emoticon.EmoticonDialog;
import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenManager;
import app.net.observer.DefaultObserver;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.dialog.LantaRenHeartBeatSettingDialog;
import cn.lannenia.maybe.dialog.LantaRenOnlineUserListDialog;
import cn.lannenia.maybe.dialog.LantaRenWaitSeatListDialog;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.api.VoiceRoomListsApi;
import testing.LocalApi;
import testing.Screen;

/** The voice room pages drawn as their anchor and a listener see them: the open page; the room (top bar, seats, the bottom bar's input and mic controls, the message input and a sent message's row); its seat queue, settings menu, settings page and heart beat settings; a listener's password card, online users and the room's small window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class VoiceRoomScreenTest {
    /**
     * A fresh stub server per test instance, so users, room types and emoticons added here start
     * from empty.
     */
    final ApiServer api = LocalApi.fresh();

    /**
     * Opens a room through the app's deep link, the same path a link tap takes, and builds the
     * activity from the intent that started.
     */
    static ActivityController<LantaRenActivity> enter(long roomId) {
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        // visible() attaches the window so later layout and screenshots see real sizes.
        return Robolectric.buildActivity(LantaRenActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
    }

    /**
     * Leaves through the manager first so its state is cleared even if the page is already gone,
     * then destroys the page only if it is still alive.
     */
    static void leave(ActivityController<LantaRenActivity> page) throws InterruptedException {
        LantaRenManager.getInstance().leaveRoom();
        LantaRenActivityTest.idle(5);
        if (!page.get().isDestroyed()) page.pause().stop().destroy();
    }

    @Before
    public void leaveEarlierRooms() { // a room or call an earlier test left open refuses the room
        // Runs before every test in this class, so each starts with no room joined and no call in
        // progress.
        LantaRenManager.getInstance().leaveRoom();
        CallState.getInstance().reset();
    }

    /** The list sheet the page opened, laid out, with its title and close button checked. */
    static View sheet(ActivityController<LantaRenActivity> page, Class<? extends DialogFragment> type) throws InterruptedException {
        // Sheets are fragments tagged with their class name, added asynchronously after the click,
        // hence the wait before the lookup.
        testing.Wait.until(() -> page.get().getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        LantaRenActivityTest.idle(10);
        // Lays out the fragment's dialog so its views have sizes before the usable checks read
        // them.
        View window = Screen.layOut(((DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag(type.getName())).requireDialog());
        Screen.assertUsable(window, R.id.tv_title, R.id.ivClose);
        return window;
    }

    @Test
    public void theAnchorAndAListenerCanUseTheRoomPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The third argument differs between users here, 0 for the anchor and 1 for the listener.
        AccountInfo anchor = LantaRenActivityTest.login(api.store.login(api.store.addUser("13800000051", "anchor", 0)));
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(anchor.user_info.im_account.accid, anchor.user_info.im_account.token), null);
        // Gives the open page one room type to list; without it the type list would stay empty and
        // the wait below would never end.
        CallsApi.roomTypes(api.store).add(new String[]{"聊天", "CHAT"});
        SchemeRouter.handleUri("wlmaybe://voice/room/create", null);
        ActivityController<LantaRenOpenActivity> open = Robolectric.buildActivity(LantaRenOpenActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        RecyclerView types = open.get().findViewById(R.id.rv_room_type);
        // The types arrive from the server after setup, so the first row only exists once the list
        // has children.
        testing.Wait.until(() -> types.getChildCount() != 0);
        View form = Screen.layOut(open.get());
        Screen.save(form, "voice_room_open");
        Screen.assertUsable(form, R.id.btn_back, R.id.tv_title, R.id.iv_room_pic, R.id.et_room_name, R.id.switcher,
                R.id.encryption_switcher, R.id.tv_room_open);
        Screen.assertUsable(types.getChildAt(0), R.id.tv_name);
        open.pause().stop().destroy();

        // The room itself is made through the API rather than the open form, so the test does not
        // depend on the form's submit.
        LantaRenCombineInfo[] created = {null};
        new LantaRenApi(home.get()).createRoom(0L, "night radio", null, null, null, false, "", new DefaultObserver<LantaRenCombineInfo>() {
            @Override
            public void onNext(LantaRenCombineInfo info) {
                created[0] = info;
            }
        });
        testing.Wait.until(() -> created[0] != null);
        long roomId = created[0].voice_room.getVoice_room_id();

        ActivityController<LantaRenActivity> page = enter(roomId);
        try {
            testing.Wait.until(() -> LantaRenManager.getInstance().isInRoom());
            // Lets the room's startup work settle before the first layout and screenshot.
            LantaRenActivityTest.idle(10);
            View decor = Screen.layOut(page.get());
            Screen.save(decor, "voice_room_anchor");
            RecyclerView seats = decor.findViewById(R.id.recyclerview_seat);
            Screen.assertUsable(decor, R.id.iv_leave_room, R.id.iv_more, R.id.tv_chat_room_name, R.id.tv_contributions_list,
                    R.id.tv_announcements, R.id.tv_bottom_message, R.id.iv_bottom_emotion, R.id.iv_bottom_microphone,
                    R.id.cs_bottom_apply_list, R.id.iv_bottom_set, R.id.lottie_gift);
            Screen.assertUsable(seats.getChildAt(0), R.id.avatar_view, R.id.tv_nick);
            decor.findViewById(R.id.tv_bottom_message).performClick();
            // Runs the posted work that shows the comment input fragment, so findFragmentByTag
            // finds it right after the click.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog input = ((DialogFragment) page.get().getSupportFragmentManager()
                    .findFragmentByTag(CommentInputDialog.class.getName())).getDialog();
            Screen.assertUsable(Screen.layOut(input), R.id.et_comment, R.id.tv_send);
            ((EditText) input.findViewById(R.id.et_comment)).setText("hello room");
            input.findViewById(R.id.tv_send).performClick();
            RecyclerView messages = decor.findViewById(R.id.rv_list);
            // Sending is asynchronous; the wait ends once the message list's adapter holds any
            // item.
            testing.Wait.until(() -> messages.getAdapter().getItemCount() != 0);
            Screen.layOut(page.get());
            // The last child is the newest row, which here is the only one.
            View row = messages.getChildAt(messages.getChildCount() - 1);
            Screen.assertUsable(row, R.id.avatar_view, R.id.tv_content);
            assertEquals(1, messages.getAdapter().getItemCount()); // the message shows once
            assertEquals("anchor", ((TextView) row.findViewById(R.id.tv_nick)).getText().toString()); // under its sender's name
            // The emoticon button's sheet: its title and the emoticons the room offers; a picked one closes it.
            VoiceRoomListsApi.addEmoticon(api.store, "VOICE_ROOM", 1, "\u5fae\u7b11");
            // The emoticon is added to the store before the click, so the sheet's load returns it.
            decor.findViewById(R.id.iv_bottom_emotion).performClick();
            FragmentManager fragments = page.get().getSupportFragmentManager();
            testing.Wait.until(() -> fragments.findFragmentByTag(EmoticonDialog.class.getName()) != null);
            EmoticonDialog emoticons = (EmoticonDialog) fragments.findFragmentByTag(EmoticonDialog.class.getName());
            // The sheet appears before its data; waiting for exactly one item matches the one
            // emoticon added.
            testing.Wait.until(() -> emoticons.getAdapter().getData().size() == 1);
            View emoticonSheet = Screen.layOut(emoticons.requireDialog());
            Screen.save(emoticonSheet, "voice_room_emoticons");
            RecyclerView grid = emoticonSheet.findViewById(R.id.rv_list);
            Screen.assertUsable(emoticonSheet, R.id.emotion_title_txt);
            Screen.assertUsable(grid.getChildAt(0), R.id.emotion_iv, R.id.emotion_name_txt);
            grid.getChildAt(0).performClick();
            // Picking an emoticon removes the sheet's fragment, which this wait checks.
            testing.Wait.until(() -> fragments.findFragmentByTag(EmoticonDialog.class.getName()) == null);
            decor.findViewById(R.id.cs_bottom_apply_list).performClick();
            sheet(page, LantaRenWaitSeatListDialog.class);
            ((DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag(LantaRenWaitSeatListDialog.class.getName())).dismiss();

            // The menu is a plain Dialog; its list is the first child of the content view, and the
            // second row opens the settings page.
            decor.findViewById(R.id.iv_bottom_set).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            Screen.layOut(menu);
            RecyclerView entries = (RecyclerView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
            Screen.assertUsable(entries.getChildAt(1), R.id.iv_icon, R.id.tv_name);
            entries.getChildAt(1).performClick();
            // The click queues an intent; the settings page is built from it and only checked for
            // its controls, then closed without saving.
            ActivityController<LantaRenSetActivity> settings = Robolectric.buildActivity(LantaRenSetActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
            Screen.assertUsable(Screen.layOut(settings.get()), R.id.btn_back, R.id.tv_title, R.id.et_room_name,
                    R.id.et_room_announce, R.id.et_room_welcome, R.id.switcher, R.id.tv_room_set);
            settings.pause().stop().destroy();
            // The menu's third entry turns the heart beat values on, and the heart beat settings show at the bottom.
            decor.findViewById(R.id.iv_bottom_set).performClick();
            // The same menu dialog object is reused by the next click, so laying out the old
            // reference is enough to reach its rows again.
            Screen.layOut(menu);
            entries.getChildAt(2).performClick();
            FragmentManager fragments2 = page.get().getSupportFragmentManager();
            testing.Wait.until(() -> fragments2.findFragmentByTag(LantaRenHeartBeatSettingDialog.class.getName()) != null);
            LantaRenActivityTest.idle(5);
            View heartBeat = Screen.layOut(((DialogFragment) fragments2.findFragmentByTag(LantaRenHeartBeatSettingDialog.class.getName())).requireDialog());
            Screen.save(heartBeat, "voice_room_heart_beat");
            Screen.assertUsable(heartBeat, R.id.iv_select_all, R.id.rv_list, R.id.tv_clear, R.id.tv_close);
            ((DialogFragment) fragments2.findFragmentByTag(LantaRenHeartBeatSettingDialog.class.getName())).dismiss();
        } finally {
            leave(page);
        }

        // A second user on the same stub server joins as a listener; the NIM client is set up
        // again for that account.
        AccountInfo me = LantaRenActivityTest.login(api.store.login(api.store.addUser("13800000052", "listener", 1)));
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token), null);
        InputRoomPasswordDialog password = new InputRoomPasswordDialog(home.get());
        // showOrJoin shows the password card here; the card is laid out and checked, then
        // dismissed without entering a code.
        password.showOrJoin(roomId);
        Screen.assertUsable(Screen.layOut(password), R.id.title_tv, R.id.close_iv, R.id.enter_tv);
        assertTrue(password.findViewById(R.id.item_code_iv4).getWidth() > 0); // the digit boxes show their frames
        password.dismiss();
        // Pausing the home page means it resumes later, the moment when it can show the small
        // window.
        home.pause();
        page = enter(roomId);
        try {
            testing.Wait.until(() -> LantaRenManager.getInstance().isInRoom());
            LantaRenActivityTest.idle(10);
            View decor = Screen.layOut(page.get());
            Screen.save(decor, "voice_room_listener");
            Screen.assertUsable(decor, R.id.iv_leave_room, R.id.tv_chat_room_collect, R.id.cs_online_user, R.id.tv_online_number,
                    R.id.tv_bottom_message, R.id.lottie_gift);
            decor.findViewById(R.id.tv_online_number).performClick();
            RecyclerView users = sheet(page, LantaRenOnlineUserListDialog.class).findViewById(R.id.rv_list);
            // The sheet opens before the server answers, so the rows are awaited separately.
            testing.Wait.until(() -> users.getAdapter() != null && users.getAdapter().getItemCount() > 0); // the server's answer
            // Calling the helper again lays the sheet out a second time so the newly added rows
            // get sizes.
            sheet(page, LantaRenOnlineUserListDialog.class); // laid out again with its rows
            Screen.assertUsable(users.getChildAt(0), R.id.iv_avatar, R.id.tv_name);
            ((DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag(LantaRenOnlineUserListDialog.class.getName())).dismiss();

            // Going back without leaving the room: the page the user goes on to shows the room's small window.
            page.get().onBackPressed();
            // Back leaves the page but not the room; destroying the page while the room stays
            // joined is what makes the small window appear.
            page.pause().stop().destroy();
            // Resuming the home page is the step where the small window is shown on it.
            home.resume();
            View small = Screen.layOut(home.get());
            Screen.save(small, "voice_room_small_window");
            Screen.assertUsable(small, R.id.iv_photo, R.id.iv_close);
            small.findViewById(R.id.iv_close).performClick();
        } finally {
            // Runs even on failure, so the room is left and both pages destroyed before the next
            // test.
            leave(page);
            home.pause().stop().destroy();
        }
    }
}
