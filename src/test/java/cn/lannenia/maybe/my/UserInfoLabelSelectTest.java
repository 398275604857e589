/*
 * Seeds three labels and a limit of two in the local API, opens the info editor and taps its label
 * row. The label page is built from the intent that tap started. Of three taps, two pick labels
 * and the third is refused with a toast, while the title shows two of two. Going back fills the
 * editor's label row with one text view per picked label.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.UserLabelApi;
import testing.LocalApi;

/**
 * The info editor's label row opens the label page (/me/label_selected) with the server's labels;
 * no more than the server's maximum can be picked, and leaving the page shows the picked labels in
 * the editor's label row.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoLabelSelectTest {

    @Test
    public void pickedLabelsShowInTheEditorUpToTheMaximum() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.login(server.store.addUser("13800000042", "Ann", 2));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        UserLabelApi.labels(server.store).addAll(Arrays.asList("Hiking", "Cooking", "Jazz"));
        // With a limit of 2 and three labels, one of the three taps must be refused.
        server.store.values.put("user_labels_max", 2);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<EditUserInfoActivity> editor =
                Robolectric.buildActivity(EditUserInfoActivity.class).setup().visible();

        editor.get().findViewById(R.id.cs_labels).performClick();
        ActivityController<UserInfoLabelSelectActivity> labels = Robolectric.buildActivity(
                UserInfoLabelSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        RecyclerView list = labels.get().findViewById(R.id.rv_list);
        // Waits until all three rows are attached, so a view holder exists for each position
        // tapped.
        testing.Wait.until(() -> list.getChildCount() >= 3);
        // Positions 0 and 2 are picked first, and the tap on 1 is the third, over the limit. The
        // expected editor order, first label then third, matches both list order and pick order,
        // so this test does not tell them apart.
        for (int position : new int[] {0, 2, 1}) {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        assertEquals("最多可选择2个标签", ShadowToast.getTextOfLatestToast());
        assertEquals("我的标签（2/2）", labels.get().mTvTitle.getText().toString());

        // The editor's row is read straight after this call, with no wait or looper idle.
        labels.get().onBackPressed();
        ViewGroup row = editor.get().findViewById(R.id.fl_labels);
        assertEquals(2, row.getChildCount());
        assertEquals("Hiking", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("Jazz", ((TextView) row.getChildAt(1)).getText().toString());
        labels.pause().stop().destroy();
        editor.pause().stop().destroy();
        UserSession.signOut();
    }
}
