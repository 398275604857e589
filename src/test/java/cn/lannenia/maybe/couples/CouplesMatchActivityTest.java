/*
 * Logs a user in against a local stub API, opens the match page through its scheme URI, and polls
 * for the activity it starts. The first test seeds candidates and checks the chat intent's extras,
 * that the page finished and the pair the stub store recorded. It also saves a screenshot and
 * checks that key widgets are usable. The second test seeds only a user with Bob's last addUser
 * value and checks that the page closes with a toast. Each test ends by signing out.
 */
package cn.lannenia.maybe.couples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.maybe.bean.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.api.ApiServer;
import stub.api.CouplesApi;
import testing.LocalApi;
import testing.Screen;
import cn.lannenia.favo.R;

/** The couples match (wlmaybe://couples/match) pairs the user with someone of the other sex and opens the chat; with nobody to match, it says so and closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class CouplesMatchActivityTest {
    /**
     * Creates Bob, logs him in on the stub store and saves the returned account as the session
     * before routing, so the page's requests run as him.
     */
    private ActivityController<CouplesMatchActivity> open(ApiServer server) {
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser("13800000001", "Bob", 1)).toString(), AccountInfo.class), true);
        SchemeRouter.handleUri("wlmaybe://couples/match", null);
        return Robolectric.buildActivity(CouplesMatchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /**
     * Polls up to 250 rounds, each about 20 ms of real sleep plus 200 ms of looper time, so
     * roughly 5 s real and 50 s simulated. It returns the first started intent, or null once the
     * page finishes without one or the rounds run out.
     */
    private static Intent waitForNextActivity(ActivityController<?> controller) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 250; i++) {
            Intent next = app.getNextStartedActivity();
            // A finishing page also ends the wait, so the no-match case returns promptly instead
            // of running out the loop.
            if (next != null || controller.get().isFinishing()) return next;
            Thread.sleep(20);
            // The real sleep gives work off the main thread time to finish; advancing the looper
            // then runs whatever it posted, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return null;
    }

    @Test
    public void aMatchOpensTheChatWithTheMatchedUser() throws Exception {
        ApiServer server = LocalApi.fresh();
        // The assertions below expect Ann, although Cat has the same last addUser value, so they
        // depend on which candidate the stub returns.
        long ann = server.store.addUser("13800000002", "Ann", 0).get("uid").getAsLong();
        server.store.addUser("13800000003", "Cat", 0);
        // Dan has the same last addUser value as Bob and is not the expected match.
        server.store.addUser("13800000004", "Dan", 1);
        ActivityController<CouplesMatchActivity> controller = open(server);
        android.view.View page = Screen.layOut(controller.get());
        Screen.save(page, "couples_match");
        Screen.assertUsable(page, R.id.back_iv, R.id.title_tv, R.id.left_avatar_iv, R.id.matching_tv);

        Intent chat = waitForNextActivity(controller);
        assertEquals(ann, chat.getLongExtra("uid", 0));
        // nim_id carries the same uid, as a string.
        assertEquals(String.valueOf(ann), chat.getStringExtra("nim_id"));
        assertEquals("CP_MATCH", chat.getStringExtra("chat_source"));
        assertTrue(controller.get().isFinishing());
        // The pair must be recorded in the stub store as well as passed in the intent.
        assertTrue(CouplesApi.matched(server.store, ann).contains(UserSession.getUid()));
        controller.pause().stop().destroy();
        // Signing out keeps this login from carrying into the next test.
        UserSession.signOut();
    }

    @Test
    public void withNobodyToMatchThePageSaysSoAndCloses() throws Exception {
        ApiServer server = LocalApi.fresh();
        server.store.addUser("13800000004", "Dan", 1);
        ActivityController<CouplesMatchActivity> controller = open(server);

        // null here means the page finished without starting any activity.
        assertEquals(null, waitForNextActivity(controller));
        assertTrue(controller.get().isFinishing());
        assertEquals("暂时没有匹配到CP，稍后再试", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
