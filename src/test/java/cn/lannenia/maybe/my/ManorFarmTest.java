/*
 * Signs in as Ann, with a second user Bob, against a fresh API stub. It drives the manor page
 * through three flows: planting a seed and gathering it once ripe, visiting Bob's ripe land to
 * steal from it, and reading the funds ranking flipper. Each test shapes the stub's plant and
 * manor data before calling openMyManor, which builds the activity on its first call and
 * re-delivers the router intent after that. The shared page field is destroyed in close(), so each
 * test must open the manor at least once.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ManorPlantDialog;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.userprofile.StealListFragment;

import androidx.fragment.app.Fragment;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;
import stub.api.ManorFarmApi;
import stub.api.ManorHomeApi;
import testing.LocalApi;

/** The manor as the Mine tab's manor row opens it: planting and gathering, stealing, and the rank flipper. */
@RunWith(RobolectricTestRunner.class)
public class ManorFarmTest {
    private ApiServer server;
    private long me;
    private long bob;
    /**
     * The one activity of a test: openMyManor sets it once and reuses it, and close() destroys it.
     */
    private ActivityController<ManorActivity> page;

    @Before
    public void signIn() {
        server = LocalApi.fresh();
        bob = server.store.addUser("13800000071", "Bob", 1).get("uid").getAsLong();
        UserSession.saveAccount(JsonUtils.fromJson(
                server.store.login(server.store.addUser("13800000072", "Ann", 0)).toString(), AccountInfo.class), true);
        // The signed-in uid, used both to open the user's own manor and to read its record from
        // the stub.
        me = UserSession.getUid();
        // A user who has been through the manor's newbie guide before.
        AppPrefs.setManorGuideShown(true);
    }

    @After
    public void close() {
        page.pause().stop().destroy();
        UserSession.signOut();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Passes a 50 ms Duration to Wait.until, where the other test classes' helpers use its
        // default.
        testing.Wait.until(done, Duration.ofMillis(50));
    }

