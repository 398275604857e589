package cn.lannenia.maybe.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.trend.ui.TrendPostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.TrendApi;
import testing.LocalApi;

/** The post link opens the trend post page (/trend/publish_trend): blank text can't be posted, text is posted and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class TrendPostActivityTest {
    @Test
    public void typedTextIsPostedAsATrend() throws Exception {
        // A fresh local server holds the store that the page's post request writes to.
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);

        SchemeRouter.handleUri("wlmaybe://trend/post", null);
        ActivityController<TrendPostActivity> controller = Robolectric.buildActivity(TrendPostActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        TrendPostActivity page = controller.get();
        // Whitespace-only text counts as empty, so the post button must stay disabled.
        page.binding.trendContentEdit.setText("   ");
        assertFalse(page.binding.trendPostTxt.isEnabled());

        // The surrounding spaces check trimming: the stored content must be "my day".
        page.binding.trendContentEdit.setText(" my day ");
        assertTrue(page.binding.trendPostTxt.isEnabled());
        page.binding.trendPostTxt.performClick();
        // Posting completes asynchronously, so the test waits for the page to finish before
        // reading the store.
        testing.Wait.until(() -> page.isFinishing());
        assertTrue(page.isFinishing());
        assertEquals(1, TrendApi.trends(server.store).size());
        assertEquals("my day", TrendApi.trends(server.store).get(0).get("content").getAsString());
        // Tears down and signs out so the session does not leak into other tests.
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
