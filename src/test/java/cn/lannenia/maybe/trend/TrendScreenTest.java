/*
 * Lays out the trend detail page, its comment input dialog, the publish page and the media picker
 * on a fixed 360x740dp xxhdpi screen with native graphics. It saves screenshots of the two pages
 * and runs Screen.assertUsable over the controls and fields each job uses. The pages open one
 * after another; the controller field always holds the page in use, so close() destroys the last
 * page and each earlier one is destroyed by hand.
 */
package cn.lannenia.maybe.trend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.dialog.CommentInputDialog;
import app.json.JsonUtils;
import app.media.grid.TrendCommentFragment;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.trend.ui.TrendPostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.TrendApi;
import testing.LocalApi;
import testing.Screen;

/** A trend's detail page and the publish page with its media picker, drawn as a person sees them: the controls each job taps, the fields and the rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class TrendScreenTest {
    /**
     * A fresh store per test instance, seeded in the test with Bob's trend and comment.
     */
    final ApiServer server = LocalApi.fresh();
    ActivityController<?> controller;

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void theDetailAndPublishPagesCanBeUsed() throws Exception {
        long bob = server.store.addUser("13800000003", "Bob", 1).getAsJsonObject("user_info").get("uid").getAsLong();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        long trend = TrendApi.post(server.store, bob, "hello", 0, new JsonArray()).get("id").getAsLong();
        TrendApi.comment(server.store, bob, trend, "nice", 0, 0);

        // The detail link carries the trend's id as the trend_id query parameter.
        SchemeRouter.handleUri("wlmaybe://trend/detail?trend_id=" + trend, null);
        controller = Robolectric.buildActivity(TrendDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        TrendCommentFragment page = TrendDetailActivityTest.fragment(controller, TrendCommentFragment.class);
        // Two rows, the trend and Bob's comment, show the page has loaded before it is drawn.
        TrendDetailActivityTest.waitFor(() -> page.detailAdapter.getData().size() == 2);
        View decor = Screen.layOut(controller.get());
        Screen.save(decor, "trend_detail");
        RecyclerView rows = decor.findViewById(R.id.rv_list);
        // Child 0 is the trend row and child 1 the comment row, matching the adapter order.
        View trendRow = rows.getChildAt(0);
        View commentRow = rows.getChildAt(1);
        Screen.assertUsable(decor, R.id.btn_back, R.id.tv_title, R.id.tv_comment);
        Screen.assertUsable(trendRow, R.id.avatar_view, R.id.tv_name, R.id.tv_content, R.id.iv_more, R.id.cs_praise,
                R.id.tv_praise_count, R.id.tv_comment_count);
        Screen.assertUsable(commentRow, R.id.iv_avatar, R.id.tv_name, R.id.tv_content);
        page.commentView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The input dialog is found by the class-name tag it is added under after the tap and
        // idle.
        Dialog input = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag(CommentInputDialog.class.getName())).getDialog();
        Screen.assertUsable(Screen.layOut(input), R.id.et_comment, R.id.tv_send);
        input.dismiss();
        // The field is about to be reused for the publish page, so this activity must be destroyed
        // here; close() would reach only the last one.
        controller.pause().stop().destroy();

        SchemeRouter.handleUri("wlmaybe://trend/post", null);
        controller = Robolectric.buildActivity(TrendPostActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        decor = Screen.layOut(controller.get());
        Screen.save(decor, "trend_post");
        RecyclerView grid = decor.findViewById(R.id.trend_image_recycler_view);
        Screen.assertUsable(decor, R.id.btn_back, R.id.trend_content_edit, R.id.trend_count_txt, R.id.trend_post_txt);
        // With no media chosen yet, the image grid's first cell is the add tile.
        Screen.assertUsable(grid.getChildAt(0), R.id.iv_add);

        grid.getChildAt(0).findViewById(R.id.iv_add).performClick();
        // Tapping the add tile starts the picker; it is built from that intent and kept outside
        // the controller field.
        ActivityController<SelectVideoAndPhotoActivity> picker = Robolectric.buildActivity(SelectVideoAndPhotoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        try {
            Screen.assertUsable(Screen.layOut(picker.get()), R.id.iv_close, R.id.tv_title, R.id.tv_photo, R.id.tv_video,
                    R.id.tv_select_video, R.id.fl_container);
        } finally {
            // The finally block destroys the picker even when a check fails, since close() does
            // not know about it.
            picker.pause().stop().destroy();
        }
    }
}
