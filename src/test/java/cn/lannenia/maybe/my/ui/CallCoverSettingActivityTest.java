/*
 * Exercises the call-cover page against the local stub server. The list holds
 * ChatSettingApi.COVER_MAX slots: seeded covers come first and the remaining slots are shown as
 * add slots. Picking a video is faked by answering the page's pick request with the paths of two
 * small files made by file. Upload and delete go through the page's own menu and dialogs, and the
 * server store is read back to check the result. Each test lays out the list by hand before
 * clicking rows, so findViewByPosition has views to return.
 */
package cn.lannenia.maybe.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.CallCover;
import cn.lannenia.maybe.dialog.BaseDialog;
import cn.lannenia.maybe.dialog.BottomDialog;
import cn.lannenia.maybe.trend.SelectVideoAndPhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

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
import stub.api.ChatSettingApi;
import testing.LocalApi;
import testing.Screen;

/**
 * The call covers (/me/call_cover_setting, the chat settings' cover row): a video picked for an empty
 * slot is uploaded and waits for review in that slot; a cover deleted from its menu leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class CallCoverSettingActivityTest {
    /**
     * The upload and the delete finish after the calls that trigger them, so the tests wait on the
     * server store through this helper.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Writes a small cache file whose content is its own name, giving the page a real path to
     * upload; the content is never checked.
     */
    static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    @Test
    public void aPickedVideoIsUploadedAndADeletedCoverLeaves() throws Exception {
        ApiServer api = LocalApi.fresh();
        JsonObject account = api.store.addUser("13800000101", "Uma", 0);
        long uid = account.get("uid").getAsLong();
        // One passed cover, so slot 0 shows it and slot 1 is the first add slot, as the checks
        // below expect.
        ChatSettingApi.addCover(api.store, uid, api.url() + "ufile/a.mp4", api.url() + "ufile/a.jpg", "PASS");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);
        app.router.AppRouter.navigateRoute("/me/call_cover_setting", null);
        ActivityController<CallCoverSettingActivity> page = Robolectric.buildActivity(CallCoverSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RecyclerView list = page.get().findViewById(R.id.recycler_view);
        // COVER_MAX rows mean the server's covers were loaded and the other slots filled in as add
        // slots.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == ChatSettingApi.COVER_MAX);
        android.view.View drawn = Screen.layOut(page.get());
        // Saves the drawn page as an image named call_cover_setting.
        Screen.save(drawn, "call_cover_setting");
        Screen.assertUsable(drawn, R.id.btn_back, R.id.tv_title, R.id.tips_tv);
        Screen.assertUsable(list.getChildAt(0), list.getChildAt(0).findViewById(R.id.cover_iv), list.getChildAt(0).findViewById(R.id.status_tv),
                list.getChildAt(1), list.getChildAt(1).findViewById(R.id.add_iv), list.getChildAt(1).findViewById(R.id.add_tv));
        // Laid out again at 1000 by 2000 so the layout manager holds views for positions 0 and 1
        // to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        // Position 1 is the add slot; its click asks for media to be picked, with a result
        // expected back.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent pick = shadowOf(page.get()).getNextStartedActivityForResult().intent;
        assertEquals(SelectVideoAndPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // A select_num of 1 asks the picker for a single item.
        assertEquals(1, pick.getIntExtra("select_num", 0));
        // The result carries the video path and its cover image path under the extra names the
        // page reads.
        Intent picked = new Intent().putExtra("video_url", file("b.mp4").getPath()).putExtra("video_cover", file("b.jpg").getPath());
        shadowOf(page.get()).receiveResult(pick, Activity.RESULT_OK, picked);
        // Two covers on the server mean the upload finished; the new one sits at index 1, after
        // the seeded cover, and must still await review.
        waitFor(() -> ChatSettingApi.covers(api.store, uid).size() == 2);
        assertEquals("PENDING", ChatSettingApi.covers(api.store, uid).get(1).get("verify_status").getAsString());

        // Position 0 is the seeded cover; its click opens a bottom menu whose third item deletes
        // it, followed by a confirm dialog.
        list.getLayoutManager().findViewByPosition(0).performClick();
        BottomDialog menu = (BottomDialog) ShadowDialog.getLatestDialog();
        // The menu item's listener is called directly with a null view instead of tapping a
        // laid-out item.
        menu.items.get(2).listener.onClick(null);
        ((BaseDialog) ShadowDialog.getLatestDialog()).mTvConfirm.performClick();
        // Idles so the work posted by the confirm runs before the store is polled.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ChatSettingApi.covers(api.store, uid).size() == 1);
        assertEquals(1, ChatSettingApi.covers(api.store, uid).size());
        page.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void aDeletedCoverGivesItsSlotBackAsAnAddSlot() throws Exception {
        ApiServer api = LocalApi.fresh();
        JsonObject account = api.store.addUser("13800000102", "Vi", 0);
        long uid = account.get("uid").getAsLong();
        ChatSettingApi.addCover(api.store, uid, api.url() + "ufile/a.mp4", api.url() + "ufile/a.jpg", "PASS");
        // Two covers: deleting the first should move the second into slot 0 and leave the slots
        // after it as add slots.
        ChatSettingApi.addCover(api.store, uid, api.url() + "ufile/b.mp4", api.url() + "ufile/b.jpg", "PASS");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);
        app.router.AppRouter.navigateRoute("/me/call_cover_setting", null);
        ActivityController<CallCoverSettingActivity> page = Robolectric.buildActivity(CallCoverSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RecyclerView list = page.get().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == ChatSettingApi.COVER_MAX);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        list.getLayoutManager().findViewByPosition(0).performClick();
        ((BottomDialog) ShadowDialog.getLatestDialog()).items.get(2).listener.onClick(null);
        ((BaseDialog) ShadowDialog.getLatestDialog()).mTvConfirm.performClick();
        // The adapter's data list is taken once here and read on each wait round below.
        List<CallCover> rows = ((BaseQuickAdapter<CallCover, ?>) list.getAdapter()).getData();
        // b.mp4 at index 0 shows that the deleted cover is gone and the other one moved up.
        waitFor(() -> (api.url() + "ufile/b.mp4").equals(rows.get(0).getUrl()));
        // The list stays at COVER_MAX rows: the freed slot comes back as an add slot instead of
        // the list getting shorter.
        assertEquals(ChatSettingApi.COVER_MAX, rows.size());
        assertTrue(rows.get(2).isNeedAdd());
        page.pause().stop().destroy();
        UserSession.signOut();
    }
}
