/*
 * Checks the chat settings page opened from its scheme. The test seeds a VIDEO price configuration
 * with options 10 and 20 and signs in a user. It waits for the settings list and lays the list out
 * by hand so its rows exist. It picks the second price in the selection dialog and checks the
 * server, the row's hint and the dialog. Then it turns the video-receive switch off and waits
 * until both the session and the stored user show it off.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;
import app.userprofile.ChatSettingFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.CommonSelectDialog;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.ChatSettingApi;
import testing.LocalApi;

/**
 * The chat settings (/me/chat_setting, from wlmaybe://setting/video/female): a price picked from the
 * offered options is kept by the server and shown; the video switch is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityTest {
    /**
     * Delegates to testing.Wait.until, returning once the condition is true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aPickedPriceIsSavedAndTheVideoSwitchKept() throws Exception {
        ApiServer api = LocalApi.fresh();
        // The configuration offers two prices for VIDEO, "10" and "20", in that order; the wheel's
        // index 1 below is "20".
        ChatSettingApi.addPriceConfig(api.store, "VIDEO", "Video call price", "10", "20");
        JsonObject account = api.store.addUser("13800000041", "Eve", 1);
        JsonObject user = account.getAsJsonObject("user_info");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();
        // The scheme is handled by the router, which starts ChatSettingActivity; that intent is
        // read back on the next line.
        SchemeRouter.handleUri("wlmaybe://setting/video/female", null);
        ActivityController<ChatSettingActivity> page =
                Robolectric.buildActivity(ChatSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The page may hold other fragments, so the settings fragment is picked out by type.
        ChatSettingFragment fragment = (ChatSettingFragment) page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatSettingFragment).findFirst().get();
        waitFor(() -> fragment.adapter.getData().size() > 0);
        RecyclerView list = fragment.getRecyclerView();
        // Measuring and laying out the list at 1000x2000 creates its row views, which
        // findViewByPosition needs in order to return a row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Rows start after any headers, so the header count is the position of the first data row;
        // with one header it is position 1.
        int row = fragment.adapter.getHeaderLayoutCount();
        TextView hint = list.getLayoutManager().findViewByPosition(row).findViewById(R.id.tv_hint);
        // The hint shows the price followed by "/min".
        assertEquals("10/min", hint.getText().toString());

        list.getLayoutManager().findViewByPosition(row).performClick();
        CommonSelectDialog dialog = (CommonSelectDialog) ShadowDialog.getLatestDialog();
        // Index 1 selects the second offered price, "20".
        dialog.wheelViewLeft.setCurrentItem(1);
        dialog.mTvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "价格设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the price under "price_" plus the type, so VIDEO is stored as
        // price_VIDEO.
        assertEquals("20", user.get("price_VIDEO").getAsString());
        assertEquals("20/min", hint.getText().toString());
        assertFalse(dialog.isShowing());

        Switch video = page.get().findViewById(R.id.switcherVideoReceive);
        // The switch starts checked, so setting it false is a real change.
        assertTrue(video.isChecked());
        video.setChecked(false);
        waitFor(() -> !UserSession.isVideoChatOn()); // the page keeps the switch once the server took it
        assertFalse(user.get("video_chat_switch").getAsBoolean());
        assertFalse(UserSession.isVideoChatOn());
        page.pause().stop().destroy();
        UserSession.signOut();
    }
}
