/*
 * Exercises the profile page opened by an intent that carries another user's uid, against a fresh
 * local API and a reset IM stub. setUp seeds the viewed user, a second user and the signed-in
 * user. It gives the viewed user a group backed by an IM team, and adds the second user as both
 * his pond member, hired for a day, and his couple. Each test opens the page through
 * openBobsProfile and then drives one control. It reads the outcome from the store, the started
 * intents, a dialog or a toast.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.userprofile.PickupClickListener;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.message.group.bean.GroupListBean;
import cn.lannenia.maybe.pool.bean.PoolMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.GroupApi;
import stub.api.PoolApi;
import stub.api.UserProfileApi;
import stub.im.ImServer;
import testing.LocalApi;

/** The other version of the profile page (UserProfileActivity with UserProfilePageFragment), opened by intent with Bob's uid. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    ApiServer server;
    long bob, carol;
    Application app;
    /**
     * Null until openBobsProfile runs; tearDown destroys it only when it has been set.
     */
    ActivityController<UserProfileActivity> controller;

    static void await(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /** Ann signs in; Bob has a group "Bob's fans", Carol in his fish pond and Carol as his couple. */
    @Before
    public void setUp() throws Exception {
        server = LocalApi.fresh();
        // ImServer is used through static calls, so its state is reset along with the fresh API.
        ImServer.reset();
        JsonObject bobAccount = server.store.addUser("13800000021", "Bob", 1);
        bob = bobAccount.get("uid").getAsLong();
        carol = server.store.addUser("13800000022", "Carol", 0).get("uid").getAsLong();
        JsonObject account = server.store.login(server.store.addUser("13800000020", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        ImServer.createTeam("team-21", "Bob's fans", String.valueOf(bob));
        // The API's group points at the IM team by the same id and is owned by Bob.
        GroupApi.addGroup(server.store, 21, "team-21", bob);
        // 86400000 ms is 24 hours, so the pond hire is still running during the test.
        PoolApi.hire(server.store, bob, carol, System.currentTimeMillis() + 86400000L);
        UserProfileApi.couples(server.store).put(bob, carol);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        UserSession.signOut();
    }

    UserProfileActivity openBobsProfile() throws InterruptedException {
        controller = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent(app, UserProfileActivity.class).putExtra("uid", bob)).setup().visible();
        UserProfileActivity page = controller.get();
        // The nickname showing Bob is taken as the sign that the profile reply has been applied.
        await(() -> "Bob".equals(((TextView) page.findViewById(R.id.tv_nick)).getText().toString()));
        return page;
    }

    static BaseQuickAdapter<?, ?> list(UserProfileActivity page, int id) {
        // The cast to BaseQuickAdapter lets tests read the bound items through getData rather than
        // through the views.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(id)).getAdapter();
    }

    static int heartIcon(View heart) {
        // The shadow drawable reports the resource it was created from, so the heart's state is
        // compared by its R.drawable id.
        return shadowOf(((ImageView) heart).getDrawable()).getCreatedFromResId();
    }

    /** Bob's profile lists his group and his fish pond's members from the API; his partner's avatar opens her profile, his own side nothing. */
    @Test
    public void theProfileListsTheUsersGroupsFishPondAndCouple() throws Exception {
        UserProfileActivity page = openBobsProfile();
        assertEquals("Bob's fans", ((GroupListBean) list(page, R.id.rv_user_group).getData().get(0)).getGroup_name());
        assertEquals(1, list(page, R.id.rv_user_group).getData().size());
        assertEquals(Long.valueOf(carol), ((PoolMember) list(page, R.id.rv_user_fishpond).getData().get(0)).getUid());
        assertTrue(list(page, R.id.rv_user_info).getData().size() > 0);
        page.findViewById(R.id.left_avatar_iv).performClick();
        // The left avatar is Bob's own side, and tapping it starts no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        page.findViewById(R.id.right_avatar_iv).performClick();
        assertEquals(carol, shadowOf(app).getNextStartedActivity().getLongExtra("uid", 0));
    }

    /** The heart likes Bob and a second tap takes it back; once Bob likes Ann back, the tap asks first and sends nothing. */
    @Test
    public void theHeartLikesAndUnlikesAndAMutualLikeAsksFirst() throws Exception {
        UserProfileActivity page = openBobsProfile();
        // This is the live like set in the store, read again on each poll as the page's requests
        // change it.
        Set<Long> likes = UserProfileApi.likes(server.store, UserSession.getUid());
        View heart = page.findViewById(R.id.iv_like);
        heart.performClick();
        await(() -> likes.contains(bob) && heartIcon(heart) == R.drawable.icon_like_with_bg);
        heart.performClick();
        await(() -> !likes.contains(bob) && heartIcon(heart) == R.drawable.icon_dislike_with_bg);

        // Bob liking Ann back is written straight into the store, which makes the like mutual.
        UserProfileApi.likes(server.store, bob).add(UserSession.getUid());
        heart.performClick();
        await(() -> likes.contains(bob) && heartIcon(heart) == R.drawable.icon_like_with_bg);
        // With the like mutual, this tap shows a dialog instead of sending an unlike, so the like
        // stays.
        heart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(likes.contains(bob));
    }

    /** With the server's report delay at ten seconds, the page reports Bob's profile once ten seconds have passed on it. */
    @Test
    public void theDelayedReportWaitsTheServersSeconds() throws Exception {
        server.store.values.put("delay_report_seconds", 10);
        openBobsProfile();
        // The SystemClock time the page was shown, compared below with the time the event arrived.
        long shown = SystemClock.elapsedRealtime();
        List<String> events = UserProfileApi.events(server.store);
        testing.Wait.until(() -> !events.isEmpty(), Duration.ofMillis(50));
        assertTrue(SystemClock.elapsedRealtime() - shown >= 10_000);
        // Expects exactly one event, written as the sender's uid, the target's uid and the report
        // kind.
        assertEquals("[" + UserSession.getUid() + " " + bob + " DELAY_REPORT]", events.toString());
    }

    /** The pick-up button greets Bob: the server keeps it and the button then opens the chat with Bob. */
    @Test
    public void thePickUpButtonGreetsAndThenOpensTheChat() throws Exception {
        UserProfileActivity page = openBobsProfile();
        View button = page.findViewById(R.id.ll_chat_or_pick_up);
        button.performClick();
        await(() -> UserProfileApi.pickUps(server.store, UserSession.getUid()).contains(bob));
        // The listener stops being a PickupClickListener once the greeting is kept. The second tap
        // then starts the chat with Bob's uid.
        await(() -> !(shadowOf(button).getOnClickListener() instanceof PickupClickListener));
        button.performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(bob, chat.getLongExtra("uid", 0));
        assertFalse(page.isFinishing());
    }

    /** A pick-up the server refuses (Bob's account is gone) shows its message and the button stays a pick-up. */
    @Test
    public void aRefusedPickUpShowsTheServersMessage() throws Exception {
        UserProfileActivity page = openBobsProfile();
        // Removing Bob's account makes the store refuse the pick-up.
        server.store.accounts.remove(bob);
        View button = page.findViewById(R.id.ll_chat_or_pick_up);
        button.performClick();
        // String.valueOf turns the toast's CharSequence text into a String so that equals can
        // match, and it gives "null" while no toast has shown.
        await(() -> "\u7528\u6237\u4e0d\u5b58\u5728".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(shadowOf(button).getOnClickListener() instanceof PickupClickListener);
    }
}
