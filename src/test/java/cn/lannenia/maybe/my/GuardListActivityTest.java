/*
 * Builds a two-gift catalogue and signs in as one user. It then records gifts from three senders:
 * two to a second user and one to the signed-in user. Opening the second user's guard list through
 * the router, the test waits until the fragment holds exactly two guards. It then checks their
 * order and intimacy values, the first-place nick, a screenshot and the header views. The gifts go
 * straight into GiftApi's received map, so no gift-sending screen is involved.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.GuardItemBean;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.GiftApi;
import testing.LocalApi;
import testing.Screen;

/**
 * A user's guard list (AppRouter.openGuardList, as the guard dialog opens it) ranks that user's gift
 * givers by the diamonds their gifts were worth, the first on the podium.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GuardListActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Appends one gift record, made of the sender's uid, gift id and count, to the recipient's
     * list. computeIfAbsent creates the list on the first gift, so several gifts to one user
     * accumulate in order.
     */
    private static void gave(ApiServer server, JsonObject from, long to, long giftId, int count) {
        JsonObject entry = new JsonObject();
        entry.add("from", from.get("uid"));
        entry.addProperty("gift_id", giftId);
        entry.addProperty("gift_num", count);
        GiftApi.received(server.store).computeIfAbsent(to, key -> new ArrayList<>()).add(entry);
    }

    @Test
    public void theGuardsOfTheUserAskedForAreRankedByTheirGifts() throws Exception {
        ApiServer server = LocalApi.fresh();
        // The last argument is the worth that the ranking multiplies by the count: Bob's 3 Roses
        // give 3 × 10 = 30 and Cat's 1 Car gives 1 × 100 = 100, so Cat ranks first.
        GiftApi.addGift(server.store, 1, "Rose", 10);
        GiftApi.addGift(server.store, 2, "Car", 100);
        JsonObject me = server.store.login(server.store.addUser("13800000008", "Ann", 2));
        UserSession.saveAccount(JsonUtils.fromJson(me.toString(), AccountInfo.class), true);
        long star = server.store.addUser("13800000009", "Dan", 2).get("uid").getAsLong();
        gave(server, server.store.addUser("13800000010", "Bob", 1), star, 1, 3);
        gave(server, server.store.addUser("13800000011", "Cat", 1), star, 2, 1);
        // Eve's gift goes to the signed-in user, not to the user asked for, so it must not appear;
        // waiting for exactly two guards checks that.
        gave(server, server.store.addUser("13800000012", "Eve", 1), me.get("uid").getAsLong(), 2, 5);
        Application app = RuntimeEnvironment.getApplication();

        AppRouter.openGuardList(star);
        ActivityController<GuardListActivity> controller =
                Robolectric.buildActivity(GuardListActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        // A one-element array lets the polling lambda store the fragment, since a lambda can only
        // capture effectively final locals.
        GuardListFragment[] page = {null};
        // The fragment list is rescanned on every poll because the guard fragment may attach only
        // after setup returns.
        waitFor(() -> {
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof GuardListFragment) page[0] = (GuardListFragment) f;
            }
            return page[0] != null && page[0].getDataList().size() == 2;
        });
        List<String> ranked = new ArrayList<>();
        for (GuardItemBean guard : page[0].getDataList()) ranked.add(guard.getNick() + " " + guard.getIntimacy());
        assertEquals(List.of("Cat 100", "Bob 30"), ranked);
        page[0].getRecyclerView().measure(0, 0);
        page[0].getRecyclerView().layout(0, 0, 1080, 1920);
        // findViewById searches the list's laid-out children, so this finds the first-place nick
        // only after the layout above.
        TextView first = page[0].getRecyclerView().findViewById(R.id.tv_nick_no1);
        assertEquals("Cat", first.getText().toString());
        page[0].getRecyclerView().requestLayout();
        Screen.save(Screen.layOut(controller.get()), "guard_list");
        // The header views are looked up in the fragment's own root view, not in the activity's
        // window.
        Screen.assertUsable(page[0].requireView(), R.id.ivBack, R.id.tv_title, R.id.tv_help, R.id.iv_avatar_no1, R.id.tv_nick_no1,
                R.id.iv_avatar_no2, R.id.tv_nick_no2);
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
