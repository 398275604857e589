/*
 * Tests the trend detail page against a local API server whose store each test seeds directly with
 * users, trends and comments. Ann is signed in through UserSession, then the tests drive the
 * page's comment input and long-press menus and check both the adapter rows and the store. Adapter
 * row 0 is the trend and each later row is a comment, so waiting for a row count is how a test
 * knows loading or a change has finished. open() records the activity in the shared controller
 * field, and close() destroys it and signs out after every test.
 */
package cn.lannenia.maybe.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import app.bundle.BundleFactory;
import app.dialog.CommentInputDialog;
import app.json.JsonUtils;
import app.media.grid.TrendCommentFragment;
import app.media.grid.TrendListFragment;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.TrendCommentBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.BlockApi;
import stub.api.TrendApi;
import testing.LocalApi;

/** A trend's detail page (/trend/trend_detail): the trend with its comments, commenting, and its menus. */
@RunWith(RobolectricTestRunner.class)
public class TrendDetailActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own fresh server and store.
     */
    final ApiServer server = LocalApi.fresh();
    /**
     * Bob's uid is read from the user_info object that addUser answers; Bob is never signed in and
     * acts only as the other author.
     */
    final long bob = server.store.addUser("13800000003", "Bob", 1).getAsJsonObject("user_info").get("uid").getAsLong();
    ActivityController<?> controller;

    /**
     * Logs Ann in within the store, saves the answered account as the session, and returns the uid
     * that the session now reports.
     */
    long signInAnn() {
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        return UserSession.getUid();
    }

    /**
     * After the condition holds, idles the main looper so callbacks posted by that same work have
     * run before the caller asserts.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first added fragment of the given type, or null when the activity holds none.
     */
    static <T extends Fragment> T fragment(ActivityController<?> controller, Class<T> type) {
        for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) controller.get()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /**
     * RecyclerView creates child views only once it is measured and laid out; without this,
     * getChildAt would return null. A 1080x1920 box fits the trend row and its comment rows.
     */
    static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /**
     * The waited row count must match the seeded data, which is 1 for a bare trend plus 1 per
     * comment; otherwise the wait never ends.
     */
    TrendCommentFragment open(Intent started, int rows) throws InterruptedException {
        controller = Robolectric.buildActivity(TrendDetailActivity.class, started).setup().visible();
        TrendCommentFragment page = fragment(controller, TrendCommentFragment.class);
        waitFor(() -> page.detailAdapter.getData().size() == rows);
        return page;
    }

    /**
     * Routing only records the started intent; the test takes that intent and builds the activity
     * itself.
     */
    TrendCommentFragment openByRoute(long trendId, int rows) throws InterruptedException {
        AppRouter.navigateRoute("/trend/trend_detail", BundleFactory.withId(trendId));
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), rows);
    }

    /** Types text into the page's comment input and sends it; answers the input dialog. */
    static DialogFragment comment(TrendCommentFragment page, String text) {
        // The tap adds CommentInputDialog as a child fragment tagged with its class name; the idle
        // lets that transaction commit so the lookup finds it.
        page.commentView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment input = (DialogFragment) page.getChildFragmentManager().findFragmentByTag(CommentInputDialog.class.getName());
        ((EditText) input.getView().findViewById(R.id.et_comment)).setText(text);
        input.getView().findViewById(R.id.tv_send).performClick();
        // The dialog is returned so a caller can check whether it closed after sending.
        return input;
    }

    /** Long-presses the row and taps the menu's item (0 blocks the commenter, 1 deletes the comment). */
    static void commentMenu(TrendCommentFragment page, int row, int item) {
        // The long-press shows the menu dialog; the idle is needed before its item list can be
        // read.
        laidOut(page.recyclerView).getChildAt(row).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_content)).getChildAt(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        // controller stays null when a test fails before opening the page.
        if (controller != null) controller.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void aTrendFromTheListIsCommentedAndTheOwnCommentDeleted() throws Exception {
        signInAnn();
        TrendApi.post(server.store, bob, "hello", 0, new JsonArray());
        // The list page is reached as a user would, through its scheme link.
        SchemeRouter.handleUri("wlmaybe://trend/recommend", null);
        ActivityController<TrendRecommendActivity> list = Robolectric.buildActivity(TrendRecommendActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        TrendListFragment trends = fragment(list, TrendListFragment.class);
        waitFor(() -> !trends.adapter.getData().isEmpty());
        // Tapping the first row's cs_root starts the detail page for that trend.
        laidOut(trends.recyclerView).getChildAt(0).findViewById(R.id.cs_root).performClick();
        TrendCommentFragment page = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 1);
        // The list is destroyed only after the detail page is built from the intent the list
        // started.
        list.pause().stop().destroy();
        assertEquals(View.VISIBLE, page.commentView.getVisibility());

        // Surrounding spaces test trimming: the stored comment must be "nice".
        comment(page, " nice ");
        waitFor(() -> page.detailAdapter.getData().size() == 2);
        assertEquals("nice", ((TrendCommentBean) page.detailAdapter.getData().get(1)).content);
        // The trend's comment_count must rise with the new row, not only the adapter.
        assertEquals(1, page.trend.comment_count);
        assertEquals(1, TrendApi.comments(server.store).size());

        // Row 1 is Ann's own comment; menu item 1 deletes it, and the store must then be empty
        // too.
        commentMenu(page, 1, 1);
        waitFor(() -> page.detailAdapter.getData().size() == 1);
        assertTrue(TrendApi.comments(server.store).isEmpty());
    }

    @Test
    public void aBlankCommentIsNotSentAndAnothersCommentStays() throws Exception {
        signInAnn();
        long trend = TrendApi.post(server.store, bob, "hello", 0, new JsonArray()).get("id").getAsLong();
        TrendApi.comment(server.store, bob, trend, "mine", 0, 0);
        TrendCommentFragment page = openByRoute(trend, 2);

        // Whitespace-only text must not be sent, so the input dialog stays added and the test
        // dismisses it itself.
        DialogFragment input = comment(page, "   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(input.isAdded());
        input.dismiss();

        commentMenu(page, 1, 1);
        // Row 1 is Bob's comment; Ann's delete must be refused with a toast, leaving both the
        // adapter rows and the store unchanged.
        waitFor(() -> "不能删除别人的评论".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("不能删除别人的评论", ShadowToast.getTextOfLatestToast());
        assertEquals(2, page.detailAdapter.getData().size());
        assertEquals(1, TrendApi.comments(server.store).size());
    }

    @Test
    public void theOwnerBlocksACommenterAndDeletesTheTrend() throws Exception {
        // Ann owns the trend here, which gives her menu the block and delete actions.
        long ann = signInAnn();
        long trend = TrendApi.post(server.store, ann, "mine", 0, new JsonArray()).get("id").getAsLong();
        TrendApi.comment(server.store, bob, trend, "hi", 0, 0);
        TrendCommentFragment page = openByRoute(trend, 2);

        // Menu item 0 blocks Bob, the commenter, once the confirm dialog's button is tapped.
        commentMenu(page, 1, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> BlockApi.blocked(server.store, ann).containsKey(bob));
        assertTrue(BlockApi.blocked(server.store, ann).containsKey(bob));

        // Row 0's iv_more opens the trend's own menu; its item 0 deletes the trend and closes the
        // page.
        laidOut(page.recyclerView).getChildAt(0).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_content)).getChildAt(0).performClick();
        waitFor(() -> page.getActivity().isFinishing());
        assertTrue(page.getActivity().isFinishing());
        assertTrue(TrendApi.trends(server.store).isEmpty());
    }
}
