/*
 * Exercises the user-report sheet against a fresh local API server with a target user and a
 * logged-in reporter. Each test opens the sheet with ReportDialog.newInstance, lays it out through
 * Screen, picks a reason chip and opens the gallery from the screenshot grid's first cell. It
 * answers the gallery's for-result start with real PNG file paths and waits until photoUploader
 * reports every pick uploaded before submitting. The first test also taps confirm on the dialog
 * that submit opens and checks each stored report field. The second checks that nothing is sent
 * before text is typed and submit is tapped.
 */
package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.ReportApi;
import stub.api.UFileApi;
import testing.LocalApi;
import testing.Screen;

/**
 * Reporting a user: a reason picked, two screenshots picked from the gallery that the grid's add cell opens are
 * uploaded, and once the user submits and confirms that recent chats go with it, the report reaches the server with the
 * uploads' URLs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ReportDialogTest {

    /**
     * Blocks the test until done returns true. It keeps the many waits below to one short call.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aReportWithAScreenshotReachesTheServer() throws Exception {
        ApiServer server = LocalApi.fresh();
        // Storage read and write are granted before anything is picked, since the screenshots are
        // image files on disk.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only Bob's uid is kept, as the reported user. Ann's login response becomes the session
        // account, which is why the report's "from" is expected to be her uid.
        long bob = server.store.addUser("13800000022", "Bob", 1).get("uid").getAsLong();
        JsonObject me = server.store.login(server.store.addUser("13800000021", "Ann", 2));
        UserSession.saveAccount(JsonUtils.fromJson(me.toString(), AccountInfo.class), true);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        ArrayList<String> picked = new ArrayList<>();
        // Writes two real 20x20 PNGs into the app's files dir. Their paths are exactly what the
        // gallery result hands back below.
        for (String name : new String[] {"shot1.png", "shot2.png"}) {
            File shot = new File(activity.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(shot.getPath());
        }

        ReportDialog report = ReportDialog.newInstance(1L, activity.getSupportFragmentManager(),
                String.valueOf(bob), "User");
        // Idling commits the sheet's fragment transaction, so getDialog returns the shown dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reportSheet = report.getDialog();
        View sheet = Screen.layOut(reportSheet);
        ViewGroup reasons = sheet.findViewById(R.id.flex_reason_layout);
        Screen.assertUsable(sheet, R.id.iv_close, R.id.et_content, R.id.agree_chat_msg_cb, R.id.tv_ok);
        Screen.assertUsable(reasons.getChildAt(1), R.id.tv_tag);
        // Picks the second reason chip. A reason has to be chosen before submit.
        reasons.getChildAt(1).performClick();
        // The screenshot grid's add cell opens the gallery, where two are picked.
        RecyclerView shots = report.requireView().findViewById(R.id.list_photo);
        Screen.save(Screen.layOut(reportSheet), "report");
        // Before any pick the grid has a single cell, the add cell, which is why child 0 is the
        // one clicked.
        assertEquals(1, shots.getChildCount());
        Screen.assertUsable(shots.getChildAt(0), R.id.iv_photo_add);
        shots.getChildAt(0).performClick();
        // A one-element array lets the lambda keep the intent it found.
        // getNextStartedActivityForResult removes the intent from the queue, so it is read only
        // once.
        ShadowActivity.IntentForResult[] started = {null};
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        ShadowActivity.IntentForResult gallery = started[0];
        assertEquals(MatisseActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // Answers the gallery as RESULT_OK, with both paths under Matisse's selection-path extra;
        // this is how the sheet learns what was picked.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, picked));
        // Submit is tapped only after every picked file has finished uploading, so the report can
        // carry both URLs.
        waitFor(() -> report.photoUploader.picker.allUploaded());
        sheet.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submit opens a second dialog, asking about sending recent chats. Waiting until the
        // latest dialog is no longer the report sheet finds that new dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != reportSheet);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // ButterKnife's click debouncer turns clicks back on through the main looper (for later tests too).
        shadowOf(Looper.getMainLooper()).idle();
        // The report is sent off the main thread's immediate path, so the test waits until the
        // server has stored one.
        waitFor(() -> !ReportApi.reports(server.store).isEmpty());

        JsonObject sent = ReportApi.reports(server.store).get(0);
        assertEquals(String.valueOf(bob), sent.get("reported_uid").getAsString());
        assertEquals(2L, sent.get("report_type").getAsLong());
        assertEquals(me.get("uid").getAsLong(), sent.get("from").getAsLong());
        // agree_expose_chat_msg is 1 because the confirm button was clicked.
        assertEquals(1, sent.get("agree_expose_chat_msg").getAsInt());
        assertEquals(2, sent.getAsJsonArray("snapshot").size());
        String url = sent.getAsJsonArray("snapshot").get(0).getAsString();
        // Each snapshot URL starts with the server's base URL. Cutting that many characters off
        // the front leaves the key under which the upload stub stored the object.
        assertTrue(UFileApi.objects(server.store).containsKey(url.substring(server.url().length())));
        controller.pause().stop().destroy();
    }

    /** Screenshots picked and uploaded send nothing: the sheet waits for the words and the submit. */
    @Test
    public void uploadedScreenshotsWaitForTheSubmit() throws Exception {
        ApiServer server = LocalApi.fresh();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long bob = server.store.addUser("13800000024", "Bob", 1).get("uid").getAsLong();
        JsonObject me = server.store.login(server.store.addUser("13800000023", "Ann", 2));
        UserSession.saveAccount(JsonUtils.fromJson(me.toString(), AccountInfo.class), true);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        File shot = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // This form adds a trailing 5L argument after the "Trend" kind. The first reason chip is
        // picked below.
        ReportDialog report = ReportDialog.newInstance(2L, activity.getSupportFragmentManager(),
                String.valueOf(bob), "Trend", 5L);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = Screen.layOut(report.getDialog());
        ((ViewGroup) sheet.findViewById(R.id.flex_reason_layout)).getChildAt(0).performClick();
        ((RecyclerView) sheet.findViewById(R.id.list_photo)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult[] gallery = {null};
        waitFor(() -> (gallery[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        shadowOf(activity).receiveResult(gallery[0].intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(List.of(shot.getPath()))));
        // After the only upload has finished and pending main-looper work has run, the sheet must
        // still be showing and the server must hold no report; finishing uploads alone never
        // submits.
        waitFor(() -> report.photoUploader.picker.allUploaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(report.getDialog() != null && report.getDialog().isShowing());
        assertTrue(ReportApi.reports(server.store).isEmpty());

        ((EditText) sheet.findViewById(R.id.et_content)).setText("spam");
        // No confirm dialog is tapped in this path, yet the report arrives carrying the typed text
        // as its reason.
        sheet.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !ReportApi.reports(server.store).isEmpty());
        JsonObject sent = ReportApi.reports(server.store).get(0);
        assertEquals("spam", sent.get("reason").getAsString());
        // One picked file gives exactly one snapshot URL.
        assertEquals(1, sent.getAsJsonArray("snapshot").size());
        controller.pause().stop().destroy();
    }
}
