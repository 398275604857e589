package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.base.fragment.BaseListFragment;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.userprofile.GiftListFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.bean.func.FriendBean;
import cn.lannenia.maybe.message.friend.FriendListActivity;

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
import stub.api.CallsApi;
import stub.api.GiftApi;
import stub.api.UserProfileApi;
import stub.im.ImServer;
import testing.LocalApi;

/** A user's profile page (/me/info) and the gift wall it opens, with Bob's data from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    ApiServer server;
    long bob;
    Application app;
    List<ActivityController<?>> opened = new ArrayList<>();

    static void await(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /** Ann signs in; Bob got three roses from her, of the two gifts on offer. */
    @Before
    public void setUp() {
        ImServer.reset();
        server = LocalApi.fresh();
        bob = server.store.addUser("13800000005", "Bob", 1).get("uid").getAsLong();
        JsonObject account = server.store.login(server.store.addUser("13800000004", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        GiftApi.addGift(server.store, 1, "Rose", 1);
        GiftApi.addGift(server.store, 2, "Car", 100);
        GiftApi.setDiamonds(server.store, UserSession.getUid(), 500);
        JsonObject rose = new JsonObject();
        rose.addProperty("from", UserSession.getUid());
        rose.addProperty("gift_id", 1);
        rose.addProperty("gift_num", 3);
        GiftApi.received(server.store).computeIfAbsent(bob, key -> new ArrayList<>()).add(rose);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        UserSession.signOut();
    }

    <T extends android.app.Activity> T open(Class<T> page) {
        ActivityController<T> controller =
                Robolectric.buildActivity(page, shadowOf(app).getNextStartedActivity()).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    UserNewProfileActivity openBobsProfile() throws InterruptedException {
        AppRouter.openMyInfo(bob);
        UserNewProfileActivity page = open(UserNewProfileActivity.class);
        await(() -> page.getProfile() != null && page.findViewById(R.id.tv_gift_wall_count) != null);
        return page;
    }

    /** /me/info shows the user from the API with their gift wall; the heart likes them, a second tap takes it back. */
    @Test
    public void aProfileShowsTheUserAndTheirGiftWallAndTheHeartLikesAndUnlikes() throws Exception {
        UserNewProfileActivity page = openBobsProfile();
        assertEquals("Bob", page.getMBinding().nickTv.getText().toString());
        TextView wallCount = page.findViewById(R.id.tv_gift_wall_count);
        assertEquals("\u5df2\u70b9\u4eae(1/2)", wallCount.getText().toString());

        Set<Long> likes = UserProfileApi.likes(server.store, UserSession.getUid());
        page.getMBinding().ivLike.performClick();
        await(() -> likes.contains(bob) && page.getProfile().getRelation().isLike());
        page.getMBinding().ivLike.performClick();
        await(() -> !likes.contains(bob) && page.getProfile().getRelation().isDisLike());
    }

    /** With the server's report delay at ten seconds, /me/info reports Bob's profile once ten seconds have passed on it. */
    @Test
    public void theDelayedReportWaitsTheServersSeconds() throws Exception {
        server.store.values.put("delay_report_seconds", 10);
        openBobsProfile();
        long shown = SystemClock.elapsedRealtime();
        List<String> events = UserProfileApi.events(server.store);
        testing.Wait.until(() -> !events.isEmpty(), Duration.ofMillis(50));
        assertTrue(SystemClock.elapsedRealtime() - shown >= 10_000);
        assertEquals("[" + UserSession.getUid() + " " + bob + " DELAY_REPORT]", events.toString());
    }

    /** Tapping the ID shown on Bob's profile copies Bob's ID, not Ann's own. */
    @Test
    public void tappingTheShownIdCopiesTheViewedUsersId() throws Exception {
        UserNewProfileActivity page = openBobsProfile();
        page.getMBinding().maybeIdTv.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(bob), page.getMBinding().maybeIdTv.getText().toString());
        assertEquals(String.valueOf(bob), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Ann's roses make her Bob's guard: the profile's guard row, with her avatar and dress, shows her intimacy and opens the guard dialog with his guards. */
    @Test
    public void theGuardRowShowsTheFirstGuardAndOpensTheGuardDialog() throws Exception {
        CallsApi.user(server.store, UserSession.getUid()).addProperty("avatar", "http://img/ann.png");
        CallsApi.user(server.store, UserSession.getUid()).addProperty("avatar_dress", "http://img/crown.png");
        UserNewProfileActivity page = openBobsProfile();
        assertEquals(View.VISIBLE, page.getMBinding().guardCs.getVisibility());
        assertEquals("3", page.getMBinding().guardDescTv.getText().toString());
        page.getMBinding().guardCs.performClick();
        TextView count = ShadowDialog.getLatestDialog().findViewById(R.id.tv_guard_count);
        assertEquals("\u51711\u4eba", count.getText().toString());
    }

    /** Nobody has given Bob a gift, so he has no guard: his profile shows no guard row. */
    @Test
    public void aUserWithNoGuardShowsNoGuardRow() throws Exception {
        GiftApi.received(server.store).remove(bob);
        assertEquals(View.GONE, openBobsProfile().getMBinding().guardCs.getVisibility());
    }

    /** Bob's profile was reported when a new intent asks for Cat's: the page shows Cat and reports her after the delay too. */
    @Test
    @SuppressWarnings("unchecked")
    public void aNewIntentForAnotherUserShowsAndReportsThatUser() throws Exception {
        server.store.values.put("delay_report_seconds", 10);
        UserNewProfileActivity page = openBobsProfile();
        List<String> events = UserProfileApi.events(server.store);
        testing.Wait.until(() -> !events.isEmpty(), Duration.ofMillis(50));
        long cat = server.store.addUser("13800000006", "Cat", 1).get("uid").getAsLong();
        AppRouter.openMyInfo(cat);
        ((ActivityController<UserNewProfileActivity>) opened.get(0)).newIntent(shadowOf(app).getNextStartedActivity());
        testing.Wait.until(() -> events.size() == 2, Duration.ofMillis(50));
        assertEquals("Cat", page.getMBinding().nickTv.getText().toString());
        assertEquals(String.valueOf(cat), page.getMBinding().maybeIdTv.getText().toString());
        assertEquals(UserSession.getUid() + " " + cat + " DELAY_REPORT", events.get(1));
    }

    /** Bob likes Ann; her like back makes them friends, and her friend list lists him. */
    @Test
    @SuppressWarnings("unchecked")
    public void aMutualLikeMakesFriends() throws Exception {
        UserProfileApi.likes(server.store, bob).add(UserSession.getUid());
        UserNewProfileActivity page = openBobsProfile();
        page.getMBinding().ivLike.performClick();
        await(() -> page.getProfile().getRelation().isLikeEachOther());
        AppRouter.navigateRoute("/message/friend/list", null);
        FriendListActivity friends = open(FriendListActivity.class);
        List<FriendBean> listed = new ArrayList<>();
        await(() -> {
            listed.clear();
            for (Fragment f : friends.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseListFragment) listed.addAll(((BaseListFragment<FriendBean, ?>) f).getDataList());
            }
            return listed.size() == 1;
        });
        assertEquals("Bob", listed.get(0).nick_name);
    }

    /** The pick-up button greets Bob: the server keeps it, the button turns into chat and opens the chat with Bob. */
    @Test
    public void thePickUpButtonGreetsTheUserAndThenOpensTheChat() throws Exception {
        UserNewProfileActivity page = openBobsProfile();
        page.getMBinding().llChatOrPickUp.performClick();
        await(() -> page.getProfile().getRelation().pick_up);
        assertTrue(UserProfileApi.pickUps(server.store, UserSession.getUid()).contains(bob));
        assertEquals(app.getString(R.string.pickup_success), ShadowToast.getTextOfLatestToast());
        page.getMBinding().llChatOrPickUp.performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(bob, chat.getLongExtra("uid", 0));
        assertEquals(String.valueOf(bob), chat.getStringExtra("nim_id"));
    }

    /** A pick-up the server refuses (Bob's account is gone) shows its message and leaves the button a pick-up. */
    @Test
    public void aRefusedPickUpShowsTheServersMessage() throws Exception {
        UserNewProfileActivity page = openBobsProfile();
        server.store.accounts.remove(bob);
        page.getMBinding().llChatOrPickUp.performClick();
        await(() -> "\u7528\u6237\u4e0d\u5b58\u5728".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!page.getProfile().getRelation().pick_up && shadowOf(app).getNextStartedActivity() == null);
    }

    /** The profile's gift wall opens /me/gift_wall; tapping a gift there and confirming gives Bob one, and its count goes up. */
    @Test
    public void theGiftWallGivesTheTappedGift() throws Exception {
        openBobsProfile().findViewById(R.id.tv_gift_wall_count).performClick();
        GiftWallActivity wall = open(GiftWallActivity.class);
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            for (Fragment page : wall.getSupportFragmentManager().getFragments()) {
                for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                    if (tab instanceof GiftListFragment) list[0] = ((GiftListFragment) tab).getRecyclerView();
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 2;
        });
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);
        list[0].getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> "x1".equals(((TextView) list[0].getChildAt(1).findViewById(R.id.tv_count)).getText().toString()));
        assertEquals(400, GiftApi.diamonds(server.store, UserSession.getUid()));
        assertEquals(2, GiftApi.received(server.store).get(bob).size());
    }
}
