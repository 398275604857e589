package cn.lannenia.maybe.my.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.BaseDialog;
import cn.lannenia.maybe.dialog.BottomDialog;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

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
import stub.api.PickupTemplateApi;
import testing.LocalApi;
import testing.Screen;

/** The pick-up messages (/me/sollatix_message_list, wlmaybe://mine/setting/pickup): a template deleted from its menu leaves the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class SollatixMessageListActivityTest {
    /**
     * Blocks until the supplier reports true; its timing rules are those of testing.Wait.until.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aDeletedTemplateLeavesTheList() throws Exception {
        ApiServer api = LocalApi.fresh();
        JsonObject account = api.store.addUser("13800000071", "Liz", 0);
        long uid = account.get("uid").getAsLong();
        PickupTemplateApi.addTemplate(api.store, uid, 1, "Hello", "PASS", "hi there");
        PickupTemplateApi.addTemplate(api.store, uid, 2, "Evening", "DENY", "good evening");
        // The session is built from the store's login reply converted to AccountInfo, and it is
        // saved before routing so that the page opens for this user.
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);
        SchemeRouter.handleUri("wlmaybe://mine/setting/pickup", null);
        // Building from getNextStartedActivity uses the exact intent the router started, so the
        // page gets the same extras a real link would give it.
        ActivityController<SollatixMessageListActivity> page = Robolectric.buildActivity(SollatixMessageListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RecyclerView list = page.get().findViewById(R.id.rv_sollatix_message_list);
        // The wait covers the template load; the count of 2 matches the two templates added above.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View decor = Screen.layOut(page.get());
        Screen.save(decor, "sollatix");
        Screen.assertUsable(decor, R.id.btn_back, R.id.tv_title, R.id.iv_create_sollatix_message);
        // Position 1 is the second template, the one the delete below acts on; findViewByPosition
        // relies on the layout done by Screen.layOut above.
        Screen.assertUsable(list.getLayoutManager().findViewByPosition(1), R.id.tv_sollatix_message_title, R.id.iv_sollatix_message_edit);

        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_sollatix_message_edit).performClick();
        BottomDialog menu = (BottomDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the sheet is the delete entry, and its listener is called directly rather than
        // through a view click. The latest dialog after that is the confirmation, whose confirm
        // button performs the delete.
        BottomDialog.Item.getListener(menu.items.get(1)).onClick(null);
        ((BaseDialog) ShadowDialog.getLatestDialog()).mTvConfirm.performClick();
        // Idling the main looper runs the work posted by the confirm click before the wait for the
        // list to shrink from 2 rows to 1.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The store check shows the delete reached the server and not only the adapter.
        assertEquals(1, PickupTemplateApi.templates(api.store, uid).size());
        assertEquals(page.get().getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // With one row left, the list is still shown.
        assertEquals(View.VISIBLE, list.getVisibility());
        page.pause().stop().destroy();
        UserSession.signOut();
    }

    /** The edit sheet opened on one template, closed, then opened on another deletes the other one. */
    @Test
    public void theSecondTemplatesSheetDeletesTheSecondTemplate() throws Exception {
        ApiServer api = LocalApi.fresh();
        JsonObject account = api.store.addUser("13800000072", "Mia", 0);
        long uid = account.get("uid").getAsLong();
        PickupTemplateApi.addTemplate(api.store, uid, 1, "Hello", "PASS", "hi there");
        PickupTemplateApi.addTemplate(api.store, uid, 2, "Evening", "PASS", "good evening");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(account).toString(), AccountInfo.class), true);
        SchemeRouter.handleUri("wlmaybe://mine/setting/pickup", null);
        ActivityController<SollatixMessageListActivity> page = Robolectric.buildActivity(SollatixMessageListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RecyclerView list = page.get().findViewById(R.id.rv_sollatix_message_list);
        waitFor(() -> list.getAdapter() != null);
        Screen.layOut(page.get());

        // The first row's sheet is opened and cancelled before the second row's, so this checks
        // that the second sheet acts on its own row.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_sollatix_message_edit).performClick();
        BottomDialog first = (BottomDialog) ShadowDialog.getLatestDialog();
        first.mTvCancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_sollatix_message_edit).performClick();
        BottomDialog second = (BottomDialog) ShadowDialog.getLatestDialog();
        // The second sheet holds two children; the delete entry is the one at index 1, clicked as
        // a view this time.
        assertEquals(2, second.mContent.getChildCount());
        second.mContent.getChildAt(1).performClick();
        ((BaseDialog) ShadowDialog.getLatestDialog()).mTvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The remaining template has id 1, so template 2, which is the second row's, was deleted.
        assertEquals(1, PickupTemplateApi.templates(api.store, uid).get(0).get("template_id").getAsInt());
        // Laying out again gives position 0 a view after the adapter change, and its title must be
        // the first template's.
        Screen.layOut(page.get());
        assertEquals("Hello", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_sollatix_message_title)).getText().toString());
        page.pause().stop().destroy();
        UserSession.signOut();
    }
}
