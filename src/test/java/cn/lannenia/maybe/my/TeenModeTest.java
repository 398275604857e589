/*
 * Switches teen mode on and off for one signed-in user. The code page takes a code, and the
 * confirm page must get the same code; only then does the session report teen mode and the list
 * page open. From the list, the more button opens the code page again. A wrong code there shows
 * the error text and leaves teen mode on, while the first code clears it and starts the main page.
 * Each page is built by next() from the intent the previous step started and is kept in pages for
 * teardown.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.view.verify.VerificationCodeView;

import com.netease.nimlib.sdk.NIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import testing.LocalApi;

/**
 * Teen mode (/setting/teen_mode): a password typed twice the same switches it on and leaves the teen list as the
 * only page; a mistyped confirmation or a wrong password to switch it off is refused; the right one switches it off.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenModeTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<?>> pages = new ArrayList<>();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Sets the code on the verification view's second child, its text field. It then idles the
     * main looper so the view's checks, and any page start they post, have run by the time the
     * caller looks.
     */
    static void type(Activity page, String code) {
        ((EditText) ((VerificationCodeView) page.findViewById(R.id.verify_code_view)).getChildAt(1)).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The oldest recorded intent must be for the expected page, so each step reads exactly one
        // intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        pages.add(page);
        return page.get();
    }

    @After
    public void closePages() {
        for (ActivityController<?> page : pages) page.pause().stop().destroy(); // the list page's trend list hears events
    }

    @Test
    public void aConfirmedPasswordSwitchesTeenModeOnAndOnlyThatPasswordSwitchesItOff() throws Exception {
        ApiServer api = LocalApi.fresh();
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.addUser("13800000004", "Ann", 1)).toString(), AccountInfo.class), true);
        NIMClient.init(app, null, null);

        AppRouter.navigateRoute("/setting/teen_mode", null);
        type(next(TeenModeActivity.class), "1234");
        TeenModeConfirmActivity confirm = next(TeenModeConfirmActivity.class);
        // A code that differs from the first one is refused: the error text shows and the confirm
        // page stays open for another try.
        type(confirm, "1243");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.verify_error_txt).getVisibility());
        type(confirm, "1234");
        waitFor(confirm::isFinishing);
        assertTrue(UserSession.isTeenMode());

        TeenModeListActivity list = next(TeenModeListActivity.class);
        list.btnMore.performClick();
        TeenModeActivity off = next(TeenModeActivity.class);
        type(off, "0000");
        // The test polls for the wrong code's answer; teen mode must still be on after it.
        waitFor(() -> off.findViewById(R.id.verify_error_txt).getVisibility() == View.VISIBLE);
        assertTrue(UserSession.isTeenMode());
        type(off, "1234");
        waitFor(off::isFinishing);
        assertFalse(UserSession.isTeenMode());
        // Switching off starts the main page, which is the next recorded intent.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        UserSession.signOut();
    }
}
