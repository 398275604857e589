/*
 * Runs a match invitation end to end against a local stub server. It seeds a logged-in user and a
 * waiting inviter, posts the invitation command on the event bus to a running main page, and taps
 * accept on the dialog that opens. It then checks that the call page starts with a call the server
 * stored between the two users. One stub server instance serves the seeding, the app's requests
 * and the final lookups.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.AVChatInfoBean;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.command.AVMatchCallingAttachment;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.match.AVChatActivity;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;

import im.model.CommandPayload;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.CallsApi;
import testing.LocalApi;
import testing.Screen;

/**
 * The match invitation: the main page shows it when the IM brings one; accepting it asks the server
 * to pair the user with the one who waits to be matched and opens the call page on that call.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AVChatMatchDialogTest {
    final ApiServer api = LocalApi.fresh();

    /**
     * Alternates a 20 ms sleep with a drain of the main looper, times rounds in all, so work
     * posted from other threads has a chance to land before each drain; with times of 0 it does
     * nothing.
     */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void acceptingAnInvitationOpensTheCallWithTheWaitingUser() throws Exception {
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000007", "me", 1)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        // The inviter goes into the store's match pool under the AUDIO key, the same match type
        // the invitation carries, so the server has a waiting user to pair with.
        JsonObject inviter = api.store.addUser("13800000008", "inviter", 2);
        ((Map<String, Long>) api.store.values.computeIfAbsent("match_pool", key -> new HashMap<String, Long>()))
                .put("AUDIO", inviter.get("uid").getAsLong());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NIMClient.init(RuntimeEnvironment.getApplication(), null, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        CommandAttachment invitation = new CommandAttachment("VIDEO_MATCH_CALLING", 1);
        invitation.setData(new AVMatchCallingAttachment(30, "AUDIO", null));
        EventBus.getDefault().post(new CommandPayload(invitation));
        // Two rounds let the posted event reach the main page and the dialog show.
        idle(2);
        AVChatMatchDialog dialog = main.matchCallingDialog;
        assertTrue(dialog.isShowing());
        View window = Screen.layOut(dialog);
        Screen.assertUsable(window, R.id.iv_refuse, R.id.lottie_accept);

        // Earlier starts are cleared so the activity seen below can only come from accepting.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.findViewById(R.id.lottie_accept).performClick();
        // Polls because the pairing request completes later than the click.
        testing.Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), page.getComponent().getClassName());
        AVChatInfoBean call = page.getParcelableExtra("object");
        // The call info's video_flag keys the stub server's stored calls; the record must name the
        // inviter as caller and this user as callee.
        JsonObject stored = CallsApi.calls(api.store).get(call.video_flag);
        assertEquals(inviter.get("uid").getAsLong(), stored.get("caller").getAsLong());
        assertEquals(me.uid, stored.get("callee").getAsLong());
        assertFalse(dialog.isShowing());
        controller.pause().stop().destroy();
    }
}
