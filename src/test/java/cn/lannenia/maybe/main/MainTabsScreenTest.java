/*
 * Seeds a local API server and the IM stub with Bob, one trend of his, an IM team, a group built
 * on that team and a square tab showing the group, then signs Ann in and builds MainActivity. All
 * of this must happen before setup builds the activity, because the activity reads the saved
 * session and init info as it starts. The test then opens the make-friends, voice-room, trend and
 * message tabs one by one. For each tab, open clicks it, waits until the visible page holds a
 * marker view, saves a screenshot and returns the page, and the test checks that the listed
 * controls are usable. The main field is shared with close, which tears the activity down and
 * resets the saved init info and the session.
 */
package cn.lannenia.maybe.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.util2.InitConfig;

import cn.lannenia.common.bean.InitInfoBean;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonArray;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.GroupApi;
import stub.api.TrendApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/**
 * The main page's five tabs as a person sees them, each with its sub-tabs, the controls its jobs tap
 * and its list's first row: make friends (top entries, couples, a user), the voice-room square (create,
 * a group and its join button), trends (publish, a trend's praise, comment and more) and the messages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MainTabsScreenTest {
    /**
     * Assigned only in the test, after all seeding, and read by open, tabPage and close.
     */
    private ActivityController<MainActivity> main;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @After
    public void close() {
        // Runs the lifecycle down in Android's order: pause, stop, destroy.
        main.pause().stop().destroy();
        // Saves an empty InitInfoBean over the one the test saved, so the visible_voice_room_tab
        // flag does not stay set.
        InitConfig.saveInitInfo(new InitInfoBean());
        UserSession.signOut();
    }

    /** The tab's page, laid out on the screen once its view with this id is there. */
    private View open(int tab, int id, String name) throws InterruptedException {
        main.get().findViewById(tab).performClick();
        // A one-element array lets the polling lambda hand back its result, because a lambda can
        // capture only effectively final locals.
        View[] found = {null};
        waitFor(() -> {
            // Cleared on every poll, so a view found on an earlier poll is not kept once another
            // page is the visible one.
            found[0] = null;
            // The loop body runs at most once, and only when tabPage returns a page, so it works
            // as a null-guarded lookup of the marker id.
            for (View page = tabPage(); page != null; page = null) found[0] = page.findViewById(id);
            return found[0] != null;
        });
        // Laid out only after the marker appears, so the screenshot shows the loaded rows rather
        // than an empty page.
        View decor = Screen.layOut(main.get());
        Screen.save(decor, "main-tab-" + name);
        return tabPage();
    }

    /**
     * Returns the first VISIBLE child of fl_content, or null if none is visible; this treats the
     * tab pages as siblings in that frame where only the current one is visible.
     */
    private View tabPage() {
        ViewGroup content = main.get().findViewById(R.id.fl_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) return content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void eachTabShowsItsControlsAndItsFirstRow() throws Exception {
        ImServer.reset();
        ApiServer server = LocalApi.fresh();
        AccountInfo bob = JsonUtils.fromJson(server.store.addUser("13800000031", "Bob", 1).toString(), AccountInfo.class);
        TrendApi.post(server.store, bob.uid, "hello", 0, new JsonArray());
        // The team has to exist before GroupApi.addGroup names team-7, with Bob's IM account as
        // the team's creator.
        ImServer.createTeam("team-7", "Hot group", bob.user_info.im_account.accid);
        // Group id 7 is the id that the square tab "Hot" points to on the next line.
        GroupApi.addGroup(server.store, 7, "team-7", bob.uid);
        GroupApi.addSquareTab(server.store, "Hot", "HOT", 7);
        UserSession.saveAccount(JsonUtils.fromJson(
                server.store.login(server.store.addUser("13800000032", "Ann", 0)).toString(), AccountInfo.class), true);
        AppPrefs.markPrivacyAgreed();
        InitInfoBean init = new InitInfoBean();
        // Set to 1 before setup so the voice-room tab is there to be clicked later.
        init.visible_voice_room_tab = 1;
        InitConfig.saveInitInfo(init);
        main = Robolectric.buildActivity(MainActivity.class).setup();

        View friends = open(R.id.cs_tab_make_friends, R.id.iv_action, "make-friends");
        RecyclerView top = friends.findViewById(R.id.action_recycleView);
        RecyclerView couples = friends.findViewById(R.id.couples_match_recycleView);
        // Each poll lays the screen out again, so both RecyclerViews get a pass in which they can
        // attach rows once their data arrives.
        waitFor(() -> Screen.layOut(main.get()) != null && top.getChildCount() > 0 && couples.getChildCount() > 0); // answers of their own
        // The bottom tab bar belongs to the activity, so it is checked on the root view and not on
        // the tab's page.
        Screen.assertUsable(friends.getRootView(), R.id.cs_tab_make_friends, R.id.cs_tab_voice_room, R.id.cs_tab_trend,
                R.id.cs_tab_message, R.id.cs_tab_mine);
        Screen.assertUsable(friends, R.id.indicator, R.id.couples_match_more_tv, R.id.ad_layout, R.id.iv_action);
        Screen.assertUsable(top.getChildAt(0), couples.getChildAt(0));

        View square = open(R.id.cs_tab_voice_room, R.id.group_join_txt, "voice-room");
        Screen.assertUsable(square, R.id.indicator, R.id.create_entrance_txt, R.id.ad_layout, R.id.group_name_txt, R.id.group_join_txt);

        View trends = open(R.id.cs_tab_trend, R.id.cs_praise, "trend");
        Screen.assertUsable(trends, R.id.indicator, R.id.tv_post, R.id.cs_user, R.id.tv_content, R.id.cs_praise,
                R.id.tv_comment_count, R.id.iv_more);

        View messages = open(R.id.cs_tab_message, R.id.combine_tv, "message");
        Screen.assertUsable(messages, R.id.indicator, R.id.combine_tv);
    }
}
