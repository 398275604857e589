/*
 * The anchor's seat-application list in a voice room, run against a local API store. The anchor
 * creates a room; a guest signs in and applies for seat 3 on the room's live record; the anchor
 * signs back in, starts the IM client and enters the room through its link. The anchor then opens
 * the application list, waits for the one application, ticks it and taps the action button, whose
 * label counts the picks. The test waits for the store to show the guest on seat 3 and checks that
 * the waiting queue is empty.
 */
package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import cn.lannenia.maybe.bean.VoiceSeatApply;
import cn.lannenia.maybe.message.lantaren.LantaRenActivity;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import app.dravino.CallState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.CallsApi;
import testing.LocalApi;

/** The anchor's seat applications in a voice room: the list shows who applied, and approving seats them. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenWaitSeatListDialogTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh store.
     */
    final ApiServer api = LocalApi.fresh();

    @Before
    public void leaveEarlierRooms() { // process singletons: a call an earlier test left at state 2 makes openLantaRen refuse the room
        LantaRenManager.getInstance().leaveRoom();
        CallState.getInstance().reset();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    static AccountInfo login(JsonObject account) {
        AccountInfo info = JsonUtils.fromJson(account.toString(), AccountInfo.class);
        UserSession.saveAccount(info, true);
        return info;
    }

    /**
     * RecyclerView creates its rows only during layout; this is called again after a tick because
     * the list redraws its rows.
     */
    static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theAnchorSeatsTheApplicantPicked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JsonObject anchorAccount = api.store.login(api.store.addUser("13800000041", "anchor", 0));
        AccountInfo anchor = login(anchorAccount);
        // A one-element array lets the observer callback hand the room back to the test.
        LantaRenCombineInfo[] room = {null};
        new LantaRenApi(home).createRoom(0L, "night radio", null, null, null, false, "", new DefaultObserver<LantaRenCombineInfo>() {
            @Override
            public void onNext(LantaRenCombineInfo info) {
                room[0] = info;
            }
        });
        waitFor(() -> room[0] != null);
        long roomId = room[0].voice_room.getVoice_room_id();
        // The guest becomes the session user, so the seat application below is sent as the guest.
        long guest = login(api.store.login(api.store.addUser("13800000042", "guest", 1))).uid;
        VoiceSeatApply[] applied = {null};
        // Seat 3 is the key checked later in the store's "seats" object.
        new LantaRenApi(home).applyForSeat(false, 3, room[0].live_record.getLive_record_id(), new DefaultObserver<VoiceSeatApply>() {
            @Override
            public void onNext(VoiceSeatApply apply) {
                applied[0] = apply;
            }
        });
        waitFor(() -> applied[0] != null);

        // The anchor's saved login JSON is reused to switch the session back before entering the
        // room.
        login(anchorAccount);
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(anchor.user_info.im_account.accid, anchor.user_info.im_account.token), null);
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        // handleUri starts an activity that Robolectric only records; its intent is then built
        // into a real LantaRenActivity.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LantaRenActivity> controller = Robolectric.buildActivity(LantaRenActivity.class, page).setup();
        waitFor(() -> LantaRenManager.getInstance().isInRoom());
        controller.get().findViewById(R.id.cs_bottom_apply_list).performClick();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(LantaRenWaitSeatListDialog.class.getName()) != null);
        View dialog = controller.get().getSupportFragmentManager().findFragmentByTag(LantaRenWaitSeatListDialog.class.getName()).requireView();
        RecyclerView list = dialog.findViewById(R.id.rv_list);
        // The list loads after the dialog opens; the one row is the guest's application.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        list.getChildAt(0).findViewById(R.id.ll_check).performClick();
        // Idling the main looper runs the updates the tick posted, and the list is laid out again
        // before the action label is read.
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        TextView action = dialog.findViewById(R.id.tv_action);
        // The label counts the ticked applicants, here 1.
        assertEquals("上麦(1)", action.getText().toString());

        action.performClick();
        // Approval reaches the store after the tap returns; seats are keyed by seat number as a
        // string.
        waitFor(() -> CallsApi.rooms(api.store).get(roomId).getAsJsonObject("seats").has("3"));
        assertEquals(guest, CallsApi.rooms(api.store).get(roomId).getAsJsonObject("seats").get("3").getAsLong());
        assertEquals(0, CallsApi.rooms(api.store).get(roomId).getAsJsonArray("queue").size());
        // Leaves the room so the LantaRenManager singleton is not left in a room for later tests.
        LantaRenManager.getInstance().leaveRoom();
        controller.pause().stop().destroy();
    }
}
