/*
 * Checks the page that lists who liked the signed-in user's voices. Two likers appear, the later
 * one first, and tapping a row starts that liker's profile page. Likes are seeded in a fresh local
 * store before the route opens. The started intent is built into the activity, and the list
 * fragment is picked out of the activity's fragments. After the rows are checked, the whole screen
 * is rendered to an image and its controls are checked for usability at the configured 360x740dp
 * xxhdpi size. Native graphics mode is what lets that render happen.
 */
package cn.lannenia.maybe.fate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import cn.lannenia.maybe.my.UserNewProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.AudioFateApi;
import testing.LocalApi;
import testing.Screen;

/** The fate record (/me/liked_audio_history) lists who liked the user's voices, newest first; a row opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class LikedAudioHistoryTest {
    @Test
    public void theRecordListsWhoLikedTheVoicesAndARowOpensTheProfile() throws Exception {
        ApiServer server = LocalApi.fresh();
        // Bob and Carl are the likers and Ann is the user who logs in. Each uid is read from the
        // user_info object of the new user.
        long bob = server.store.addUser("13800000003", "Bob", 1).getAsJsonObject("user_info").get("uid").getAsLong();
        long carl = server.store.addUser("13800000004", "Carl", 1).getAsJsonObject("user_info").get("uid").getAsLong();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        AudioFateApi.like(server.store, bob, UserSession.getUid());
        // Carl's like is stored after Bob's, so with newest first Carl is expected in row 0 and
        // Bob in row 1.
        AudioFateApi.like(server.store, carl, UserSession.getUid());
        // Ann liking Bob runs the other way and must not add a row to Ann's record; the exact
        // count of 2 below checks this.
        AudioFateApi.like(server.store, UserSession.getUid(), bob);
        Application app = RuntimeEnvironment.getApplication();

        AppRouter.navigateRoute("/me/liked_audio_history", null);
        ActivityController<LikedAudioHistoryActivity> controller = Robolectric.buildActivity(LikedAudioHistoryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible();
        LikedAudioHistoryFragment list = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LikedAudioHistoryFragment) list = (LikedAudioHistoryFragment) fragment;
        }
        LikedAudioHistoryFragment shown = list;
        // The wait stops at two or more entries and the next line demands exactly two. An extra
        // row therefore fails the test instead of going unnoticed.
        testing.Wait.until(() -> shown.adapter.getData().size() >= 2);
        assertEquals(2, list.adapter.getData().size());
        RecyclerView rows = list.recyclerView;
        rows.measure(0, 0);
        // Without this measure and layout the list has no child views to read.
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Carl", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("Bob", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_nick)).getText().toString());
        // Marks the list for a fresh layout before the whole activity is laid out again for the
        // screenshot.
        rows.requestLayout();
        Screen.save(Screen.layOut(controller.get()), "liked_audio");
        Screen.assertUsable(rows.getChildAt(1), R.id.iv_avatar, R.id.tv_nick, R.id.tv_desc);
        // Tapping Bob's row must start the profile activity with Bob's uid in the uid extra. The
        // default 0 is what a missing extra would give, and it cannot equal Bob's uid.
        rows.getChildAt(1).performClick();
        android.content.Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UserNewProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob, profile.getLongExtra("uid", 0));
        // Tears the activity down and clears the session so no state leaks into later tests.
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
