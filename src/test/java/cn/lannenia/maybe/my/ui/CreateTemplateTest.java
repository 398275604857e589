/*
 * Covers creating a pickup-message template and editing one again, against the local stub server.
 * Both tests open the list activity, build CreateTemplateActivity from the intent the list starts,
 * fill it through its dialog and fields, and tap save. They then wait for the page to finish
 * before reading back what PickupTemplateApi stored. Waiting goes through
 * SollatixMessageListActivityTest.waitFor, so this class needs that test class. Activities are
 * destroyed page first, then list, before sign-out.
 */
package cn.lannenia.maybe.my.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.BottomDialog;
import cn.lannenia.maybe.dialog.CommonEditDialog;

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
import stub.api.PickupTemplateApi;
import testing.LocalApi;
import testing.Screen;

/** The template list's create button and edit item open /me/create_sollatix_message; a template saved there waits for review. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class CreateTemplateTest {
    @Test
    public void aTemplateMadeOnThePageIsSavedForReview() throws Exception {
        ApiServer api = LocalApi.fresh();
        JsonObject account = api.store.addUser("13800000072", "Mia", 0);
        long uid = account.get("uid").getAsLong();
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);
        ActivityController<SollatixMessageListActivity> list = Robolectric.buildActivity(SollatixMessageListActivity.class).setup();
        // The create button only starts an intent; the template page is built from it next.
        list.get().findViewById(R.id.iv_create_sollatix_message).performClick();
        ActivityController<CreateTemplateActivity> page = Robolectric.buildActivity(CreateTemplateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

        // The add-text button opens an edit dialog; confirming it adds one text row to the
        // template.
        page.get().findViewById(R.id.add_text_iv).performClick();
        CommonEditDialog dialog = (CommonEditDialog) ShadowDialog.getLatestDialog();
        dialog.etContent.setText("Hi, nice to meet you");
        dialog.mTvConfirm.performClick();
        // Idles so the row added on confirm reaches the adapter before its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one row: the text typed into the dialog.
        assertEquals(1, ((RecyclerView) page.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        android.view.View drawn = Screen.layOut(page.get());
        // Saves the drawn page as an image named create_template.
        Screen.save(drawn, "create_template");
        Screen.assertUsable(drawn, R.id.btn_back, R.id.tv_title, R.id.et_template_title, R.id.add_text_iv, R.id.add_image_iv,
                R.id.tv_template_save);
        // Checks that the first template row and its text view are usable on the drawn screen.
        Screen.assertUsable(((RecyclerView) drawn.findViewById(R.id.recycler_view)).getChildAt(0), R.id.template_text_tv);
        ((EditText) page.get().findViewById(R.id.et_template_title)).setText("Greeting");
        page.get().findViewById(R.id.tv_template_save).performClick();
        // The test waits for the page to finish before reading the store, so the save must be done
        // by then.
        SollatixMessageListActivityTest.waitFor(() -> page.get().isFinishing());

        // The user is new on a fresh server, so index 0 is the template just saved.
        JsonObject saved = PickupTemplateApi.templates(api.store, uid).get(0);
        assertEquals("Greeting", saved.get("title").getAsString());
        assertEquals("PENDING", saved.get("template_status").getAsString());
        // The typed text is read from the first entry of msg_infos, where the single text row is
        // stored.
        assertEquals("Hi, nice to meet you", saved.getAsJsonArray("msg_infos").get(0).getAsJsonObject().get("content").getAsString());
        page.pause().stop().destroy();
        list.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void aDeniedTemplateEditedFromTheListIsResubmittedInPlace() throws Exception {
        ApiServer api = LocalApi.fresh();
        JsonObject account = api.store.addUser("13800000073", "Noa", 0);
        long uid = account.get("uid").getAsLong();
        // A denied template with id 3, title Old and one text entry; the edit must keep that id.
        PickupTemplateApi.addTemplate(api.store, uid, 3, "Old", "DENY", "hey");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);
        ActivityController<SollatixMessageListActivity> list = Robolectric.buildActivity(SollatixMessageListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.rv_sollatix_message_list);
        // Waits only until the list has an adapter; the hand layout that follows creates the row
        // view and its edit button.
        SollatixMessageListActivityTest.waitFor(() -> rows.getAdapter() != null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_sollatix_message_edit).performClick();
        BottomDialog menu = (BottomDialog) ShadowDialog.getLatestDialog();
        // Menu item 0 is the edit action; its listener is fetched through BottomDialog.Item and
        // called with a null view.
        BottomDialog.Item.getListener(menu.items.get(0)).onClick(null);
        ActivityController<CreateTemplateActivity> page = Robolectric.buildActivity(CreateTemplateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

        EditText title = page.get().findViewById(R.id.et_template_title);
        // The page opens filled from the denied template: its title and its one text row.
        assertEquals("Old", title.getText().toString());
        assertEquals(1, ((RecyclerView) page.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        title.setText("New");
        page.get().findViewById(R.id.tv_template_save).performClick();
        SollatixMessageListActivityTest.waitFor(() -> page.get().isFinishing());
        // Still a single template, so the save replaced the denied one instead of adding another.
        assertEquals(1, PickupTemplateApi.templates(api.store, uid).size());
        JsonObject saved = PickupTemplateApi.templates(api.store, uid).get(0);
        // The same id 3 with the new title, and the status back to PENDING for a new review.
        assertEquals(3, saved.get("template_id").getAsInt());
        assertEquals("New", saved.get("title").getAsString());
        assertEquals("PENDING", saved.get("template_status").getAsString());
        page.pause().stop().destroy();
        list.pause().stop().destroy();
        UserSession.signOut();
    }
}
