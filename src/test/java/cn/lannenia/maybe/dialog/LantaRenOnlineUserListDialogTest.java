package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenManager;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.bean.VoiceSeatWaitUser;
import cn.lannenia.maybe.message.lantaren.LantaRenActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.CallsApi;
import testing.LocalApi;

/** In a voice room, tapping the online count lists the members the server has in the room. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenOnlineUserListDialogTest {
    final ApiServer api = LocalApi.fresh();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static AccountInfo login(JsonObject account) {
        AccountInfo info = JsonUtils.fromJson(account.toString(), AccountInfo.class);
        UserSession.saveAccount(info, true);
        return info;
    }

    @Test
    public void theOnlineCountListsTheRoomsMembers() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        login(api.store.login(api.store.addUser("13800000021", "anchor", 0)));
        LantaRenCombineInfo[] created = {null};
        new LantaRenApi(home).createRoom(0L, "night radio", null, null, null, false, "", new DefaultObserver<LantaRenCombineInfo>() {
            @Override
            public void onNext(LantaRenCombineInfo info) {
                created[0] = info;
            }
        });
        waitFor(() -> created[0] != null);
        long roomId = created[0].voice_room.getVoice_room_id();
        long guest = api.store.addUser("13800000022", "guest", 1).get("uid").getAsLong();
        CallsApi.rooms(api.store).get(roomId).getAsJsonArray("members").add(guest);

        AccountInfo me = login(api.store.login(api.store.addUser("13800000023", "listener", 1)));
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token), null);
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LantaRenActivity> controller = Robolectric.buildActivity(LantaRenActivity.class, page).setup();
        waitFor(() -> CallsApi.rooms(api.store).get(roomId).getAsJsonArray("members").size() == 2);

        controller.get().findViewById(R.id.tv_online_number).performClick();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(LantaRenOnlineUserListDialog.class.getName()) != null);
        LantaRenOnlineUserListDialog dialog = (LantaRenOnlineUserListDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(LantaRenOnlineUserListDialog.class.getName());
        RecyclerView list = dialog.requireView().findViewById(R.id.rv_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        List<String> shown = new ArrayList<>();
        for (Object user : adapter.getData()) shown.add(((VoiceSeatWaitUser) user).getNick());
        assertEquals(List.of("guest", "listener"), shown);
        assertEquals("在线的人（2）", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        dialog.dismiss();
        LantaRenManager.getInstance().leaveRoom();
        controller.pause().stop().destroy();
    }
}
