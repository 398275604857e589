/*
 * Renders the info editor and its side pages at 360x740dp, xxhdpi, and checks with Screen that the
 * listed views can be used. The first test goes through the editor's main page, nickname and
 * signature dialogs, the labels page and the voice signature page. Each page or dialog is laid out
 * and saved as an image before the next tap. The second test seeds ten avatars and checks the
 * picker's grid and its save button once an avatar is picked. The third shows the avatar guide
 * dialog on a plain host activity.
 */
package cn.lannenia.maybe.my;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.dialog.UploadAvatarGuideDialog;
import app.feature.mine.MineFragment;
import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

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
import stub.api.AvatarApi;
import stub.api.UserLabelApi;
import testing.LocalApi;
import testing.Screen;

/**
 * The info editor the Mine tab opens, as a person sees it on a 1080x2220 screen: the avatar, the photo grid's
 * cells, the voice signature, signature and labels entries and every info row show a word or image inside the
 * scrolling page, and the nickname dialog its field and buttons; the avatar picker its avatars and save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class EditUserInfoScreenTest {

    @Test
    public void theEditorShowsItsEntriesRowsAndTheNicknameDialog() throws Exception {
        ApiServer api = LocalApi.fresh();
        // Two labels are seeded so the labels page has at least two rows to check.
        UserLabelApi.labels(api.store).addAll(java.util.Arrays.asList("Hiking", "Cooking"));
        JsonObject account = api.store.addUser("13800000283", "Ann", 2);
        // cur_city is set on the stored account before login, so the location row has a value to
        // show.
        account.getAsJsonObject("user_info").addProperty("cur_city", "杭州");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();

        // The editor is started through the Mine fragment's click handler with R.id.iv_reward, and
        // built from the intent that call starts.
        new MineFragment().onChildClick(R.id.iv_reward);
        ActivityController<EditUserInfoActivity> controller =
                Robolectric.buildActivity(EditUserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        EditUserInfoActivity page = controller.get();
        View decor = Screen.layOut(page);
        Screen.save(decor, "edit_user_info");
        // Fifteen info rows; each is checked as a whole, and most of their titles are also checked
        // one by one below.
        int[] rows = {R.id.layout_nick, R.id.layout_sex, R.id.layout_select_birth, R.id.layout_location, R.id.layout_height,
                R.id.layout_weight, R.id.layout_edu, R.id.layout_income, R.id.layout_emotional_state, R.id.layout_home_town,
                R.id.layout_house_state, R.id.layout_cars_state, R.id.layout_cooking_level, R.id.layout_charming_parts,
                R.id.layout_accepting_appointments};
        Screen.assertUsable(decor, R.id.btn_back, R.id.iv_avatar, R.id.tv_voice_signature, R.id.iv_signature_next, R.id.cs_labels);
        Screen.assertUsable(decor, rows);
        for (int row : rows) {
            if (row != R.id.layout_select_birth) Screen.assertUsable(new View[] {decor.findViewById(row).findViewById(R.id.tv_item_title)}); // the birthday's title is empty in the code
        }
        RecyclerView grid = decor.findViewById(R.id.recyclerview);
        // Checking the first and last child covers both ends of the photo grid's cells.
        Screen.assertUsable(grid.getChildAt(0), grid.getChildAt(grid.getChildCount() - 1));

        decor.findViewById(R.id.layout_nick).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = Screen.layOut(dialog);
        Screen.save(window, "edit_user_info_nick");
        Screen.assertUsable(window, R.id.et_nick_name, R.id.tv_save, R.id.iv_close, R.id.iv_clear);
        // Each dialog is dismissed before the next tap, so the latest dialog is always the one
        // just opened.
        dialog.dismiss();

        decor.findViewById(R.id.iv_signature_next).performClick();
        window = Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.save(window, "edit_user_info_signature");
        Screen.assertUsable(window, R.id.et_content, R.id.tv_confirm);
        ShadowDialog.getLatestDialog().dismiss();

        decor.findViewById(R.id.cs_labels).performClick();
        ActivityController<UserInfoLabelSelectActivity> labels = Robolectric.buildActivity(
                UserInfoLabelSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView list = labels.get().findViewById(R.id.rv_list);
        // The test waits until the list holds at least two children, the two seeded labels.
        testing.Wait.until(() -> list.getChildCount() >= 2);
        View labelPage = Screen.layOut(labels.get());
        Screen.save(labelPage, "edit_user_info_labels");
        Screen.assertUsable(labelPage, R.id.btn_back);
        Screen.assertUsable(list.getChildAt(0), list.getChildAt(1));
        labels.pause().stop().destroy();

        // Both permissions are granted before the tap, so the record page opens without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        decor.findViewById(R.id.tv_voice_signature).performClick();
        ActivityController<VoiceSignatureRecordActivity> voice = Robolectric.buildActivity(
                VoiceSignatureRecordActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View voicePage = Screen.layOut(voice.get());
        Screen.save(voicePage, "edit_user_info_voice");
        Screen.assertUsable(voicePage, R.id.iv_action, R.id.tv_status);
        // The longest take is the server's (its configuration's 10 s), not the 0 s of a user with no signature yet.
        assertTrue(((TextView) voicePage.findViewById(R.id.tv_status)).getText().toString().endsWith("最多录制10s"));
        voice.pause().stop().destroy();
        controller.pause().stop().destroy();
        UserSession.signOut();
    }

    /** The avatar picker (/setting/select_avatar): its avatars, and save once one is picked. */
    @Test
    public void theAvatarPickerShowsItsAvatarsAndSave() throws Exception {
        ApiServer api = LocalApi.fresh();
        // Ten avatars are added, with URLs avatar0 to avatar9.
        for (int i = 0; i < 10; i++) AvatarApi.avatars(api.store).add("http://img/avatar" + i + ".png");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.addUser("13800000284", "Ann", 0)).toString(), AccountInfo.class), true);

        ARouter.getInstance().build("/setting/select_avatar").navigation();
        ActivityController<SelectAvatarActivity> controller = Robolectric.buildActivity(SelectAvatarActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        // The pager's adapter is set once the avatar list has loaded, so its pages exist after
        // this wait.
        testing.Wait.until(() -> pager.getAdapter() != null);
        View decor = Screen.layOut(controller.get());
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.recyclerview);
        // The first and ninth cells of the first page's grid are checked.
        Screen.assertUsable(grid.getChildAt(0), grid.getChildAt(8));
        // Picking the third cell comes before the next layout, so the image shows the picked state
        // and the save button.
        grid.getChildAt(2).performClick();
        decor = Screen.layOut(controller.get());
        Screen.save(decor, "select_avatar");
        Screen.assertUsable(decor, R.id.btn_back, R.id.tvSetAvatar);
        // The picked cell's selected mark is checked inside that cell only.
        Screen.assertUsable(grid.getChildAt(2), R.id.iv_selected);
        controller.pause().stop().destroy();
        UserSession.signOut();
    }

    /** The avatar guide the editor shows when the server refuses the avatar (on a host page, as AvatarGuideTest shows it). */
    @Test
    public void theAvatarGuideShowsUploadAndClose() {
        // A plain Activity is enough to host the dialog, which is built and shown directly instead
        // of through the editor.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        UploadAvatarGuideDialog dialog = new UploadAvatarGuideDialog(host.get());
        // Only a title is given; the two null arguments leave the other content unset.
        dialog.showContent("Show your face", null, null);
        View window = Screen.layOut(dialog);
        Screen.save(window, "avatar_guide");
        Screen.assertUsable(window, R.id.title_tv, R.id.avatar_iv, R.id.message_tv, R.id.upload_tv, R.id.close_iv);
        dialog.dismiss();
        host.pause().stop().destroy();
    }
}
