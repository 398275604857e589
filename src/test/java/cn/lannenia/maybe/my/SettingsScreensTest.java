/*
 * Renders the settings page, and each page its rows open, for one signed-in user. It saves a
 * screenshot per page and asserts the listed views usable through the Screen helpers. The long
 * test walks the rows in order: each tap records an intent, next() checks its class and builds the
 * page, and pages collects every controller for teardown. A blocked user is seeded so the shield
 * list has a row, and the same code is typed twice to reach the teen list. Two short tests check
 * the bind-phone dialog and the teen mode tip.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.dialog.TeenModeDialog;
import app.prefs.UserSession;
import app.shield.view.ShieldFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.SettingPrivacyActivity;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.my.shield.ui.ShieldSetActivity;
import cn.lannenia.maybe.view.verify.VerificationCodeView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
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
import stub.api.BlockApi;
import testing.LocalApi;
import testing.Screen;

/**
 * The settings page and the pages its rows open, as a signed-in user sees them on a 1080x2220 screen: each row,
 * switch, field and button the settings' jobs tap shows a word or image inside the window, and log out asks first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class SettingsScreensTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * This holds each controller that next() or a test builds; teardown destroys all of them in
     * the order they were added.
     */
    final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void closePages() {
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        UserSession.signOut();
    }

    <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity consumes the oldest recorded intent. Every tap that starts a page
        // must therefore be followed by exactly one next() before the following tap, or an intent
        // is matched to the wrong class and this assertion fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        pages.add(page);
        return page.get();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /** The page laid out, drawn to target/screens, and the views with these ids checked. */
    static View check(Activity page, String name, int... ids) {
        // Returns the decor so callers can look up row titles in the same laid-out tree.
        View decor = Screen.layOut(page);
        Screen.save(decor, name);
        Screen.assertUsable(decor, ids);
        return decor;
    }

    /** Each settings row shows its title. */
    static void checkRows(View decor, int... rows) {
        View[] titles = new View[rows.length];
        // Each row is an included layout with its own tv_item_title, so the title is found inside
        // the row rather than in the whole window.
        for (int i = 0; i < rows.length; i++) titles[i] = decor.findViewById(rows[i]).findViewById(R.id.tv_item_title);
        Screen.assertUsable(titles);
    }

    @Test
    public void theSettingsPagesShowTheirRowsSwitchesAndButtons() throws Exception {
        ApiServer api = LocalApi.fresh();
        // This user exists only to be blocked below, which gives the shield list one row to check.
        JsonObject blocked = api.store.addUser("13800000282", "Bob", 1);
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.addUser("13800000281", "Ann", 2)).toString(), AccountInfo.class), true);
        BlockApi.block(api.store, UserSession.getUid(), blocked.get("uid").getAsLong(), 0);
        // The IM client is set up before any page is built, with null options as passed here.
        NIMClient.init(app, null, null);

        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        pages.add(controller);
        SettingsActivity settings = controller.get();
        // The ten rows are checked twice: first as whole rows, then by their titles.
        int[] rows = {R.id.layout_setting_account, R.id.layout_privacy_switcher, R.id.layout_message_notice,
                R.id.layout_trend_block, R.id.layout_user_protocol, R.id.layout_privacy_protocol,
                R.id.layout_setting_privacy, R.id.layout_about_us, R.id.layout_teen_mode, R.id.layout_clear_cache};
        View decor = check(settings, "settings", R.id.btn_back, R.id.tv_quit_login);
        Screen.assertUsable(decor, rows);
        checkRows(decor, rows);

        // From here each row tap is paired with one next(), which also asserts the page class the
        // row opened.
        settings.mBinding.layoutSettingAccount.getRoot().performClick();
        decor = check(next(SettingAccountActivity.class), "settings_account",
                R.id.btn_back, R.id.layout_user_phone, R.id.layout_we_chat, R.id.layout_cancel_account);
        checkRows(decor, R.id.layout_user_phone, R.id.layout_we_chat, R.id.layout_cancel_account);

        settings.mBinding.layoutSettingPrivacy.getRoot().performClick();
        decor = check(next(SettingPrivacyActivity.class), "settings_privacy", R.id.btn_back, R.id.layout_privacy_audio,
                R.id.layout_privacy_camera, R.id.layout_privacy_phone, R.id.layout_privacy_storage, R.id.tv_privacy_agreement);
        checkRows(decor, R.id.layout_privacy_audio, R.id.layout_privacy_camera, R.id.layout_privacy_phone, R.id.layout_privacy_storage);

        settings.mBinding.layoutMessageNotice.getRoot().performClick();
        check(next(MessageNoticeActivity.class), "settings_message_notice",
                R.id.btn_back, R.id.switcher_message_notice, R.id.switcher_message_sound);

        settings.mBinding.layoutTrendBlock.getRoot().performClick();
        ShieldSetActivity shield = next(ShieldSetActivity.class);
        // A one-slot array lets the polling lambda hand back the list, since a captured local must
        // be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // Polls until the ShieldFragment chosen by its type argument has a list whose adapter
        // holds data. The getData check sits beside getItemCount because BaseQuickAdapter's item
        // count can include views that are not data, such as an empty view.
        waitFor(() -> {
            for (Fragment f : shield.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShieldFragment && "".equals(f.getArguments().getString("type"))) list[0] = ((ShieldFragment) f).getRecyclerView();
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0
                    && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() > 0;
        });
        check(shield, "settings_shield", R.id.btn_back);
        // One user was blocked, so the first child is that user's row.
        View row = list[0].getChildAt(0);
        Screen.assertUsable(row.findViewById(R.id.iv_shield_user_avatar), row.findViewById(R.id.tv_shield_user_name),
                row.findViewById(R.id.iv_remove_shield_user));

        settings.mBinding.layoutAboutUs.getRoot().performClick();
        decor = check(next(AboutUsActivity.class), "settings_about_us", R.id.btn_back, R.id.logo_img,
                R.id.layout_ver_name, R.id.layout_common_problem);
        checkRows(decor, R.id.layout_ver_name, R.id.layout_common_problem);

        settings.mBinding.layoutTeenMode.getRoot().performClick();
        // Idling runs any work the tap posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TeenModeActivity teen = next(TeenModeActivity.class);
        check(teen, "settings_teen_mode", R.id.btn_back, R.id.teen_title_txt, R.id.teen_tip_txt, R.id.verify_code_view);
        ((EditText) ((VerificationCodeView) teen.findViewById(R.id.verify_code_view)).getChildAt(1)).setText("1234");
        // The field is the verification view's second child. Idling lets the typed code be handled
        // and the confirm page be started.
        shadowOf(Looper.getMainLooper()).idle();
        TeenModeConfirmActivity confirm = next(TeenModeConfirmActivity.class);
        check(confirm, "settings_teen_mode_confirm", R.id.btn_back, R.id.teen_title_txt, R.id.verify_code_view);
        ((EditText) ((VerificationCodeView) confirm.findViewById(R.id.verify_code_view)).getChildAt(1)).setText("1234");
        // Typing the same code again confirms it. The confirm page finishing is the signal, and it
        // starts the teen list page read next.
        waitFor(confirm::isFinishing);
        check(next(TeenModeListActivity.class), "settings_teen_mode_list", R.id.btn_more);

        // Log out only opens a dialog here. The dialog is laid out and checked but not confirmed,
        // so the session is cleared by teardown.
        settings.mBinding.tvQuitLogin.performClick();
        View dialog = Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.save(dialog, "settings_log_out");
        Screen.assertUsable(dialog, R.id.tv_message, R.id.tv_cancel, R.id.tv_confirm);
    }

    /** A WeChat account's phone row opens the bind-phone dialog: its fields, get code, bind and close. */
    @Test
    public void theAccountPhoneRowOpensAUsableBindDialog() {
        ApiServer api = LocalApi.fresh();
        // This account has no phone, so the phone row opens the bind dialog.
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.profile(api.store.account("wx:open-28"), "wx", 1)).toString(), AccountInfo.class), true);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        pages.add(controller);
        controller.get().mBinding.layoutSettingAccount.getRoot().performClick();
        next(SettingAccountActivity.class).findViewById(R.id.layout_user_phone).performClick();
        View dialog = Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.save(dialog, "settings_bind_phone");
        Screen.assertUsable(dialog, R.id.et_phone, R.id.et_code, R.id.tv_code, R.id.tv_bind, R.id.iv_close);
        // Dialogs are not kept in pages, so this one is dismissed by hand.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The teen mode tip the main page shows (on a host page, as TeenModeTipTest shows it): its text, turn on and close. */
    @Test
    public void theTeenModeTipShowsItsButtons() {
        // A bare Activity hosts the dialog and is added to pages so teardown destroys it.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        pages.add(host);
        TeenModeDialog dialog = new TeenModeDialog(host.get());
        dialog.showTeenTip("Protect young users");
        View window = Screen.layOut(dialog);
        Screen.save(window, "teen_mode_tip");
        Screen.assertUsable(window, R.id.teen_desc_txt, R.id.teen_open_txt, R.id.teen_dismiss_txt, R.id.teen_close_img);
        dialog.dismiss();
    }
}
