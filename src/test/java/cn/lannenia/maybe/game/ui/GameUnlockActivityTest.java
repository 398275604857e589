/*
 * Checks the unlock page that the game-world link opens while the world is locked. login seeds how
 * much of the material 木头 the unlock needs (3) and how much the user owns. enter follows the link
 * to the unlock page and waits for its material list. With enough material, the unlock spends the
 * needed amount, marks the session unlocked, and starts the main activity. The same link then
 * starts the game activity, and the game launch hands back the link's query parameters as JSON.
 * With too little material, the unlock is refused with a toast, and the page, the flag and the
 * stock stay as they were.
 */
package cn.lannenia.maybe.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.GameActivity;
import cn.lannenia.maybe.bean.AccountInfo;

import com.company.product.IUnityCallback;
import com.company.product.UnityCallAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer;
import stub.api.QyGameApi;
import testing.LocalApi;
import testing.Screen;

/** Entering the game world while it is locked opens the unlock page; unlocking spends the materials, and the game then opens with the link's parameters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GameUnlockActivityTest {
    /**
     * Signs in Bob and sets 木头 to 3 needed and the given amount owned. It returns Bob's uid so the
     * test can read his stock afterwards.
     */
    private static long login(ApiServer server, int wood) {
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser("13800000001", "Bob", 1)).toString(), AccountInfo.class), true);
        QyGameApi.needs(server.store).put("木头", 3);
        QyGameApi.owned(server.store, UserSession.getUid()).put("木头", wood);
        return UserSession.getUid();
    }

    /**
     * Follows the game-world link and builds the activity it starts, which is the unlock page
     * while the session is locked. The page is treated as ready once its material list has at
     * least one item.
     */
    private static ActivityController<GameUnlockActivity> enter() throws InterruptedException {
        // The query values game_type=2 and target_game_uid=77 come back later as the game's launch
        // parameters.
        SchemeRouter.handleUri("wlmaybe://game/into/qyworld?game_type=2&target_game_uid=77", null);
        ActivityController<GameUnlockActivity> controller = Robolectric.buildActivity(GameUnlockActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RecyclerView materials = controller.get().findViewById(R.id.recycler_view);
        idleUntil(() -> materials.getAdapter() != null && materials.getAdapter().getItemCount() > 0);
        return controller;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void unlockingSpendsTheMaterialsAndTheGameThenOpens() throws Exception {
        ApiServer server = LocalApi.fresh();
        long uid = login(server, 5);
        // 5 owned against 3 needed is enough for the unlock.
        ActivityController<GameUnlockActivity> controller = enter();
        // The tip text is the page's prompt to collect the materials before unlocking.
        assertEquals("集齐材料即可解锁", ((TextView) controller.get().findViewById(R.id.unlock_tip_txt)).getText().toString());
        android.view.View page = Screen.layOut(controller.get());
        Screen.save(page, "game_unlock");
        Screen.assertUsable(page, R.id.close_view, R.id.unlock_tip_txt, R.id.unlock_btn_img);
        Screen.assertUsable(((RecyclerView) page.findViewById(R.id.recycler_view)).getChildAt(0), R.id.material_img, R.id.material_name_txt);

        // Unlocking spends 3 of the 5 owned, so the store must hold 2 afterwards.
        controller.get().findViewById(R.id.unlock_btn_img).performClick();
        // The page finishes only after the unlock request succeeds.
        idleUntil(() -> controller.get().isFinishing());
        assertTrue(controller.get().isFinishing());
        assertEquals(2, (int) QyGameApi.owned(server.store, uid).get("木头"));
        assertTrue(UserSession.isQyUnlocked());
        // After a successful unlock the main activity is the next one started.
        assertEquals("cn.lannenia.maybe.main.MainActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();

        // With the session now unlocked, the same link starts the game activity instead of the
        // unlock page.
        SchemeRouter.handleUri("wlmaybe://game/into/qyworld?game_type=2&target_game_uid=77", null);
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GameActivity> gameController = Robolectric.buildActivity(GameActivity.class, game).setup();
        List<String> launched = new ArrayList<>();
        // GameLaunch reports the launch parameters through OnSuccess. The test records them, and
        // an empty OnFailure leaves the list empty, so get(0) would then fail.
        UnityCallAndroid.Instance().GameLaunch(new IUnityCallback() {
            public void OnSuccess(String params) {
                launched.add(params);
            }

            public void OnFailure(String params) {
            }
        });
        // The query values come back as JSON numbers, not strings.
        assertEquals("{\"game_type\":2,\"target_game_uid\":77}", launched.get(0));
        gameController.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void shortOfAMaterialTheUnlockIsRefusedAndThePageStays() throws Exception {
        ApiServer server = LocalApi.fresh();
        // 1 owned is below the 3 needed, so the unlock must be refused.
        long uid = login(server, 1);
        ActivityController<GameUnlockActivity> controller = enter();

        controller.get().findViewById(R.id.unlock_btn_img).performClick();
        // The refusal arrives as the toast 木头不足 after the request returns. Then the page stays
        // open, the session stays locked and the stock is still 1.
        idleUntil(() -> "木头不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("木头不足", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
        assertFalse(UserSession.isQyUnlocked());
        assertEquals(1, (int) QyGameApi.owned(server.store, uid).get("木头"));
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
