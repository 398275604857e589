/*
 * Signs a user in, writes a manor record for uid 10001 into the stub, and opens ManorActivity with
 * that uid by a direct intent rather than through the router. The first test checks the title, the
 * energy text, and the planting icon on a free land versus a locked one. It then reloads through
 * newIntent to show that the notice dialog opens on the first load only. The second test makes
 * land 0 unplantable and checks that tapping it lists a recommended group from the IM stub.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ManorGroupListDialog;
import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.dialog.ManorNoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.GroupApi;
import stub.api.ManorHomeApi;
import stub.im.ImServer;
import testing.LocalApi;

/**
 * The manor page loads the owner's manor: its name in the title, the energy as usable/max, and
 * on your own manor an empty land offers planting while a locked one does not; its notice opens
 * the first time only.
 */
@RunWith(RobolectricTestRunner.class)
public class ManorPageTest {

    @Test
    public void ownManorLoadsItsNameEnergyAndLands() throws Exception {
        ApiServer server = LocalApi.fresh();
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser("13800000061", "Ann", 1)).toString(), AccountInfo.class), true);
        // The two numbers become the energy text "5/10". The states apply to lands 0 and 1: the
        // free land offers the add-plant icon and the locked one hides it.
        ManorHomeApi.record(server.store, 10001, "Ann's farm", 5, 10, "FREE", "LOCKED");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManorActivity.class).putExtra("uid", 10001L);
        ActivityController<ManorActivity> controller = Robolectric.buildActivity(ManorActivity.class, intent).setup();
        ManorActivity page = controller.get();
        TextView title = page.findViewById(R.id.include_title_bar).findViewById(R.id.tv_title);
        waitForTitle(title, "Ann's farm");
        assertEquals("5/10", ((TextView) page.findViewById(R.id.energy_tv)).getText().toString());
        assertEquals(View.VISIBLE, page.getLandView(0).addPlantIv.getVisibility());
        assertEquals(View.GONE, page.getLandView(1).addPlantIv.getVisibility());

        // The manor's notice opens with the first load only.
        DialogFragment notice = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(ManorNoticeDialog.class.getName());
        // Idling the main looper after dismissing lets the dismissal finish before the reload, so
        // the null check below can only see a newly shown notice.
        notice.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The new name makes the reload observable: once the title changes, the second answer has
        // been applied and the notice check is meaningful.
        ManorHomeApi.record(server.store, 10001, "Ann's new farm", 5, 10, "FREE", "LOCKED");
        controller.newIntent(intent);
        waitForTitle(title, "Ann's new farm");
        assertNull(page.getSupportFragmentManager().findFragmentByTag(ManorNoticeDialog.class.getName()));
        controller.pause().stop().destroy();
    }

    /**
     * Both tests use this as the point after which the manor's answer has reached the page.
     */
    static void waitForTitle(TextView title, String text) throws InterruptedException {
        testing.Wait.until(() -> text.contentEquals(title.getText()));
        assertEquals(text, title.getText().toString());
    }

    /** The owner's group land, which can't be planted outside a group, lists a group the owner may join. */
    @Test
    public void theGroupLandListsARecommendedGroup() throws Exception {
        ApiServer server = LocalApi.fresh();
        // Resets the IM stub before creating team-3, the team behind group 3, which Bob owns.
        ImServer.reset();
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser("13800000061", "Ann", 1)).toString(), AccountInfo.class), true);
        long bob = server.store.addUser("13800000062", "Bob", 0).get("uid").getAsLong();
        ImServer.createTeam("team-3", "Fans", String.valueOf(bob));
        GroupApi.addGroup(server.store, 3, "team-3", bob);
        // Land 0 is CANT_PLANTING, and tapping its image below opens the group list dialog.
        ManorHomeApi.record(server.store, 10001, "Ann's farm", 5, 10, "CANT_PLANTING", "FREE");
        ManorHomeApi.landType(server.store, 10001, 1, "GROUP");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManorActivity.class).putExtra("uid", 10001L);
        ActivityController<ManorActivity> controller = Robolectric.buildActivity(ManorActivity.class, intent).setup();
        ManorActivity page = controller.get();
        waitForTitle(page.findViewById(R.id.include_title_bar).findViewById(R.id.tv_title), "Ann's farm");
        page.getLandView(0).landImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ManorGroupListDialog list = (ManorGroupListDialog) page.getSupportFragmentManager().findFragmentByTag(ManorGroupListDialog.class.getName());
        // The dialog's adapter is created asynchronously, so it is checked for null before its
        // data is read.
        testing.Wait.until(() -> list.mAdapter != null && list.mAdapter.getData().size() == 2);
        RecyclerView rows = list.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The recommended group is child 1, the second of the two items.
        assertEquals("Fans", ((TextView) rows.getChildAt(1).findViewById(R.id.group_name_tv)).getText().toString());
        controller.pause().stop().destroy();
    }
}
