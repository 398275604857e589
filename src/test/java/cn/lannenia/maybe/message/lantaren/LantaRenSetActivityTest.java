/*
 * Checks the room settings page two ways: opened directly with a hand-built room, and reached
 * through a real room's menu. The direct case reads the name field and the names the manager
 * list's adapter holds. The round trip creates a room on the local stub API and enters it as its
 * anchor. It then opens the settings page from the bottom menu and saves edited text. Finally it
 * leaves, enters again and reads the room info the manager then holds.
 */
package cn.lannenia.maybe.message.lantaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dravino.CallState;
import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenManager;
import app.net.observer.DefaultObserver;

import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.bean.VRBaseInfo;
import cn.lannenia.maybe.message.voiceroom.adapter.LantaRenManagerAdapter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stub.api.ApiServer;
import testing.LocalApi;

/**
 * The voice room's settings page shows the room it is opened with; its manager list holds the
 * permanent managers only, and a "未设置" row when there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenSetActivityTest {

    /**
     * Builds a bare user carrying only the two fields the list filter and the name readout need;
     * the role strings used here are "VIP" and "TEMP".
     */
    private static IMUserInfo manager(String nick, String role) {
        IMUserInfo user = new IMUserInfo();
        user.nick_name = nick;
        user.manager_role = role;
        return user;
    }

    /**
     * Starts the settings page the way the app does, with the room passed as the "voice_room_info"
     * extra, so the page reads everything from the intent and makes no server call.
     */
    private static LantaRenSetActivity open(ArrayList<IMUserInfo> managers) {
        // Room 9 named "夜聊" with serving type "FREEDOM"; the given list becomes the room's
        // managers and every unused field stays null or zero.
        VRBaseInfo room = new VRBaseInfo(9L, "夜聊", null, false, null, null, "公告", null, "欢迎", "FREEDOM",
                managers, null, 0L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenSetActivity.class)
                .putExtra("voice_room_info", room);
        // setup() drives the page through create, start and resume, so its views and adapters are
        // filled before it is returned.
        return Robolectric.buildActivity(LantaRenSetActivity.class, intent).setup().get();
    }

    /**
     * Joins the nicknames the adapter holds, each followed by ';', so the whole list compares as
     * one string: managers "阿青" then "临时" would read "阿青;临时;".
     */
    private static String managers(LantaRenSetActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_manager);
        StringBuilder names = new StringBuilder();
        // Reads the adapter's data, not the drawn rows, so the result does not depend on layout or
        // on how many rows fit on screen.
        for (IMUserInfo user : ((LantaRenManagerAdapter) list.getAdapter()).getData()) {
            names.append(user.nick_name).append(';');
        }
        return names.toString();
    }

    @Test
    public void onlyPermanentManagersAreListed() {
        ArrayList<IMUserInfo> all = new ArrayList<>();
        all.add(manager("阿青", "VIP"));
        all.add(manager("临时", "TEMP"));
        LantaRenSetActivity page = open(all);
        assertEquals("夜聊", ((EditText) page.findViewById(R.id.et_room_name)).getText().toString());
        // Of the "VIP" and "TEMP" managers only "阿青" is left.
        assertEquals("阿青;", managers(page));

        ArrayList<IMUserInfo> temporaryOnly = new ArrayList<>();
        temporaryOnly.add(manager("临时", "TEMP"));
        // With only a temporary manager the list is not empty but holds one placeholder row whose
        // name is "未设置".
        assertEquals("未设置;", managers(open(temporaryOnly)));
    }

    /** What the anchor saves on the settings page the room's menu opens is the room's info when the room is entered again. */
    @Test
    public void theAnchorsSavedSettingsAreTheRoomsInfoWhenItIsEnteredAgain() throws Exception {
        ApiServer api = LocalApi.fresh();
        LantaRenManager.getInstance().leaveRoom(); // a room or call an earlier test left open refuses the room
        CallState.getInstance().reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Logs in a fresh user on the stub store through the shared helper; the IM login below
        // reuses its account id and token.
        AccountInfo anchor = LantaRenActivityTest.login(api.store.login(api.store.addUser("13800000071", "anchor", 0)));
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(anchor.user_info.im_account.accid, anchor.user_info.im_account.token), null);
        // A one-slot array lets the anonymous observer hand its result out, since the lambda and
        // inner class can only capture effectively final locals.
        LantaRenCombineInfo[] created = {null};
        new LantaRenApi(home.get()).createRoom(0L, "night radio", null, null, null, false, "", new DefaultObserver<LantaRenCombineInfo>() {
            @Override
            public void onNext(LantaRenCombineInfo info) {
                created[0] = info;
            }
        });
        // createRoom answers asynchronously, so the test polls until onNext has stored the room
        // before reading its id.
        testing.Wait.until(() -> created[0] != null);
        long roomId = created[0].voice_room.getVoice_room_id();

        ActivityController<LantaRenActivity> page = VoiceRoomScreenTest.enter(roomId);
        testing.Wait.until(() -> LantaRenManager.getInstance().isInRoom());
        LantaRenActivityTest.idle(10);
        // The bottom settings button opens the menu as a plain Dialog, which ShadowDialog reports
        // as the latest one shown.
        page.get().findViewById(R.id.iv_bottom_set).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu's list only has child views once it is laid out; its second row is the settings
        // entry clicked next.
        testing.Screen.layOut(menu);
        ((RecyclerView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick(); // 房间设置
        // The menu click only queues an intent; the page is built by hand from that intent so it
        // gets the real room's extras.
        LantaRenSetActivity settings = Robolectric.buildActivity(LantaRenSetActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) settings.findViewById(R.id.et_room_name)).setText("night owls");
        ((EditText) settings.findViewById(R.id.et_room_announce)).setText("no shouting");
        ((EditText) settings.findViewById(R.id.et_room_welcome)).setText("welcome, owls");
        settings.findViewById(R.id.switcher).performClick();
        // Saving sends the edited values to the stub server; the page finishes only after that
        // call, so waiting for isFinishing waits for the save.
        settings.findViewById(R.id.tv_room_set).performClick();
        testing.Wait.until(settings::isFinishing);
        menu.dismiss();
        // Leaving clears the manager's room state so the next enter loads the room from the server
        // instead of reusing what is in memory.
        VoiceRoomScreenTest.leave(page);

        page = VoiceRoomScreenTest.enter(roomId);
        try {
            testing.Wait.until(() -> LantaRenManager.getInstance().isInRoom());
            LantaRenActivityTest.idle(10);
            VRBaseInfo room = LantaRenManager.getInstance().getInfo().voice_room;
            assertEquals("night owls", ((TextView) page.get().findViewById(R.id.tv_chat_room_name)).getText().toString());
            assertEquals("no shouting", room.getRoom_announcement());
            assertEquals("welcome, owls", room.getWelcome_msg());
            // The serving type was set when the room was created and stays "FREEDOM" after the
            // save.
            assertEquals("FREEDOM", room.getServing_type());
        } finally {
            VoiceRoomScreenTest.leave(page);
            home.pause().stop().destroy();
        }
    }
}
