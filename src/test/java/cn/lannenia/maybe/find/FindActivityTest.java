/*
 * Checks the video-dating page, which picks its list by the signed-in user's sex. A woman (sex 0)
 * gets FindFragment with the men as a grid, and sends a voice invitation from one man's row. A man
 * (sex 1) gets DateFragment with the women as cards and a count of the invitations sent to him.
 * With no women in the store he sees the empty view. Each case seeds a fresh local store, logs in
 * through login, and opens the page through show. It finds the list with list, and reads rows
 * through row, which skips the adapter's header views.
 */
package cn.lannenia.maybe.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import app.base.fragment.BaseListFragment;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.api.ApiServer;
import stub.api.FindApi;
import testing.LocalApi;
import testing.Screen;

/** The video-dating link (wlmaybe://video/dating): a woman gets a grid of the men and invites one, a man a card stack of the women and the count of his invitations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class FindActivityTest {
    /**
     * Signs in a user of the given sex and opens the page. It suits the cases where nothing must
     * be seeded between logging in and showing.
     */
    private static ActivityController<FindActivity> open(ApiServer server, int sex) {
        login(server, sex);
        return show();
    }

    /**
     * Adds a user with phone 13800000001 named Me and saves the logged-in account as the session.
     * It returns the uid the session now holds. Each test calls it once per fresh store.
     */
    private static long login(ApiServer server, int sex) {
        JsonObject account = server.store.login(server.store.addUser("13800000001", "Me", sex));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        return UserSession.getUid();
    }

    /**
     * Handles the dating link and builds the activity from the intent it started. A session must
     * already be saved, because the page chooses its fragment by the user's sex.
     */
    private static ActivityController<FindActivity> show() {
        SchemeRouter.handleUri("wlmaybe://video/dating", null);
        return Robolectric.buildActivity(FindActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
    }

    /**
     * Returns the first BaseListFragment in the activity, or null when none is attached. Callers
     * check its concrete type to tell the woman's grid from the man's cards.
     */
    private static BaseListFragment<?, ?> list(ActivityController<FindActivity> controller) {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseListFragment) return (BaseListFragment<?, ?>) fragment;
        }
        return null;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /** The row of a person: the grid has the banner header before them. */
    private static View row(RecyclerView rows, int index) {
        // Laying out the list first makes the view holders exist for
        // findViewHolderForAdapterPosition.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The adapter puts its header views before the people. The person at index i therefore
        // sits at adapter position headers + i; with one banner header, Tom at index 0 is at
        // position 1.
        int headers = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getHeaderLayoutCount();
        return rows.findViewHolderForAdapterPosition(headers + index).itemView;
    }

    private static String name(RecyclerView rows, int index) {
        return ((TextView) row(rows, index).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void aWomanSeesTheMenAndInvitesOneToAVoiceCall() throws Exception {
        ApiServer server = LocalApi.fresh();
        // Tom and Sam are men and Amy is a woman. The woman who logs in should see only the two
        // men, Tom first and Sam second.
        long tom = server.store.addUser("13800000002", "Tom", 1).get("uid").getAsLong();
        server.store.addUser("13800000003", "Sam", 1);
        server.store.addUser("13800000004", "Amy", 0);
        ActivityController<FindActivity> controller = open(server, 0);
        BaseListFragment<?, ?> page = list(controller);
        assertTrue(page instanceof FindFragment);
        // The grid fills after the page is shown, so the test waits for exactly the two men.
        idleUntil(() -> page.adapter.getData().size() == 2);
        assertEquals("Tom", name(page.recyclerView, 0));
        assertEquals("Sam", name(page.recyclerView, 1));
        View first = row(page.recyclerView, 0);
        // Marks the list for a fresh layout before the whole activity is laid out again for the
        // screenshot.
        page.recyclerView.requestLayout();
        Screen.save(Screen.layOut(controller.get()), "find");
        Screen.assertUsable(page.requireView(), R.id.btn_back, R.id.tvTitle, R.id.ivChatSetting, R.id.iv_refresh);
        Screen.assertUsable(first, R.id.ivPhoto, R.id.tvName, R.id.ivAction);

        // The action button of Tom's row opens a popup of options. The popup's second child is the
        // choice that leads to the invitation dialog, and the stored VOICE type below confirms
        // which kind it sends.
        row(page.recyclerView, 0).findViewById(R.id.ivAction).performClick();
        LinearLayout options = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.getChildAt(1).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        // The dialog is laid out before its close button, text field and send button are checked
        // for usability.
        Screen.assertUsable(Screen.layOut(invite), R.id.ivClose, R.id.etContent, R.id.tvInvite);
        ((EditText) invite.findViewById(R.id.etContent)).setText("来聊聊？");
        invite.findViewById(R.id.tvInvite).performClick();
        // The success toast shows only after the invitation request returns. After it, the store
        // holds what was sent.
        idleUntil(() -> "发送邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发送邀请成功", ShadowToast.getTextOfLatestToast());
        // The first stored invitation must target Tom, have type VIDEO swapped for VOICE as
        // chosen, and carry the text typed into the dialog.
        JsonObject sent = FindApi.invitations(server.store).get(0);
        assertEquals(tom, sent.get("target_uid").getAsLong());
        assertEquals("VOICE", sent.get("type").getAsString());
        assertEquals("来聊聊？", sent.get("content").getAsString());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void aManGetsTheWomenAsCardsWithTheirInvitationsOrAnEmptyStack() throws Exception {
        ApiServer server = LocalApi.fresh();
        long amy = server.store.addUser("13800000004", "Amy", 0).get("uid").getAsLong();
        // The invitation is built by hand: Amy invites the man to a VIDEO call. login runs inside
        // the target_uid argument, so the man exists and is signed in before show opens the page.
        JsonObject invitation = new JsonObject();
        invitation.addProperty("uid", amy);
        invitation.addProperty("target_uid", login(server, 1));
        invitation.addProperty("type", "VIDEO");
        FindApi.invitations(server.store).add(invitation);
        ActivityController<FindActivity> controller = show();
        BaseListFragment<?, ?> page = list(controller);
        // A man's session gets the card-stack fragment rather than the grid.
        assertTrue(page instanceof DateFragment);
        TextView invited = controller.get().findViewById(R.id.tv_video_invite_count);
        // The card list and the invitation count are both filled after the page is shown. The wait
        // covers both before either is checked.
        idleUntil(() -> page.adapter.getData().size() == 1 && invited.getText().length() > 0);
        assertEquals("Amy", name(page.recyclerView, 0));
        // The single invitation seeded above makes the count read 1.
        assertEquals("1", invited.getText().toString());
        View card = row(page.recyclerView, 0);
        page.recyclerView.requestLayout();
        Screen.save(Screen.layOut(controller.get()), "date");
        Screen.assertUsable(page.requireView(), R.id.btn_back, R.id.tvTitle, R.id.iv_video_invite_avatar, R.id.tv_video_invite_count);
        // Checks the card's controls; the button row above is checked on the whole fragment view.
        Screen.assertUsable(card, R.id.ivPhoto, R.id.tvName, R.id.tv_action);
        controller.pause().stop().destroy();
        UserSession.signOut();

        // A second fresh store holds no women, so the man's stack stays empty. The wait uses the
        // fragment's loading flag, because there is no data to wait for.
        server = LocalApi.fresh();
        controller = open(server, 1);
        View empty = controller.get().findViewById(R.id.empty_view);
        BaseListFragment<?, ?> none = list(controller);
        idleUntil(() -> !none.loading);
        // The empty view shows once loading ends with no rows.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, none.adapter.getData().size());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
