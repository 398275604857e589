/*
 * Drives the real-name form end to end against the local stub API. A logged-in user opens the page
 * by its route, fills each of the three card slots through the album flow in pick, then submits.
 * The first submit has no name and must stop with a toast; the second goes through. The test then
 * reads what the stub stored: the single auth request's fields and, for each card URL, the
 * uploaded image, whose size must be 4:3.
 */
package cn.lannenia.maybe.message.lantaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.api.UFileApi;
import testing.LocalApi;

/**
 * Real-name check for opening rooms (/chat/user_auth): each ID card photo is picked from the album,
 * cut to 4:3 and uploaded; the form asks for the name before it sends, then the server gets the three
 * uploads with the name and number, the review is pending and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthActivityTest {
    /**
     * A fresh stub server per test instance, so uploads and auth requests from other tests never
     * show up in the counts below.
     */
    final ApiServer api = LocalApi.fresh();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /** Taps the slot, picks the album in the source dialog and hands the gallery's pick back. */
    static void pick(Activity page, int slot, File photo) throws InterruptedException {
        // Tapping the slot opens the source dialog; the album row in it starts the permission
        // check and then the gallery.
        page.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_album).performClick();
        // The storage permission check runs in the background; the queue also holds the page's own start.
        Intent[] gallery = {null};
        // Polls the started-for-result queue, dropping entries that are not the gallery, until the
        // gallery's intent appears.
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
            // Each call to getNextStartedActivityForResult removes an entry, so the page's own
            // start and anything else ahead of the gallery are used up here.
            if (next != null && MatisseActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                gallery[0] = next.intent;
            }
            return gallery[0] != null;
        });
        // The gallery returns paths under its result key; a one-item list means one photo picked.
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        // receiveResult delivers the reply to the exact intent the page started, so the page's
        // result handler matches its request code.
        shadowOf(page).receiveResult(gallery[0], Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, picked));
    }

    @Test
    public void theCardsAreUploadedAndTheFormReachesTheServer() throws Exception {
        // Granting both storage permissions up front lets the background check pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject me = api.store.login(api.store.addUser("13800000031", "Ann", 2));
        // Saving the account marks the user as logged in before the route is opened.
        UserSession.saveAccount(JsonUtils.fromJson(me.toString(), AccountInfo.class), true);
        // The route only starts an intent; the page is then built from that intent so it gets the
        // route's extras.
        AppRouter.navigateRoute("/chat/user_auth", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<UserAuthActivity> controller = Robolectric.buildActivity(UserAuthActivity.class, intent).setup();
        UserAuthActivity page = controller.get();
        // A file in the page's private files dir stands for the photo the gallery returns; its
        // path is what pick hands back.
        File photo = new File(page.getFilesDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 400 by 150 is wider than 4:3, so the upload must have been cut: a 400-wide 4:3 image
            // is 300 high.
            Bitmap.createBitmap(400, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Each pair is a card slot and the close icon that appears once that slot holds an
        // uploaded photo.
        int[][] slots = {{R.id.iv_front_card, R.id.iv_close_front}, {R.id.iv_back_card, R.id.iv_close_back},
                {R.id.iv_hold_card, R.id.iv_close_hold}};
        for (int[] slot : slots) {
            pick(page, slot[0], photo);
            // The close icon turns visible only after the crop and upload finish, so this wait
            // keeps the slots in order and the submit after all three.
            waitFor(() -> page.findViewById(slot[1]).getVisibility() == View.VISIBLE);
        }
        page.findViewById(R.id.tv_commit).performClick();
        // With three cards but no name, submit stops at this toast and sends nothing; the count of
        // one request below relies on that.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_nick_name)).setText("安娜");
        ((EditText) page.findViewById(R.id.et_card_id)).setText("110101200001011234");
        page.findViewById(R.id.tv_commit).performClick();
        waitFor(page::isFinishing);

        assertEquals(1, CallsApi.idAuths(api.store).size());
        JsonObject sent = CallsApi.idAuths(api.store).get(0);
        assertEquals("安娜", sent.get("real_name").getAsString());
        assertEquals("110101200001011234", sent.get("id_card").getAsString());
        for (String card : new String[]{"front_id_card", "backend_id_card", "hold_front_id_card"}) {
            // The stored URLs start with the stub server's base URL; cutting it off leaves the
            // object key the upload stub files bytes under.
            String key = sent.get(card).getAsString().substring(api.url().length());
            byte[] upload = UFileApi.objects(api.store).get(key);
            Bitmap image = BitmapFactory.decodeByteArray(upload, 0, upload.length);
            // Width times 3 equals height times 4 only for a 4:3 image, for example 400 by 300
            // gives 1200 on both sides.
            assertEquals(image.getWidth() * 3, image.getHeight() * 4);
        }
        // After the submit the session's create-live entrance value reads 2.
        assertEquals(2, UserSession.getCreateLiveEntrance());
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }
}
