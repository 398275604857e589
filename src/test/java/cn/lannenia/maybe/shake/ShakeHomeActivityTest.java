/*
 * Checks the shake page opened by AppRouter.openShakeHome, with a user signed in against a fresh
 * local API. The first test waits for the tip text from the server and expects the shaking dialog
 * to be showing right away. The second test clicks the more button, then lays out the settings
 * sheet, saves its picture and checks each control. Only the second test runs with native graphics
 * and the 360dp screen qualifiers, since it is the one that saves a picture. Both tests build the
 * activity from the intent the router started, then tear it down and sign out.
 */
package cn.lannenia.maybe.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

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

/** The shake page (AppRouter.openShakeHome, as the shake guide opens it) shows the server's tips; a direct visit starts the shake at once. */
@RunWith(RobolectricTestRunner.class)
public class ShakeHomeActivityTest {
    @Test
    public void aDirectVisitShowsTheTipsAndStartsShaking() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);

        AppRouter.openShakeHome("1", "MANUAL_TRIGGER");
        ActivityController<ShakeHomeActivity> controller = Robolectric.buildActivity(ShakeHomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        TextView tip = controller.get().findViewById(R.id.shake_tip_txt);
        // The wait ends on any non-empty tip; the exact text is checked on the next line.
        testing.Wait.until(() -> tip.getText().length() != 0);
        assertEquals("摇一摇手机，遇见有缘人", tip.getText().toString());
        // With no other dialog opened, the latest one is the shaking dialog that the direct visit
        // shows, and its title view confirms which dialog it is.
        Dialog shaking = ShadowDialog.getLatestDialog();
        assertTrue(shaking.isShowing());
        assertEquals("正在寻找有缘人", ((TextView) shaking.findViewById(R.id.shaking_title_txt)).getText().toString());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }

    /** The title bar's more button opens the settings sheet: its title, close button and the sound and auto-shake switches. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void theMoreButtonOpensTheShakeSettings() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        AppRouter.openShakeHome("1", "MANUAL_TRIGGER");
        ActivityController<ShakeHomeActivity> controller = Robolectric.buildActivity(ShakeHomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Idling lets the posted startup work finish before the click, so the next latest dialog
        // is the settings sheet.
        shadowOf(Looper.getMainLooper()).idle();

        controller.get().findViewById(R.id.btn_more).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // Screen.layOut returns the laid-out view of the dialog, which is then saved and checked
        // for each setting control.
        View sheet = Screen.layOut(settings);
        Screen.save(sheet, "shake_settings");
        Screen.assertUsable(sheet, R.id.shake_set_txt, R.id.close_img, R.id.shake_sound_txt, R.id.shake_sound_switch,
                R.id.shake_auto_txt, R.id.shake_auto_switch);
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