    private ManorActivity openMyManor() throws InterruptedException {
        AppRouter.openManor(me);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // On later calls newIntent reloads the same activity instead of building a second one.
        if (page == null) {
            // The page is laid out before the manor's answer comes, as on a device.
            synchronized (server.store) {
                page = Robolectric.buildActivity(ManorActivity.class, intent).setup().visible();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } else {
            page.newIntent(intent);
        }
        // Clearing the funds text first means the wait passes only once a fresh answer has filled
        // it, not on a value left from an earlier load.
        TextView funds = page.get().findViewById(R.id.funds_tv);
        funds.setText("");
        waitFor(() -> funds.length() > 0);
        return page.get();
    }

    private static String text(ManorActivity manor, int id) {
        return ((TextView) manor.findViewById(id)).getText().toString();
    }

    @Test
    public void aSeedPlantedGrowsByTheClockAndIsGatheredIntoTheFunds() throws Exception {
        // Gives the first plant a grow time of 1, which the land shows as "1秒" once it is planted.
        ManorFarmApi.plants(server.store).get(0).addProperty("plant_grown_need_time", 1);
        ManorActivity manor = openMyManor();
        manor.findViewById(R.id.seeds_iv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ManorPlantDialog);
        Dialog seeds = ShadowDialog.getLatestDialog();
        RecyclerView list = seeds.findViewById(R.id.rv_list);
        // The seed dialog's list fills asynchronously; the stub is expected to offer three seeds.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        // Clicking the first seed's price plants it on the first land.
        list.getChildAt(0).findViewById(R.id.plant_price_tv).performClick();
        TextView landText = manor.getLandView(0).textTv;
        waitFor(() -> "1秒".contentEquals(landText.getText()));
        assertEquals("1秒", landText.getText().toString());

        // A real one-second sleep, so the one-second grow time passes on the wall clock before the
        // reload.
        Thread.sleep(1000);
        openMyManor();
        // The ripe land shows its harvest of 60 instead of a countdown. Gathering it moves 60 into
        // the funds, both on screen and in the stub's manor record, and the land then shows the
        // add-plant icon again.
        waitFor(() -> "60".contentEquals(landText.getText()));
        assertEquals("60", landText.getText().toString());
        manor.getLandView(0).plantIv.performClick();
        waitFor(() -> "60".equals(text(manor, R.id.funds_tv)));
        assertEquals("60", text(manor, R.id.funds_tv));
        assertEquals(View.VISIBLE, manor.getLandView(0).addPlantIv.getVisibility());
        assertEquals(60L, ManorHomeApi.manor(server.store, me).get("funds").getAsLong());
    }

    @Test
    public void aRipeLandOfAnotherManorIsStolenFromForEnergy() throws Exception {
        // A grow time of 0 makes Bob's planted land ripe at once.
        ManorFarmApi.plants(server.store).get(0).addProperty("plant_grown_need_time", 0);
        ManorFarmApi.plant(server.store, bob, 1, 1);
        ManorActivity manor = openMyManor();
        StealListFragment steal = null;
        for (Fragment f : manor.getSupportFragmentManager().getFragments()) {
            // Both flags false selects the steal list of other users, not the user's own list or
            // the group list.
            if (f instanceof StealListFragment && !f.requireArguments().getBoolean("STEAL_MY") && !f.requireArguments().getBoolean("IS_GROUP")) {
                steal = (StealListFragment) f;
            }
        }
        // Copied into an effectively final local so the lambdas below can read it.
        StealListFragment users = steal;
        waitFor(() -> users.getDataList().size() == 1);
        // show_hand marks the row of a user whose land can be stolen from.
        assertTrue(users.getDataList().get(0).getShow_hand());
        RecyclerView list = users.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        // Opening Bob's row switches to his manor; the way back, my_manor_iv, becomes visible only
        // there.
        list.getChildAt(0).performClick();
        waitFor(() -> manor.findViewById(R.id.my_manor_iv).getVisibility() == View.VISIBLE);
        // Bob's land shows 6, the amount one steal takes; afterwards his land keeps 54, and 6 + 54
        // = 60.
        assertEquals("6", manor.getLandView(0).textTv.getText().toString());
        manor.getLandView(0).plantIv.performClick();
        waitFor(() -> "6".equals(text(manor, R.id.collect_funds_tv)));
        assertEquals("6", text(manor, R.id.collect_funds_tv));

        // Back on the user's own manor, the 6 stolen shows as funds and energy reads 9/10.
        manor.findViewById(R.id.my_manor_iv).performClick();
        waitFor(() -> "6".equals(text(manor, R.id.funds_tv)));
        assertEquals("6", text(manor, R.id.funds_tv));
        assertEquals("9/10", text(manor, R.id.energy_tv));
        assertEquals(54L, ManorHomeApi.manor(server.store, bob).getAsJsonArray("land_list").get(0).getAsJsonObject().get("plant_funds").getAsLong());
    }

    @Test
    public void theRankFlipperShowsTheRichestManors() throws Exception {
        // Bob at 900 and Ann at 0 give two flipper entries, richest first, each formatted as
        // place, nick and funds.
        ManorHomeApi.manor(server.store, bob).addProperty("funds", 900);
        ManorActivity manor = openMyManor();
        ViewFlipper flipper = manor.findViewById(R.id.funds_rank_flipper);
        assertEquals(View.VISIBLE, flipper.getVisibility());
        assertEquals(2, flipper.getChildCount());
        assertEquals("第1名 Bob 900庄园币", ((TextView) flipper.getChildAt(0).findViewById(R.id.message_tv)).getText().toString());
        assertEquals("第2名 Ann 0庄园币", ((TextView) flipper.getChildAt(1).findViewById(R.id.message_tv)).getText().toString());
    }
}
