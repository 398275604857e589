/*
 * Covers two dialogs that share the et_invite_code field and the tv_confirm button. One is the
 * make-friends tab's user search by the server-given maybe_id, and the other is filling in another
 * user's invite code from an item in the Mine tab's module list. start signs a store user in,
 * builds MainActivity and idles the looper, while enter types into the latest dialog and confirms.
 * A refusal is checked by its toast and by the dialog staying open. A success is checked by the
 * dialog closing and then by the profile activity started or by inviter_uid written into the
 * user's JSON.
 */
package cn.lannenia.maybe.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.feature.mine.MineFragment;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.makefriends.MakeFriendsFragment;
import cn.lannenia.maybe.my.UserNewProfileActivity;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.After;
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

import stub.api.ApiServer;
import stub.api.MineTabApi;
import testing.LocalApi;
import testing.Screen;

/** A user found by the ID the server gives, from the make-friends tab's search; another user's invite code, filled in from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class UserCodesTest {
    final ApiServer api = LocalApi.fresh();
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> main;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Takes the full addUser answer, which the caller may change first, as with search_user_auth.
     * It logs that answer in, saves the account, and returns its user_info for later checks
     * against fields the store writes.
     */
    JsonObject start(JsonObject me) {
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(me).toString(), AccountInfo.class), true);
        AppPrefs.markPrivacyAgreed();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return me.getAsJsonObject("user_info");
    }

    @After
    public void close() {
        main.pause().stop().destroy();
        UserSession.signOut();
    }

    /** Types the text into the shown dialog's field and confirms. */
    static Dialog enter(String text) {
        // Works on whichever dialog was shown last, so it must be called after the dialog is open;
        // calling it twice on the same open dialog retypes the same field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_invite_code)).setText(text);
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }

    @Test
    public void aSearchByIdOpensTheProfileAndAnUnknownIdIsRefused() throws Exception {
        JsonObject bob = api.store.addUser("13800004412", "Bob", 0).getAsJsonObject("user_info");
        JsonObject me = api.store.addUser("13800004411", "Me", 1);
        // Set before login, so the account that is saved carries the search permission that makes
        // the search icon visible.
        me.getAsJsonObject("user_info").addProperty("search_user_auth", 1);
        start(me);
        MakeFriendsFragment friends = (MakeFriendsFragment) main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.FragmentTags.MAKE_FRIENDS);
        View search = MakeFriendsFragment.binding(friends).searchUserImg;
        assertEquals(View.VISIBLE, search.getVisibility());

        search.performClick();
        // 99999999 belongs to no user here, so the toast "用户不存在" is expected and the dialog stays
        // open.
        Dialog dialog = enter("99999999");
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // Empties the queue of started activities, so the next one read is the activity that the
        // successful search starts.
        shadowOf(app).clearNextStartedActivities();
        // Goes into the same, still-open dialog, because it is still the latest one shown.
        enter(bob.get("maybe_id").getAsString());
        waitFor(() -> !dialog.isShowing());
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UserNewProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.get("uid").getAsLong(), profile.getLongExtra("uid", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void anInviteCodeIsTakenOnce() throws Exception {
        JsonObject bob = api.store.addUser("13800004414", "Bob", 1).getAsJsonObject("user_info");
        // A FILL_INVITE_CODE item is added to the store's Mine tab config before sign-in, so the
        // Mine tab lists it.
        JsonObject item = new JsonObject();
        item.addProperty("type", "FILL_INVITE_CODE");
        item.addProperty("title", "Invite code");
        item.addProperty("url", "");
        MineTabApi.config(api.store).getAsJsonArray("items").add(item);
        JsonObject me = start(api.store.addUser("13800004413", "Me", 1));
        main.get().findViewById(R.id.cs_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((MineFragment) main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.FragmentTags.MINE)).binding.rvList;
        // The list fills in asynchronously, so the test waits until it has more than two items
        // before laying it out.
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        list.measure(0, 0);
        // An 8000 px height lets every row be laid out, including the one that holds the nested
        // module list.
        list.layout(0, 0, 1080, 8000);
        RecyclerView modules = null;
        // Searches every laid-out row for the nested module list; if several rows hold one, the
        // last match is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.rv_mine_tab_list) != null) modules = list.getChildAt(i).findViewById(R.id.rv_mine_tab_list);
        }
        modules.measure(0, 0);
        modules.layout(0, 0, 1080, 400);
        // The test takes position 1 of the module list as the invite-code item it added.
        View fill = modules.getChildAt(1);

        fill.performClick();
        View card = Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.save(card, "invite_code");
        Screen.assertUsable(card, R.id.et_invite_code);
        Dialog dialog = enter(bob.get("invite_code").getAsString());
        waitFor(() -> !dialog.isShowing());
        // A successful fill makes the store write Bob's uid as inviter_uid into the user's JSON.
        assertEquals(bob.get("uid"), me.get("inviter_uid"));
        // Filling the same code a second time should be refused with "已填写过邀请码", leaving the dialog
        // open.
        fill.performClick();
        Dialog again = enter(bob.get("invite_code").getAsString());
        waitFor(() -> "已填写过邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isShowing());
    }
}
