package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.json.JsonUtils;
import app.lantaren.manager.LantaRenApi;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.util4.AppUtilKt;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.message.lantaren.LantaRenActivity;
import cn.lannenia.maybe.view.SecurityCodeView;

import org.junit.After;
import org.junit.Before;
import app.dravino.CallState;
import app.lantaren.manager.LantaRenManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import testing.LocalApi;

/**
 * A voice room with a password: a wrong code is refused by the server with a toast and the dialog
 * stays; the room's own code closes the dialog and opens the room page.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPasswordTest {
    private final ApiServer api = LocalApi.fresh();
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();

    @Before
    public void leaveEarlierRooms() { // process singletons: a call an earlier test left at state 2 makes openLantaRen refuse the room
        LantaRenManager.getInstance().leaveRoom();
        CallState.getInstance().reset();
    }

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    private static void type(InputRoomPasswordDialog dialog, String code) {
        SecurityCodeView view = dialog.findViewById(R.id.security_code_view);
        for (char c : code.toCharArray()) view.editText.setText(String.valueOf(c));
    }

    @Test
    public void onlyTheRoomsPasswordEntersIt() throws Exception {
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.addUser("13800000002", "anchor", 0)).toString(), AccountInfo.class), true);
        LantaRenCombineInfo[] created = {null};
        new LantaRenApi(host.get()).createRoom(0L, "locked", null, null, null, false, AppUtilKt.md5("1234"), new DefaultObserver<LantaRenCombineInfo>() {
            @Override
            public void onNext(LantaRenCombineInfo info) {
                created[0] = info;
            }
        });
        idleUntil(() -> created[0] != null);
        long roomId = created[0].voice_room.getVoice_room_id();
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.addUser("13800000003", "listener", 1)).toString(), AccountInfo.class), true);

        InputRoomPasswordDialog wrong = new InputRoomPasswordDialog(host.get());
        wrong.showOrJoin(roomId);
        type(wrong, "4321");
        wrong.findViewById(R.id.enter_tv).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("房间密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(wrong.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        wrong.dismiss();

        InputRoomPasswordDialog right = new InputRoomPasswordDialog(host.get());
        right.showOrJoin(roomId);
        type(right, "1234");
        right.findViewById(R.id.enter_tv).performClick();
        idleUntil(() -> !right.isShowing());
        assertFalse(right.isShowing());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), page.getComponent().getClassName());
    }
}
