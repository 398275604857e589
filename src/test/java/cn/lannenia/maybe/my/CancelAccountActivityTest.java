/*
 * Covers the cancel-account page opened through its route. open() builds the page from the started
 * intent and waits until its button shows. The test confirms cancellation in the dialog and waits
 * for the page to finish. It checks that the stored user's cancel_account flag became true. A
 * second open shows the applied label, and tapping that label shows no new dialog.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.BaseDialog;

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

/** The cancel-account page (/setting/cancel_account): confirming applies for cancellation; once applied, it shows so and offers nothing more. */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountActivityTest {
    /**
     * Delegates to testing.Wait.until and returns once the condition holds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Waiting until the button shows means the page has its status before a test reads or taps it.
     */
    static ActivityController<CancelAccountActivity> open() throws Exception {
        AppRouter.navigateRoute("/setting/cancel_account", null);
        ActivityController<CancelAccountActivity> page = Robolectric.buildActivity(CancelAccountActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        TextView button = page.get().findViewById(R.id.tvCancelAccount);
        waitFor(() -> button.isShown());
        return page;
    }

    @Test
    public void confirmingAppliesForCancellationOnce() throws Exception {
        ApiServer api = LocalApi.fresh();
        JsonObject account = api.store.addUser("13800000081", "Kim", 1);
        // The test reads cancel_account from this user_info object after the request.
        JsonObject user = account.getAsJsonObject("user_info");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);

        ActivityController<CancelAccountActivity> page = open();
        // Before applying, the status line shows the warning that the account's data cannot be
        // recovered.
        assertEquals("注销后账号的资料和记录将无法找回", ((TextView) page.get().findViewById(R.id.tvStatus)).getText().toString());
        page.get().findViewById(R.id.tvCancelAccount).performClick();
        ((BaseDialog) ShadowDialog.getLatestDialog()).mTvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page finishes after the request, which is the signal that the server has answered.
        waitFor(() -> page.get().isFinishing());
        assertTrue(user.get("cancel_account").getAsBoolean());
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();

        ActivityController<CancelAccountActivity> again = open();
        TextView button = again.get().findViewById(R.id.tvCancelAccount);
        // The reopened page's button shows "已提交注销审核" once an application exists.
        assertEquals("已提交注销审核", button.getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        // The latest dialog is the same instance as before the tap, so the tap opened no dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
        again.pause().stop().destroy();
        UserSession.signOut();
    }
}
