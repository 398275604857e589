/*
 * Covers editing the nickname from the Mine tab. The test signs a user in and starts the editor
 * through the Mine fragment's click handler. It enters "Annie" in the nickname dialog and saves.
 * It waits for the session to hold the new name, then checks the stored account, that the same uid
 * is still signed in, and that the editor's nick row shows the name.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.feature.mine.MineFragment;
import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import testing.LocalApi;

/**
 * The Mine tab's info row opens the info editor (/me/info/edit): a new nick name entered in its
 * dialog is saved to the server, kept in the session and shown in the editor's nick row; the user
 * stays signed in as the same account.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    /**
     * Delegates to testing.Wait.until, which returns once the condition holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aNewNickNameIsSavedAndShown() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.login(server.store.addUser("13800000041", "Ann", 2));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        // The uid is taken from the session before the edit, so the checks below can show it is
        // unchanged afterwards.
        long uid = UserSession.getUid();
        Application app = RuntimeEnvironment.getApplication();

        // A fresh Mine fragment is not attached to any page; calling its click handler with
        // R.id.iv_reward starts the editor.
        new MineFragment().onChildClick(R.id.iv_reward);
        ActivityController<EditUserInfoActivity> controller =
                Robolectric.buildActivity(EditUserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        EditUserInfoActivity page = controller.get();
        page.findViewById(R.id.layout_nick).performClick();
        // The nick row's tap shows a dialog, read as the latest one, that holds the name field and
        // the save view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nick_name)).setText("Annie");
        dialog.findViewById(R.id.tv_save).performClick();

        // The session's nick name changing is the sign that the save has completed.
        waitFor(() -> "Annie".equals(UserSession.getUserInfo().nick_name));
        // The stored account's user_info holds the new name and the same uid, so the save updated
        // this account rather than another.
        assertEquals("Annie", server.store.accounts.get(uid).getAsJsonObject("user_info").get("nick_name").getAsString());
        assertEquals(uid, UserSession.getUid());
        assertEquals(uid, server.store.accounts.get(uid).getAsJsonObject("user_info").get("uid").getAsLong());
        assertTrue(UserSession.isLoggedIn());
        TextView nickRow = page.findViewById(R.id.layout_nick).findViewById(R.id.tv_hint);
        // The row is updated separately from the session, so its text is waited for too.
        waitFor(() -> nickRow.getText().toString().contains("Annie"));
        assertTrue(nickRow.getText().toString().contains("Annie"));
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
