/*
 * Puts a release record with a chosen vercode and xVercode into the local API store, runs
 * UpdateChecker.checkUpdate, and records what the callback answers, or "skipped" when checkUpdate
 * returns null. check waits until a new answer arrives, so each call's outcome lands at a known
 * index of answers. The test resets the checker singleton and points "update.host" at the server
 * before the first check, then clears the property at the end.
 */
package app.update.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util2.Callback;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.UpdateBean;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import testing.LocalApi;
import testing.Screen;

/**
 * The update check against the vendor's host (the API stand-in, through "update.host"): a release
 * whose vercode is above the app's 610 or whose xVercode is above 6100 opens the update dialog,
 * anything else or an error answers onBegin, and the daily check asks once a day.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class UpdateCheckerTest {
    /**
     * The shared log of outcomes: "none" from onBegin, "vercode/xVercode" from onSuccess, and
     * "skipped" added by check itself.
     */
    final List<Object> answers = new ArrayList<>();

    final Callback<UpdateBean> callback = new Callback<UpdateBean>() {
        public void onBegin() { answers.add("none"); }
        public void onSuccess(UpdateBean bean) { answers.add(bean.vercode + "/" + bean.xVercode); }
    };

    /**
     * before is taken first, so the wait ends on the first new entry, whether it comes from the
     * callback or from the skipped branch.
     */
    void check(FragmentActivity activity, boolean daily, int vercode, int xVercode) throws InterruptedException {
        JsonObject release = new JsonObject();
        release.addProperty("vercode", vercode);
        release.addProperty("xVercode", xVercode);
        release.addProperty("verDesc", "new version");
        release.addProperty("fileUrl", "http://127.0.0.1/app.apk");
        LocalApi.server().store.values.put("app_release", release);
        int before = answers.size();
        // A null return gets no callback answer, so "skipped" is recorded here to let the wait
        // end.
        if (UpdateChecker.getInstance().checkUpdate(activity, activity.getSupportFragmentManager(), daily, callback) == null) {
            answers.add("skipped");
        }
        testing.Wait.until(() -> answers.size() != before);
    }

    @Test
    public void newerVersionsOpenTheDialogOthersDoNot() throws Exception {
        ApiServer server = LocalApi.fresh();
        // Resetting the singleton keeps a dialog from an earlier test from being reused.
        UpdateChecker.instance = null;
        System.setProperty("update.host", server.url());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // 610 and 6100 equal the app's own values rather than exceeding them, so onBegin answers
        // "none" and no dialog is created.
        check(activity, true, 610, 6100);
        assertNull(UpdateChecker.getInstance().dialog);
        // Checked today already.
        check(activity, true, 611, 0);
        // The non-daily check ignores today's earlier check; 611 is above 610, so onSuccess
        // answers "611/0".
        check(activity, false, 611, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the dialog's fragment transaction commit before isAdded is read.
        assertTrue(UpdateChecker.getInstance().dialog.isAdded());
        View card = Screen.layOut(UpdateChecker.getInstance().dialog.getDialog());
        Screen.save(card, "update_tips");
        Screen.assertUsable(card, R.id.iv_dialog_header, R.id.close_img, R.id.content_txt, R.id.update_txt);
        // vercode 0 with xVercode 6101, which is above 6100, is enough on its own to answer
        // "0/6101".
        check(activity, false, 0, 6101);
        System.setProperty("update.host", server.url() + "missing/");
        // Under the changed host the request fails, and the error is answered by onBegin as
        // "none".
        check(activity, false, 612, 0);
        // Cleared so that later tests use the default host.
        System.clearProperty("update.host");
        assertEquals(List.of("none", "skipped", "611/0", "0/6101", "none"), answers);
    }
}
