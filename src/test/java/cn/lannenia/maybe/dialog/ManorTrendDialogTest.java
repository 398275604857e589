/*
 * Drives the manor trend sheet against a fresh local API server holding two trends for manor 7.
 * The sheet is shown for manor 7 on a themed activity. The test waits for the list to fill and
 * checks that the later-recorded trend is the top row. It then taps that row and checks that the
 * sheet is no longer added. The main looper is idled after showing and after clicking, so the
 * posted fragment work has run before anything is looked up or asserted.
 */
package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.ManorTrendApi;
import testing.LocalApi;

/**
 * The manor's trend sheet as the manor page opens it: it lists the manor's trends from the server,
 * newest first, and a trend's link is opened and closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ManorTrendDialogTest {
    @Test
    public void listsTheManorsTrendsAndOpensATrendsLink() throws Exception {
        ApiServer server = LocalApi.fresh();
        // The first trend has empty action text and an empty link. The second carries a link, and
        // because it is recorded later it is expected on top.
        ManorTrendApi.record(server.store, 7, "Ann watered your field", "", "");
        ManorTrendApi.record(server.store, 7, "Bob picked 3 roses", "Visit Bob", "wlmaybe://manor/home?uid=9");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the activity's views and the sheet inflate under the
        // app theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();

        // Show goes through a fragment transaction, so the sheet is found afterwards in the same
        // manager under its class name.
        ManorTrendDialog.Companion.show(7, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        ManorTrendDialog dialog = (ManorTrendDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ManorTrendDialog.class.getName());
        RecyclerView list = dialog.requireView().findViewById(R.id.rv_list);
        testing.Wait.until(() -> list.getAdapter().getItemCount() >= 2);
        // RecyclerView creates rows only once measured and laid out. The 1080x1920 box holds both
        // rows, so child 0 is the top row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView newest = list.getChildAt(0).findViewById(R.id.nick_txt);
        assertEquals("Bob picked 3 roses", newest.getText().toString());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        controller.pause().stop().destroy();
    }
}
