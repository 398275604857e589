/*
 * Checks that the liked-voices history page shows a voice the signed-in user liked, with the voice
 * owner's name and its length. All data comes from a fresh local API store, and the test seeds it
 * before anything opens. The test then saves the session and routes to the page. It builds the
 * started intent into the activity itself, waits for the fragment's adapter to fill, and only then
 * lays the rows out by hand. It signs out at the end so the next test starts with no session.
 */
package cn.lannenia.maybe.fate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.AudioFateApi;
import testing.LocalApi;

/** The fate history (/me/audio_fate_history) lists the voices the user liked, with their owner and length. */
@RunWith(RobolectricTestRunner.class)
public class FateHistoryTest {
    @Test
    public void theHistoryListsTheLikedVoices() throws Exception {
        ApiServer server = LocalApi.fresh();
        // Eve owns the voice and Adam is the one who logs in. The uid is read from the user_info
        // object the store returns for the new user.
        long eve = server.store.addUser("13800000003", "Eve", 0).getAsJsonObject("user_info").get("uid").getAsLong();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Adam", 1));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        AudioFateApi.saveVoice(server.store, eve, 7, 1, 12500, "http://127.0.0.1/voice.aac");
        // The like runs from the signed-in uid to Eve, so the voice the history should list is the
        // one Eve saved.
        AudioFateApi.like(server.store, UserSession.getUid(), eve);

        // Routing only starts an intent. The next statement takes that intent from the shadow
        // application and drives the activity through setup to visible.
        AppRouter.navigateRoute("/me/audio_fate_history", null);
        ActivityController<FateHistoryActivity> controller = Robolectric.buildActivity(FateHistoryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        FateHistoryFragment list = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FateHistoryFragment) list = (FateHistoryFragment) fragment;
        }
        FateHistoryFragment shown = list;
        // Rows are read only once the adapter holds data, since the list fills after the page is
        // already shown.
        testing.Wait.until(() -> !shown.adapter.getData().isEmpty());
        RecyclerView rows = list.recyclerView;
        // A RecyclerView that was never measured has no child views, so getChildAt(0) would be
        // null. The 1080x1920 box gives the first row room to be bound.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Eve", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
        // The voice was saved with length 12500, and the row is expected to show it as 12″.
        assertEquals("12″", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
