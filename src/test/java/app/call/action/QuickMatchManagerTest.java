/*
 * Robolectric test against an ApiServer built by LocalApi. It signs a new user in, starts an AUDIO
 * quick match and follows the started intent to FastMatchActivity. There it checks the parcelled
 * match info, CallState and the user's entry in the server's match_pool. It then lays out and
 * saves the match page, checks its minimize, cancel and matching views, and taps cancel. Finally
 * it waits for the pool to empty and the page to finish.
 */
package app.call.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.dravino.CallState;
import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.maybe.bean.AVMatchBean;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.match.FastMatchActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import testing.LocalApi;
import testing.Screen;

/**
 * The quick match: with nobody waiting, the user joins the server's pool of the type and the match
 * page opens while CallState says matching; cancelling leaves the pool and the matching state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class QuickMatchManagerTest {
    /**
     * JUnit builds one test instance per test method, so each test gets its own ApiServer.
     */
    final ApiServer api = LocalApi.fresh();

    /**
     * Alternates a 20 ms sleep with draining the main looper, so background work can post results
     * that the idle then runs.
     */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    Map<String, Long> pool() {
        return (Map<String, Long>) api.store.values.get("match_pool");
    }

    @Test
    public void aMatchWaitsOnTheMatchPageAndCancellingLeavesThePool() throws Exception {
        CallState.getInstance().reset(); // a call invitation to an earlier test's user may have left a call state
        // Adds a user, logs in, turns the login JSON into AccountInfo and saves it as the
        // signed-in session.
        AccountInfo me = JsonUtils.fromJson(api.store.login(api.store.addUser("13800000001", "me", 1)).toString(), AccountInfo.class);
        UserSession.saveAccount(me, true);
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        QuickMatchManager.Companion.getInstance().quickMatch("AUDIO", false, true, "");
        // The match page is started asynchronously, so the test waits until an activity start has
        // been recorded.
        testing.Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Unlike peek above, this call takes the recorded intent off the list.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FastMatchActivity.class.getName(), page.getComponent().getClassName());
        AVMatchBean match = page.getParcelableExtra("fast_match_info");
        assertEquals("AUDIO", match.matchType);
        assertTrue(CallState.getInstance().isMatching());
        // The pool must hold this user's uid under the type that was matched.
        assertEquals(Long.valueOf(me.uid), pool().get("AUDIO"));

        // The page is built from that same intent, so it reads the parcelled match info.
        ActivityController<FastMatchActivity> matching = Robolectric.buildActivity(FastMatchActivity.class, page).setup();
        android.view.View drawn = Screen.layOut(matching.get());
        Screen.save(drawn, "fast_match");
        // The minimize, cancel and matching views must be laid out and usable on the saved screen.
        Screen.assertUsable(drawn, cn.lannenia.favo.R.id.tv_minimize, cn.lannenia.favo.R.id.tv_cancel_match, cn.lannenia.favo.R.id.tv_matching);
        matching.get().findViewById(cn.lannenia.favo.R.id.tv_cancel_match).performClick();
        // Cancelling reaches the server asynchronously, so the test waits until the pool is empty.
        testing.Wait.until(() -> pool().isEmpty());
        assertTrue(pool().isEmpty());
        assertFalse(CallState.getInstance().isMatching());
        assertTrue(matching.get().isFinishing());
        // Runs the page through the rest of its lifecycle so nothing from this test outlives it.
        matching.pause().stop().destroy();
        home.finish();
    }
}
