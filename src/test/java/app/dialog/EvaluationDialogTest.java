/*
 * Logs a user into the local API and the saved session, initialises the IM client, builds
 * MainActivity, and then posts an APP_STORE_EVALUATION command on the default EventBus. After the
 * main looper is idled, the newest dialog is taken as the EvaluationDialog. Its window is laid out
 * at the configured screen size and its key controls are checked for usability. Tapping send
 * before any star shows a toast. Picking the fourth star updates the result label, and sending
 * then closes the dialog and leaves exactly one stored rating with level 4.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.command.AppEvaluationAttachment;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;

import com.netease.nimlib.sdk.NIMClient;

import im.model.CommandPayload;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.EvaluationApi;
import testing.LocalApi;
import testing.Screen;

/**
 * The app rating the IM asks for (APP_STORE_EVALUATION): the main page shows it; sending needs a
 * score, and the stars picked are sent as the rating.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class EvaluationDialogTest {
    /**
     * JUnit creates a new instance for each test method, so this field gives every test an empty
     * store.
     */
    final ApiServer api = LocalApi.fresh();

    @Test
    public void theStarsPickedAreSentAsTheRating() throws Exception {
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000031", "me", 1)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        // The IM client is initialised before MainActivity is set up, with no login info and no
        // options.
        NIMClient.init(RuntimeEnvironment.getApplication(), null, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        CommandAttachment command = new CommandAttachment("APP_STORE_EVALUATION", 1);
        command.setData(new AppEvaluationAttachment());
        // The command is posted on the default EventBus, and the main page is expected to respond
        // by showing the rating dialog.
        EventBus.getDefault().post(new CommandPayload(command));
        // This runs the work posted to the main looper, so the dialog is already showing when it
        // is fetched as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        EvaluationDialog dialog = (EvaluationDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The window is measured and laid out at w360dp-h740dp-xxhdpi with native graphics, so the
        // usability check sees real sizes.
        View window = Screen.layOut(dialog);
        Screen.assertUsable(window, R.id.evaluate_close_img, R.id.evaluate_star_img1, R.id.evaluate_star_img5, R.id.evaluate_btn_txt);

        // With no star picked, sending is refused with a toast and no rating is stored.
        dialog.findViewById(R.id.evaluate_btn_txt).performClick();
        assertEquals("请先选择评价分数", ShadowToast.getTextOfLatestToast());
        // The fourth star is level 4, which is what the stored rating is checked for below.
        dialog.findViewById(R.id.evaluate_star_img4).performClick();
        assertEquals("很满意", ((TextView) dialog.findViewById(R.id.evaluate_result_txt)).getText().toString());
        dialog.findViewById(R.id.evaluate_btn_txt).performClick();
        // The dialog closes only after the rating request finishes, so the test polls before
        // checking the store.
        testing.Wait.until(() -> !dialog.isShowing());

        assertFalse(dialog.isShowing());
        assertEquals(1, EvaluationApi.ratings(api.store).size());
        assertEquals(4, EvaluationApi.ratings(api.store).get(0).get("level").getAsInt());
        controller.pause().stop().destroy();
    }
}
