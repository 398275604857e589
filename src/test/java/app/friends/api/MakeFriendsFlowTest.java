/*
 * Hosts the make-friends tab in a themed activity and waits for its child flow page to load two
 * users from the API stub. It then drives the page with EventBus events, posted the way other
 * screens post them. The first test posts a flags event for one user and opens the chat from her
 * row, checking the chat intent's extras. The second serves an animated dress from a loopback HTTP
 * server held back by latches, so a picture dress event arrives while the animation is still
 * downloading. The row must end with the picture shown and the animation hidden.
 */
package app.friends.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.events.DurationFlagsPayload;
import app.events.IdTextPayload;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.MakeFriendsItemBean;
import cn.lannenia.maybe.makefriends.MakeFriendsFragment;

import com.opensource.svgaplayer.SVGACache;
import com.sun.net.httpserver.HttpServer;


import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import stub.api.ApiServer;
import testing.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class MakeFriendsFlowTest {
    /**
     * Each test instance gets its own server; both tests add the same two users to it.
     */
    final ApiServer api = LocalApi.fresh();

    /**
     * Blocks until the condition holds, using the shared wait helper.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /** The make-friends tab lists the flow's users; once one is picked up (the profile page's event), its row's action opens the single chat with this tab as its source. */
    @Test
    public void theFlowShowsItsUsersAndAPickedUpRowOpensTheChatWithItsSource() throws Exception {
        // Ann's uid is read from the user_info inside the added user's answer; Bob is added only
        // so the page has two rows.
        long ann = api.store.addUser("13800000001", "Ann", 0).getAsJsonObject("user_info").get("uid").getAsLong();
        api.store.addUser("13800000002", "Bob", 1);
        // The theme is set on the activity before setup, so the fragments inflate under the app
        // theme.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        MakeFriendsFragment tab = new MakeFriendsFragment();
        // commitNow attaches the tab synchronously, so its child fragments can be looked for right
        // away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // A one-slot array lets the lambda below keep the page it finds.
        MakeFriendsFlowFragment[] page = new MakeFriendsFlowFragment[1];
        // Polls the tab's child fragments until the flow page exists and its adapter holds both
        // users.
        waitFor(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof MakeFriendsFlowFragment) page[0] = (MakeFriendsFlowFragment) f;
            }
            return page[0] != null && page[0].adapter != null && page[0].adapter.getData().size() == 2;
        });
        assertNotNull(page[0]);
        List<String> nicks = new ArrayList<>();
        for (MakeFriendsItemBean item : page[0].adapter.getData()) nicks.add(item.getNick());
        assertEquals(List.of("Ann", "Bob"), nicks);

        // Posts the flags event for Ann; idling runs what it queued on the main looper before the
        // row is used.
        EventBus.getDefault().post(new DurationFlagsPayload(ann, true, false));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page[0].recyclerView;
        // The first data row comes after the adapter's headers, so its position is the header
        // count; it is Ann's row, first in the list.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(page[0].adapter.getHeaderLayoutCount());
        row.itemView.findViewById(R.id.iv_action).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent chat = shadowOf(app).getNextStartedActivity();
        // The chat gets Ann's uid as a long, the same uid as text for nim_id, and the tab's source
        // name.
        assertEquals(ann, chat.getLongExtra("uid", 0));
        assertEquals(String.valueOf(ann), chat.getStringExtra("nim_id"));
        assertEquals("MAKE_FRIEND_NORMAL", chat.getStringExtra("chat_source"));
        controller.pause().stop().destroy();
    }

    /** A user who puts on an animated dress and, before it has downloaded, a picture dress: her row shows the picture only, also once the animation arrives. */
    @Test
    public void aDressChangedWhileTheAnimatedOneDownloadsLeavesOnlyTheNewDress() throws Exception {
        long ann = api.store.addUser("13800000001", "Ann", 0).getAsJsonObject("user_info").get("uid").getAsLong();
        api.store.addUser("13800000002", "Bob", 1);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        MakeFriendsFragment tab = new MakeFriendsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // sent holds back the download's reply; asked is released once the server has received the
        // request.
        CountDownLatch sent = new CountDownLatch(1);
        CountDownLatch asked = new CountDownLatch(1);
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // dress URL.
        HttpServer cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cdn.createContext("/dress/wings.svga", exchange -> {
            asked.countDown();
            try {
                sent.await(); // a slow download: it answers when the test lets it
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The reply body is a single byte.
            exchange.sendResponseHeaders(200, 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(1);
            }
        });
        cdn.start();
        String wings = "http://127.0.0.1:" + cdn.getAddress().getPort() + "/dress/wings.svga";
        // The server and the activity are shut down in finally, even when an assertion fails.
        try {
            MakeFriendsFlowFragment[] page = new MakeFriendsFlowFragment[1];
            waitFor(() -> {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof MakeFriendsFlowFragment) page[0] = (MakeFriendsFlowFragment) f;
                }
                return page[0] != null && page[0].adapter != null && page[0].adapter.getData().size() == 2;
            });
            // As the back pack posts it when a user puts a dress on.
            EventBus.getDefault().post(new IdTextPayload(ann, wings));
            // Waits until the download has started, so the next event arrives while it is pending.
            waitFor(() -> asked.getCount() == 0);
            // The picture dress replaces the animated one before the animation has downloaded.
            EventBus.getDefault().post(new IdTextPayload(ann, "http://img/crown.png"));
            shadowOf(Looper.getMainLooper()).idle();
            // Only now lets the download answer.
            sent.countDown();
            // The cache key built from the URL shows when the downloaded file has been stored.
            waitFor(() -> SVGACache.INSTANCE.isCached(SVGACache.INSTANCE.buildCacheKey(wings)));
            Thread.sleep(200); // the parser answers on the main thread just after it caches the file
            shadowOf(Looper.getMainLooper()).idle();

            // Ann's row is the first after the headers, as in the first test.
            View avatar = page[0].recyclerView.findViewHolderForAdapterPosition(page[0].adapter.getHeaderLayoutCount())
                    .itemView.findViewById(R.id.avatar_view);
            // The late animation must not take over: the picture stays visible and the animation
            // view stays hidden.
            assertEquals(View.VISIBLE, avatar.findViewById(R.id.avatar_dress_img).getVisibility());
            assertEquals(View.GONE, avatar.findViewById(R.id.avatar_dress_svga).getVisibility());
        } finally {
            cdn.stop(0);
            controller.pause().stop().destroy();
        }
    }
}
