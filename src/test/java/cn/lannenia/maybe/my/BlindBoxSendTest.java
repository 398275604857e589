/*
 * Exercises the blind-box delivery page against the local API with a stub media gallery. open()
 * signs a user in, writes a 300x400 PNG, and points the Gallery provider at it. It then opens the
 * delivery route and waits for the page's top action to show. pickPhoto() runs the media picker
 * for a result, picks the first cell, and feeds the result back to the page. send() taps send and
 * waits for a given toast. The tests use these helpers to check a first delivery, a refused
 * repeat, and that switching kind drops the picked photo.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.util2.ClickUtil;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.trend.SelectVideoAndPhotoActivity;
import cn.lannenia.maybe.trend.SelectVideoAndPhotoActivityTest.Gallery;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.BlindBoxApi;
import stub.api.UFileApi;
import testing.LocalApi;
import testing.Screen;

/**
 * Delivering a blind box (wlmaybe://black_box/delivery): a photo picked in the media picker is
 * uploaded and delivered as an IMAGE box; the same photo again is refused with the server's word;
 * switching the kind drops the pick, so nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class BlindBoxSendTest {

    /**
     * Adds a fixed phone number each time it runs, so it is called once per freshly reset server.
     */
    static ActivityController<BlindBoxSendActivity> open(ApiServer server) throws Exception {
        JsonObject me = server.store.login(server.store.addUser("13800000071", "Ann", 1));
        UserSession.saveAccount(JsonUtils.fromJson(me.toString(), AccountInfo.class), true);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "box.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 300x400 bitmap compressed as PNG at quality 100 gives the picker a real
            // image file to list.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.photo = photo.getPath();
        // The Gallery provider is registered under the "media" authority and serves the path set
        // on the line above.
        Robolectric.setupContentProvider(Gallery.class, "media");
        AppRouter.openRoute("wlmaybe://black_box/delivery");
        ActivityController<BlindBoxSendActivity> page = Robolectric.buildActivity(BlindBoxSendActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        // Waiting for the top action to show means the page has finished its first setup before
        // any tap.
        ManorFundsRankTest.waitFor(() -> page.get().findViewById(R.id.top_action_cs).isShown());
        return page;
    }

    /** Taps the add button, picks the gallery's photo in the media picker and hands it back. */
    static void pickPhoto(ActivityController<BlindBoxSendActivity> page) {
        page.get().findViewById(R.id.add_image_or_video_iv).performClick();
        // The add button starts the picker for a result; that intent is reused below as the
        // request the result answers.
        Intent asked = shadowOf(page.get()).getNextStartedActivityForResult().intent;
        ActivityController<SelectVideoAndPhotoActivity> picker = Robolectric.buildActivity(SelectVideoAndPhotoActivity.class, asked).setup();
        // Idling lets the picker's photo fragment fill its grid before the first cell is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) picker.get().photoFragment.getView()).performItemClick(null, 0, 0);
        // The picker's own result code and intent are delivered to the page as the reply to the
        // request it made.
        shadowOf(page.get()).receiveResult(asked, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();
    }

    static void send(ActivityController<BlindBoxSendActivity> page, String toast) throws InterruptedException {
        // Clearing the toasts keeps an earlier toast from satisfying this wait, for example the
        // first success before the repeat's refusal.
        ShadowToast.reset();
        ClickUtil.lastClickTime = 0;  // no earlier tap within the send button's double-tap guard
        page.get().findViewById(R.id.send_tv).performClick();
        ManorFundsRankTest.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedPhotoIsDeliveredAsAnImageBox() throws Exception {
        ApiServer server = LocalApi.fresh();
        ActivityController<BlindBoxSendActivity> page = open(server);
        android.view.View drawn = Screen.layOut(page.get());
        Screen.save(drawn, "blind_box_send");
        Screen.assertUsable(drawn, R.id.btn_back, R.id.tips_tv, R.id.action_img_tv, R.id.action_audio_tv,
                R.id.action_video_tv, R.id.action_title_tv, R.id.add_image_or_video_iv, R.id.send_tv);
        pickPhoto(page);
        // After a pick, the retry label shows "重新上传".
        assertEquals("重新上传", ((TextView) page.get().findViewById(R.id.retry_tv)).getText().toString());
        drawn = Screen.layOut(page.get());
        Screen.save(drawn, "blind_box_picked");
        Screen.assertUsable(drawn, R.id.image_iv, R.id.retry_tv, R.id.send_tv);

        send(page, "投递成功");
        // Exactly one box is stored, and its type is IMAGE.
        assertEquals(1, BlindBoxApi.boxes(server.store).size());
        assertEquals("IMAGE", BlindBoxApi.boxes(server.store).get(0).get("type").getAsString());
        page.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void theSamePhotoAgainIsRefusedAndSwitchingKindDropsThePick() throws Exception {
        ApiServer server = LocalApi.fresh();
        ActivityController<BlindBoxSendActivity> page = open(server);
        pickPhoto(page);
        // The same generated photo is picked twice. The first send succeeds and the second gets
        // the server's duplicate message as a toast.
        send(page, "投递成功");
        pickPhoto(page);
        send(page, "不要投递重复的内容哦");

        pickPhoto(page);
        // Switching to the video kind after picking a photo is the step whose effect on the pick
        // is checked below.
        page.get().findViewById(R.id.action_video_tv).performClick();
        // The upload count is taken just before sending, so any new upload would raise it.
        int uploads = UFileApi.objects(server.store).size();
        ClickUtil.lastClickTime = 0;
        page.get().findViewById(R.id.send_tv).performClick();
        // No toast is expected here, so the test gives background work 300 ms and then runs posted
        // main-thread work before counting.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // No upload was added and the store still holds only the first box.
        assertEquals(uploads, UFileApi.objects(server.store).size());
        assertEquals(1, BlindBoxApi.boxes(server.store).size());
        page.pause().stop().destroy();
        UserSession.signOut();
    }
}
