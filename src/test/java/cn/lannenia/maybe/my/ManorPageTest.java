package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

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
import stub.api.ManorHomeApi;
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
        notice.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        ManorHomeApi.record(server.store, 10001, "Ann's new farm", 5, 10, "FREE", "LOCKED");
        controller.newIntent(intent);
        waitForTitle(title, "Ann's new farm");
        assertNull(page.getSupportFragmentManager().findFragmentByTag(ManorNoticeDialog.class.getName()));
        controller.pause().stop().destroy();
    }

    static void waitForTitle(TextView title, String text) throws InterruptedException {
        testing.Wait.until(() -> text.contentEquals(title.getText()));
        assertEquals(text, title.getText().toString());
    }
}
