/*
 * Seeds the local API stub with one user who owns two cars, the first with an animation URL and
 * the second with an empty one. It then signs in as a second user and opens the owner's garage
 * through the router. The router's started intent is taken from the shadow application and
 * replayed into a Robolectric activity. The fragment's adapter fills asynchronously, so the test
 * polls until both cars arrive and then lays the list out by hand before reading its rows.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;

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
import stub.api.GarageApi;
import testing.LocalApi;
import testing.Screen;

/** Another user's garage (/me/garage, AppRouter.openGarage) lists that user's cars; a car without an animation has no preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GarageListActivityTest {
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void anotherUsersGarageListsTheirCars() throws Exception {
        ApiServer api = LocalApi.fresh();
        JsonObject owner = api.store.addUser("13800000051", "Amy", 0);
        long ownerUid = owner.get("uid").getAsLong();
        GarageApi.addCar(api.store, ownerUid, "Roadster", "http://img/roadster.png", "http://anim/roadster.svga");
        // The empty animation URL is what the second row's hidden preview is checked against
        // further down.
        GarageApi.addCar(api.store, ownerUid, "Bike", "http://img/bike.png", "");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.addUser("13800000052", "Bob", 1)).toString(), AccountInfo.class), true);

        // In Robolectric a started activity is only recorded, so the next statement fetches that
        // intent and builds the page from it.
        AppRouter.openGarage(ownerUid, 0);
        ActivityController<GarageListActivity> page = Robolectric.buildActivity(GarageListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertEquals("她的车库", page.get().mTvTitle.getText().toString());
        // Optional.get throws NoSuchElementException here if no GarageListFragment is attached
        // once setup has run.
        GarageListFragment fragment = (GarageListFragment) page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GarageListFragment).findFirst().get();
        waitFor(() -> fragment.adapter.getData().size() == 2);
        RecyclerView list = fragment.getRecyclerView();
        // The list has no row views until it is measured and laid out; measure(0, 0) is
        // unspecified in both directions, and the 1000 by 2000 px layout leaves room for both
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Adapter positions count header views first, so the first car sits at the header count,
        // for example position 1 when there is one header.
        View first = list.getLayoutManager().findViewByPosition(fragment.adapter.getHeaderLayoutCount());
        View second = list.getLayoutManager().findViewByPosition(fragment.adapter.getHeaderLayoutCount() + 1);
        assertEquals("Roadster", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_preview).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_preview).getVisibility());
        // Marks the hand-laid list dirty so that Screen.layOut lays it out again inside the whole
        // window.
        list.requestLayout();
        View decor = Screen.layOut(page.get());
        Screen.save(decor, "garage");
        Screen.assertUsable(decor, R.id.btn_back, R.id.tv_title);
        Screen.assertUsable(first, R.id.iv_car, R.id.tv_name, R.id.tv_preview);
        // Tearing down the activity and signing out keep this test's page and account from
        // reaching later tests.
        page.pause().stop().destroy();
        UserSession.signOut();
    }
}
