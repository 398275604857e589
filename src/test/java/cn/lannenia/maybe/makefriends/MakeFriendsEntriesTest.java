/*
 * Seeds Bob, signs Ann in and builds MainActivity. It waits until the make-friends tab's top row
 * holds its 3 server entries and the couples row holds 2 items. Every item of both rows is then
 * clicked in order, and the class of the activity each click starts is recorded. The expected
 * order is shake, find and couples match from the top row, then a single chat for Bob and couples
 * match for "more" from the couples row. The chat intent is kept so its uid extra can be checked
 * against Bob.
 */
package cn.lannenia.maybe.makefriends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.util2.ClickUtil;

import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.couples.CouplesMatchActivity;
import cn.lannenia.maybe.find.FindActivity;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.singlechat.SingleChatExActivity;
import cn.lannenia.maybe.shake.ShakeHomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.im.ImServer;
import testing.LocalApi;

/**
 * The main page's make-friends tab: its top row (the server's entries: shake, video dating, couples match) and its
 * couples row (Bob, whom Ann may be matched with, then "more") open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeFriendsEntriesTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void theTopRowAndTheCouplesRowOpenTheirPages() throws Exception {
        ImServer.reset();
        ApiServer server = LocalApi.fresh();
        long bob = server.store.addUser("13800000031", "Bob", 1).get("uid").getAsLong();
        UserSession.saveAccount(JsonUtils.fromJson(
                server.store.login(server.store.addUser("13800000032", "Ann", 0)).toString(), AccountInfo.class), true);
        AppPrefs.markPrivacyAgreed();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MakeFriendsFragment tab = (MakeFriendsFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(MainActivity.FragmentTags.MAKE_FRIENDS);
        RecyclerView top = MakeFriendsFragment.binding(tab).actionRecycleView;
        RecyclerView couples = MakeFriendsFragment.binding(tab).couplesMatchRecycleView;
        // The two rows are filled by separate answers, so the test waits until both adapters exist
        // with the expected counts.
        waitFor(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 3
                && couples.getAdapter() != null && couples.getAdapter().getItemCount() == 2);
        assertEquals(3, top.getAdapter().getItemCount());
        assertEquals(2, couples.getAdapter().getItemCount());
        // Drains any activities started during setup, so each getNextStartedActivity below belongs
        // to one click.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        List<String> opened = new ArrayList<>();
        Intent chat = null;
        for (RecyclerView row : List.of(top, couples)) {
            for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
                // Scrolling to the position and then measuring and laying out makes a view holder
                // for it exist; without that, findViewHolderForAdapterPosition could return null.
                row.scrollToPosition(i);
                row.measure(0, 0);
                row.layout(0, 0, 1080, 1920);
                // Zeroes ClickUtil.lastClickTime before every click, so each click in this quick
                // run sees no recent click.
                ClickUtil.lastClickTime = 0;
                row.findViewHolderForAdapterPosition(i).itemView.performClick();
                Intent page = shadowOf(app).getNextStartedActivity();
                // Keeps the chat intent so its uid extra can be compared with Bob's uid after the
                // loop.
                if (page.getComponent().getClassName().equals(SingleChatExActivity.class.getName())) chat = page;
                opened.add(page.getComponent().getClassName());
            }
        }
        assertEquals(List.of(ShakeHomeActivity.class.getName(), FindActivity.class.getName(), CouplesMatchActivity.class.getName(),
                SingleChatExActivity.class.getName(), CouplesMatchActivity.class.getName()), opened);
        assertEquals(bob, chat.getLongExtra("uid", 0));
        // There is no @After method here, so the activity and the session are cleaned up at the
        // end of the test itself.
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
