/*
 * Opens one user's profile as a second, signed-in user and checks its controls and gift wall under
 * Robolectric. The store is seeded with two gifts and one received record of three of the first
 * gift, sent by the viewer to the profile's owner. Clicking the wall's count starts the gift wall
 * activity, whose list fragment is found nested inside a tab fragment; clicking its second gift
 * opens a confirm dialog. Nested finally blocks destroy the gift wall page, then the profile page,
 * and sign out even if an assertion fails.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.userprofile.GiftListFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.api.GiftApi;
import stub.im.ImServer;
import testing.LocalApi;
import testing.Screen;

/**
 * Amy's profile as Ben sees it on a phone's screen: her name and ID, the like, chat and call buttons, her gift
 * wall's gifts, and the gift wall page its count opens, whose gift asks to confirm the giving.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ProfileScreenTest {

    /**
     * Polls through the shared testing.Wait helper until the condition holds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aProfileShowsItsUserGiftWallAndButtons() throws Exception {
        // Resets the IM stub as well as the API store before the profile opens.
        ImServer.reset();
        ApiServer server = LocalApi.fresh();
        long amy = server.store.addUser("13800000041", "Amy", 0).get("uid").getAsLong();
        JsonObject account = server.store.login(server.store.addUser("13800000042", "Ben", 1));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        // Gives the viewer's stored user an avatar and an avatar decoration.
        CallsApi.user(server.store, UserSession.getUid()).addProperty("avatar", "http://img/ben.png");
        CallsApi.user(server.store, UserSession.getUid()).addProperty("avatar_dress", "http://img/crown.png");
        GiftApi.addGift(server.store, 1, "Rose", 1);
        GiftApi.addGift(server.store, 2, "Car", 100);
        // A received-gift record: three of gift 1, sent by the viewer.
        JsonObject rose = new JsonObject();
        rose.addProperty("from", UserSession.getUid());
        rose.addProperty("gift_id", 1);
        rose.addProperty("gift_num", 3);
        // Appended to the profile owner's received list, which is created first if absent.
        GiftApi.received(server.store).computeIfAbsent(amy, key -> new ArrayList<>()).add(rose);
        Application app = RuntimeEnvironment.getApplication();

        // Routes to the profile owner's page; the intent it starts is built into the activity
        // below.
        AppRouter.openMyInfo(amy);
        ActivityController<UserNewProfileActivity> controller = Robolectric.buildActivity(
                UserNewProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        UserNewProfileActivity page = controller.get();
        // Waits until the profile has loaded and the gift wall count view can be found before
        // laying out.
        await(() -> page.getProfile() != null && page.findViewById(R.id.tv_gift_wall_count) != null);
        View decor = Screen.layOut(page);
        RecyclerView wall = decor.findViewById(R.id.rv_gift_wall);
        try {
            Screen.assertUsable(decor, R.id.iv_back, R.id.iv_more, R.id.avatar_iv, R.id.nick_tv, R.id.maybe_id_tv,
                    R.id.tv_gift_wall_count, R.id.rv_gift_wall, R.id.iv_like, R.id.ll_chat_or_pick_up,
                    R.id.iv_chat_video, R.id.iv_chat_audio, R.id.guard_cs);
            // The wall's first two cells must both be usable.
            Screen.assertUsable(wall.getChildAt(0), wall.getChildAt(1));

            decor.findViewById(R.id.tv_gift_wall_count).performClick();
            ActivityController<GiftWallActivity> wallPage = Robolectric.buildActivity(
                    GiftWallActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
            RecyclerView[] list = new RecyclerView[1];
            // The gift list sits as a child of a tab fragment, so the search goes one level into
            // each tab's child fragments and ends once a list with exactly two items is found.
            await(() -> {
                for (Fragment tab : wallPage.get().getSupportFragmentManager().getFragments()) {
                    for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                        if (child instanceof GiftListFragment) list[0] = ((GiftListFragment) child).getRecyclerView();
                    }
                }
                return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 2;
            });
            View wallDecor = Screen.layOut(wallPage.get());
            try {
                Screen.assertUsable(wallDecor, R.id.iv_avatar, R.id.tv_nick, R.id.tv_light, R.id.tv_gift_show_wall,
                        R.id.tv_gift_suit);
                Screen.assertUsable(list[0].getChildAt(0), list[0].getChildAt(1));

                // Clicks the second gift; the latest dialog must then offer confirm and cancel.
                list[0].getChildAt(1).performClick();
                Dialog give = ShadowDialog.getLatestDialog();
                Screen.assertUsable(Screen.layOut(give), R.id.tv_confirm, R.id.tv_cancel);
                give.dismiss();
            } finally {
                wallPage.pause().stop().destroy();
            }
        } finally {
            controller.pause().stop().destroy();
            UserSession.signOut();
        }
    }
}
