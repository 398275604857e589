package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.message.group.ui.GroupChatActivity;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.GiftApi;
import stub.api.GroupApi;
import stub.api.RedPacketApi;
import stub.im.ImServer;
import testing.LocalApi;

/**
 * A coin red packet from a group chat's input bar: short of coins it opens the recharge dialog and
 * stays; with enough, the packet is sent and paid for and the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyRedPacketDialogTest {
    final ApiServer api = LocalApi.fresh();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPacketIsSentOnlyWithTheCoinsForIt() throws Exception {
        ImServer.reset();
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000061", "owner", 0)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        ImServer.createTeam("team-6", "Fans", me.user_info.im_account.accid);
        GroupApi.addGroup(api.store, 6, "team-6", me.uid);
        GiftApi.setDiamonds(api.store, me.uid, 50);
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo(me.user_info.im_account.accid, me.user_info.im_account.token), null);
        AppRouter.openGroupChat(6, "Fans", "team-6");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GroupChatActivity> controller = Robolectric.buildActivity(GroupChatActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();

        controller.get().findViewById(R.id.iv_red_packet).performClick();
        LuckyRedPacketDialog dialog = (LuckyRedPacketDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cost_count_et)).setText("100");
        ((EditText) dialog.findViewById(R.id.etPackageCount)).setText("5");
        ((EditText) dialog.findViewById(R.id.etMessage)).setText("lucky");
        dialog.findViewById(R.id.tvSend).performClick();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getName()) != null);
        assertTrue(dialog.isShowing());
        assertTrue(RedPacketApi.packets(api.store).isEmpty());
        ((RechargeDialog) controller.get().getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getName())).dismiss();

        GiftApi.setDiamonds(api.store, me.uid, 500);
        dialog.findViewById(R.id.tvSend).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        JsonObject packet = RedPacketApi.packets(api.store).get(0);
        assertEquals("[100, 5, lucky, 6]", "[" + packet.get("total_amount") + ", " + packet.get("total_count") + ", "
                + packet.get("desc_text").getAsString() + ", " + packet.get("group_id") + "]");
        assertEquals(400, GiftApi.diamonds(api.store, me.uid));
        controller.pause().stop().destroy();
    }
}
