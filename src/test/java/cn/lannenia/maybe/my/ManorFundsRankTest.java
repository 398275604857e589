/*
 * Creates users with manor records at chosen funds and, optionally, a family group backed by an IM
 * team. It signs one of them in and opens the funds ranking page through the router. open() waits
 * until both tabs' fragments are attached, tab() tells the tabs apart by their IS_GROUP argument,
 * and rows() turns each tab's data into strings so a whole ranking compares in one assertion. The
 * first test checks the order and the medal shown for a top-three place. The second checks an
 * unranked user who is in no family, and the join request sent from the family tab.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.userprofile.ManorFundsRankFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.my.model.bean.ManorFundsCombineBean;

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

import stub.api.ApiServer;
import stub.api.GroupApi;
import stub.api.ManorHomeApi;
import stub.im.ImServer;
import testing.LocalApi;

/**
 * The manor funds ranking (AppRouter.openManorFundsRank, as the manor page's rank strip opens it):
 * the server-wide and family tabs list manors richest first, the user's own place in a bar apart
 * (a medal for the first three, else the place as text); a user in no family gets families to join.
 */
@RunWith(RobolectricTestRunner.class)
public class ManorFundsRankTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Adds a user and, when funds is zero or more, a manor record named after the nick with those
     * funds; negative funds leave the user without a manor record.
     */
    static long user(ApiServer server, String phone, String nick, long funds) {
        long uid = server.store.addUser(phone, nick, 1).get("uid").getAsLong();
        if (funds >= 0) ManorHomeApi.record(server.store, uid, nick + "'s farm", 1, 1).addProperty("funds", funds);
        return uid;
    }

    /**
     * Signs the new user in and gives them a manor record with an empty name and the given funds.
     */
    static long login(ApiServer server, String phone, String nick, long funds) {
        JsonObject me = server.store.login(server.store.addUser(phone, nick, 2));
        UserSession.saveAccount(JsonUtils.fromJson(me.toString(), AccountInfo.class), true);
        ManorHomeApi.record(server.store, me.get("uid").getAsLong(), "", 1, 1).addProperty("funds", funds);
        return me.get("uid").getAsLong();
    }

    static ActivityController<ManorFundsRankActivity> open(boolean hasGroup) throws InterruptedException {
        AppRouter.openManorFundsRank(hasGroup);
        ActivityController<ManorFundsRankActivity> page = Robolectric.buildActivity(ManorFundsRankActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        // tab() returns null until its fragment is attached, so both must be non-null before the
        // test reads them.
        waitFor(() -> tab(page, true) != null && tab(page, false) != null);
        return page;
    }

    static ManorFundsRankFragment tab(ActivityController<ManorFundsRankActivity> page, boolean family) {
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ManorFundsRankFragment && f.requireArguments().getBoolean("IS_GROUP") == family) return (ManorFundsRankFragment) f;
        }
        return null;
    }

    static List<String> rows(ManorFundsRankFragment tab) {
        List<String> rows = new ArrayList<>();
        for (ManorFundsCombineBean row : tab.getDataList()) {
            // A row with neither a funds entry nor a group renders as "-", which is how the family
            // tab's missing ranking row shows for a user in no family.
            rows.add(row.getFundsBean() != null ? row.getFundsBean().getNick() + " " + row.getFundsBean().getFunds()
                    : row.getGroupBean() != null ? "join " + row.getGroupBean().getGroup_name() : "-");
        }
        return rows;
    }

    static TextView joinButton(ManorFundsRankFragment tab) {
        tab.getRecyclerView().measure(0, 0);
        tab.getRecyclerView().layout(0, 0, 1080, 1920);
        // The list is laid out first because an unlaid RecyclerView has no children. Child 1 is
        // the join row, since for a user in no family the "-" row sits at index 0.
        return tab.getRecyclerView().getChildAt(1).findViewById(R.id.action_tv);
    }

    @Test
    public void bothTabsRankManorsByFundsWithMyPlaceApart() throws Exception {
        ApiServer server = LocalApi.fresh();
        user(server, "13800000031", "Bob", 900);
        long cat = user(server, "13800000032", "Cat", 100);
        ImServer.createTeam("t-farm", "Farmers");
        // Ann, the signed-in user, owns group 7 and Cat is added as a member while Bob stays
        // outside, so the family tab holds only Ann 500 and Cat 100.
        GroupApi.addGroup(server.store, 7, "t-farm", login(server, "13800000033", "Ann", 500));
        GroupApi.members(server.store, 7).add(cat);
        ActivityController<ManorFundsRankActivity> page = open(false);
        ManorFundsRankFragment all = tab(page, false), family = tab(page, true);
        waitFor(() -> rows(all).size() == 3 && rows(family).size() == 2);

        assertEquals(List.of("Bob 900", "Ann 500", "Cat 100"), rows(all));
        assertEquals(List.of("Ann 500", "Cat 100"), rows(family));
        View bar = all.getView();
        // Ann is second overall, inside the top three, so her bar shows the medal image and hides
        // the place text.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.my_rank_cs).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.no_iv).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.no_tv).getVisibility());
        assertEquals("Ann", ((TextView) bar.findViewById(R.id.name_tv)).getText().toString());
        page.pause().stop().destroy();
        UserSession.signOut();
    }

    @Test
    public void withoutAFamilyIAmUnrankedThereAndCanAskToJoinOne() throws Exception {
        ApiServer server = LocalApi.fresh();
        long bob = user(server, "13800000041", "Bob", 900);
        // Phones 13800000050 to 13800000052 with funds 1000 to 1002 push Dan to fifth: 1002, 1001,
        // 1000, Bob 900, Dan 5. That makes five rows in the all tab.
        for (int i = 0; i < 3; i++) user(server, "1380000005" + i, "U" + i, 1000 + i);
        ImServer.createTeam("t-bob", "Bob's family");
        GroupApi.addGroup(server.store, 8, "t-bob", bob);
        login(server, "13800000042", "Dan", 5);
        ActivityController<ManorFundsRankActivity> page = open(true);
        ManorFundsRankFragment family = tab(page, true), all = tab(page, false);
        // The family tab's two rows are the "-" placeholder and Bob's family to join.
        waitFor(() -> rows(family).size() == 2 && rows(all).size() == 5);

        // The family tab: no ranking row, the family to join; Dan's place is text ("未上榜").
        assertEquals(List.of("-", "join Bob's family"), rows(family));
        assertEquals("未上榜", ((TextView) family.getView().findViewById(R.id.no_tv)).getText().toString());
        assertEquals(View.GONE, family.getView().findViewById(R.id.no_iv).getVisibility());
        // Fifth of all: past the medals, the place shows as text.
        assertEquals("5", ((TextView) all.getView().findViewById(R.id.no_tv)).getText().toString());

        assertEquals("加入", joinButton(family).getText().toString());
        joinButton(family).performClick();
        // joinButton lays the list out again on each poll, so the wait sees the row as it is
        // redrawn after the request.
        waitFor(() -> "已申请".contentEquals(joinButton(family).getText()));
        assertEquals("已申请", joinButton(family).getText().toString());
        // The check is a substring match on the applicants' JSON text, so any entry containing
        // Dan's uid passes.
        assertTrue(GroupApi.applicants(server.store, 8).toString().contains(String.valueOf(UserSession.getUid())));
        page.pause().stop().destroy();
        UserSession.signOut();
    }
}
