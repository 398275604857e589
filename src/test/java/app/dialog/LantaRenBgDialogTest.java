/*
 * Seeds two room backgrounds into the local API, grants audio recording, and has an anchor create
 * a voice room through LantaRenApi, waiting for the observer to deliver it. The IM client is
 * initialised with the anchor's account and the room's scheme URI is routed. The activity this
 * starts is built, and the test waits until the manager reports being in the room. The settings
 * button opens LantaRenSetDialog, whose first item opens LantaRenBgDialog as a fragment. Choosing
 * the second background dismisses the fragment, and the API stores that URL as the room's
 * background.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.lantaren.adapter.RoomTag;
import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenManager;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.message.lantaren.LantaRenActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.api.VoiceRoomListsApi;
import testing.LocalApi;

/** The anchor's room settings menu: "背景" lists the backgrounds on offer, and the one picked becomes the room's. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenBgDialogTest {
    final ApiServer api = LocalApi.fresh();

    @Before
    public void leaveEarlierRooms() { // process singletons: a call an earlier test left at state 2 makes openLantaRen refuse the room
        LantaRenManager.getInstance().leaveRoom();
        CallState.getInstance().reset();
    }

    /**
     * Room creation, entry, fragment commits and list loads all finish after the triggering call,
     * so each step is polled through this helper.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Builds one background entry in the shape the API serves: an image URL plus a tag, with the
     * same tag for both entries.
     */
    static JsonObject background(String url) {
        JsonObject bg = new JsonObject();
        bg.addProperty("voice_room_bg_url", url);
        bg.addProperty("tag", "night");
        return bg;
    }

    @Test
    public void theBackgroundPickedBecomesTheRooms() throws Exception {
        VoiceRoomListsApi.backgrounds(api.store).add(background("https://img.example.com/bg1.png"));
        VoiceRoomListsApi.backgrounds(api.store).add(background("https://img.example.com/bg2.png"));
        // The room is entered with RECORD_AUDIO already granted on the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A plain FragmentActivity is only the context for LantaRenApi; the room screen itself is
        // started later from the routed intent.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccountInfo anchor = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000051", "anchor", 0)).toString(), AccountInfo.class);
        UserSession.saveAccount(anchor, true);
        LantaRenCombineInfo[] room = {null};
        // The room is created as the anchor just saved. The observer puts the result into a
        // one-element array that the wait below checks.
        new LantaRenApi(home).createRoom(0L, "night radio", null, null, null, false, "", new DefaultObserver<LantaRenCombineInfo>() {
            @Override
            public void onNext(LantaRenCombineInfo info) {
                room[0] = info;
            }
        });
        waitFor(() -> room[0] != null);
        long roomId = room[0].voice_room.getVoice_room_id();
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(anchor.user_info.im_account.accid, anchor.user_info.im_account.token), null);
        // Routing starts an activity instead of returning one, so its intent is taken from the
        // shadow application and built by hand.
        SchemeRouter.handleUri("wlmaybe://voice/room/live?room_id=" + roomId, null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LantaRenActivity> controller = Robolectric.buildActivity(LantaRenActivity.class, page).setup();
        // Room entry finishes after setup, so the test waits for the manager before touching the
        // room's controls.
        waitFor(() -> LantaRenManager.getInstance().isInRoom());

        controller.get().findViewById(R.id.iv_bottom_set).performClick();
        LantaRenSetDialog menu = (LantaRenSetDialog) ShadowDialog.getLatestDialog();
        // The menu list is reached as the first child of the dialog's content frame, not by an id.
        RecyclerView items = (RecyclerView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        BaseQuickAdapter menuAdapter = (BaseQuickAdapter) items.getAdapter();
        // Item 0 must be the background entry before it is clicked.
        assertEquals("背景", ((RoomTag) menuAdapter.getData().get(0)).getName());
        menuAdapter.getOnItemClickListener().onItemClick(menuAdapter, items, 0);
        // The background dialog is added as a DialogFragment tagged with its class name. Fragment
        // transactions commit later, so the test polls for it.
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(LantaRenBgDialog.class.getName()) != null);
        DialogFragment backgrounds = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(LantaRenBgDialog.class.getName());
        RecyclerView list = backgrounds.requireView().findViewById(R.id.rv_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);

        // Index 1 is the second seeded background, which is the URL the room is checked to hold
        // below.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 1);
        waitFor(() -> !backgrounds.isAdded());
        assertFalse(backgrounds.isAdded());
        assertEquals("https://img.example.com/bg2.png", CallsApi.rooms(api.store).get(roomId).get("room_bg_img").getAsString());
        // Leaving the room keeps the manager singleton from carrying this room into later tests.
        LantaRenManager.getInstance().leaveRoom();
        controller.pause().stop().destroy();
    }
}
