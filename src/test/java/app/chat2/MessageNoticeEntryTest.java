/*
 * Seeds a local server with a signed-in user and one system notice sent to them, then opens
 * MainActivity and taps the message tab. The test waits for the combined entries in the
 * recent-contact header, finds the entry whose type is SYSTEM_NOTICE, checks its content and
 * status, and taps its row to see which activity starts.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.favo.ui.main.system.SystemMessageActivity;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.main.MainActivity;

import com.netease.nimlib.sdk.NIMClient;

import im.conversation.item.CombineConversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.SystemMessageApi;
import stub.im.ImServer;
import testing.LocalApi;

/** The message tab's notice entries come from the server: a system notice sent to the user shows, unread, and its entry opens the notice page. */
@RunWith(RobolectricTestRunner.class)
public class MessageNoticeEntryTest {

    @Test
    public void theSystemNoticeEntryShowsTheNoticeAndOpensItsPage() throws Exception {
        ApiServer api = LocalApi.fresh();
        ImServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.addUser("13800000041", "Ann", 0)).toString(), AccountInfo.class), true);
        SystemMessageApi.send(api.store, UserSession.getUid(), "Your photo passed review", "", "");
        // The IM client starts with no login info; the notice entry comes from the API server, not
        // from IM.
        NIMClient.init(app, null, null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.cs_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecentContactFragment tab = ((MessageTabFragment) main.get().messageFragment).recentContactFragment;
        // Waits until the combined adapter exists and holds at least three entries; the notice's
        // position is then looked up by type, not assumed.
        testing.Wait.until(() -> tab.combineAdapter != null && tab.combineAdapter.getData().size() >= 3);
        RecyclerView entries = tab.headerBinding.combineRecyclerView;
        // Measuring and laying out the strip creates its child views; getChildAt(system) needs
        // each entry's child index to equal its adapter index.
        entries.measure(0, 0);
        entries.layout(0, 0, 1080, 300);
        // Stays -1 if no entry has the SYSTEM_NOTICE type; with several, the last one found is
        // used.
        int system = -1;
        for (int i = 0; i < tab.combineAdapter.getData().size(); i++) {
            if ("SYSTEM_NOTICE".equals(((CombineConversation) tab.combineAdapter.getItem(i)).type)) system = i;
        }
        CombineConversation entry = (CombineConversation) tab.combineAdapter.getItem(system);
        assertEquals("Your photo passed review", entry.getContent().toString());
        // Status 1 is the value the new, unread notice is expected to carry.
        assertEquals(1, entry.getStatus());

        // Clears activities started earlier so the next started activity is the one the tap
        // opened.
        shadowOf(app).clearNextStartedActivities();
        entries.getChildAt(system).performClick();
        assertEquals(SystemMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.pause().stop().destroy();
        UserSession.signOut();
    }
}
