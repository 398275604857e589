/*
 * Logs a user into a fresh local API and adds two others, then opens the shake home page through
 * the router and builds ShakeHomeActivity from the intent the router started. nextResult waits for
 * a ShakeResultDialog newer than the one given. The test records the first result's nickname and
 * screenshots both the page and the result. Pressing the negative button closes the first result
 * and must bring a second one. Sorting both names and expecting the two other users proves the
 * shakes met different people, whichever came first.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.sound.CallSoundPlayer;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.shake.ShakeHomeActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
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
import testing.LocalApi;
import testing.Screen;

/** A shake (the shaking dialog closes when its animation ends) shows the user it met; shaking again from the result meets another. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ShakeResultDialogTest {

    /**
     * The newer dialog is found by identity, since getLatestDialog can keep returning the previous
     * one; passing null accepts the first ShakeResultDialog shown.
     */
    static ShakeResultDialog nextResult(Dialog previous) throws InterruptedException {
        testing.Wait.until(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() instanceof ShakeResultDialog, Duration.ofMillis(100));
        return (ShakeResultDialog) ShadowDialog.getLatestDialog();
    }

    /** Robolectric adds windows as not visible unless told, and Lottie plays only in a visible window. */
    @Before
    public void windowsVisible() {
        // Windows are marked visible before any activity is built, so the shaking animation runs
        // to its end and closes the dialog.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        CallSoundPlayer.instance = null; // an earlier test's player is registered with that test's application
    }

    @After
    public void release() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        // The player is released before its instance is cleared, so its sound resources are freed
        // with this test's application.
        CallSoundPlayer.getInstance().release();
        CallSoundPlayer.instance = null; // its SoundPool and AudioManager belong to this test's application
        // Signing out keeps this test's account from reaching the next test's session.
        UserSession.signOut();
    }

    @Test
    public void shakingAgainFromTheResultMeetsAnotherUser() throws Exception {
        ApiServer server = LocalApi.fresh();
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser("13800000091", "Ann", 0)).toString(), AccountInfo.class), true);
        server.store.addUser("13800000092", "Bob", 1);
        server.store.addUser("13800000093", "Cy", 1);

        AppRouter.openShakeHome("1", "MANUAL_TRIGGER");
        ActivityController<ShakeHomeActivity> controller = Robolectric.buildActivity(ShakeHomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ShakeResultDialog first = nextResult(null);
        String met = ((TextView) first.findViewById(R.id.user_nick_txt)).getText().toString();
        android.view.View page = Screen.layOut(controller.get());
        Screen.save(page, "shake_home");
        Screen.assertUsable(page, R.id.btn_back, R.id.btn_more, R.id.shake_img);
        android.view.View result = Screen.layOut(first);
        Screen.save(result, "shake_result");
        Screen.assertUsable(result, R.id.close_img, R.id.user_avatar_img, R.id.user_nick_txt, R.id.shake_negative_txt, R.id.shake_positive_txt);

        // The negative button shakes again from the result, which is what produces the second
        // dialog awaited below.
        first.findViewById(R.id.shake_negative_txt).performClick();
        assertFalse(first.isShowing());
        ShakeResultDialog second = nextResult(first);
        String[] both = {met, ((TextView) second.findViewById(R.id.user_nick_txt)).getText().toString()};
        // Sorting removes the dependence on which of the two users the server matched first.
        Arrays.sort(both);
        assertEquals("[Bob, Cy]", Arrays.toString(both));
        controller.pause().stop().destroy();
    }
}
