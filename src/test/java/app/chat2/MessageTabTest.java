/*
 * Checks the message tab's session list against a local API and IM server, without a real device.
 * `signIn` registers two IM accounts and logs the IM client in as "me". `openMessageTab` hosts
 * `MessageTabFragment` in a bare activity and hands back its nested `RecentContactFragment`. Each
 * test seeds the IM server or combined entries, then reads the list's data and binds rows through
 * the adapter by hand. `closeHost` needs `host`, which only `openMessageTab` sets, and every test
 * here calls it.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chat.RecentContactItem;
import app.prefs.AppPrefs;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.Combine;
import cn.lannenia.maybe.bean.CombineBean;
import cn.lannenia.maybe.message.group.bean.GroupListBean;
import cn.lannenia.maybe.message.group.ui.GroupChatActivity;
import cn.lannenia.maybe.message.adapter.RecentContactMultipleAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.api.ApiServer;
import stub.api.GroupApi;
import stub.im.ImServer;

import testing.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @Before
    public void signIn() {
        LocalApi.server();
        ImServer.reset();
        // Each account is registered with the token that the login below must match; "peer" exists
        // so the first test can send from it.
        ImServer.register("me", "t1");
        ImServer.register("peer", "t2");
        // Logs in with the same pair registered for "me" above, so the IM client sees the messages
        // addressed to "me".
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("me", "t1"), null);
    }

    /**
     * Set by `openMessageTab` and torn down after each test.
     */
    private ActivityController<FragmentActivity> host;

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    private RecentContactFragment openMessageTab() {
        // `setup()` takes the activity through create, start and resume, so the fragment is added
        // to a live host.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MessageTabFragment tab = new MessageTabFragment();
        // `commitNow` attaches the tab at once instead of posting the transaction.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Runs the work the tab posted while starting, so its nested list exists and has loaded
        // before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return tab.recentContactFragment;
    }

    /** A message from a peer lists its session as a single-chat row with the message and one unread. */
    @Test
    public void aReceivedSessionIsListedWithItsUnread() {
        // Sent before the tab opens, so the list's first load already holds this session.
        ImServer.send("peer", MessageBuilder.createTextMessage("me", SessionTypeEnum.P2P, "hi"));
        RecentContactFragment list = openMessageTab();

        List<Object> rows = list.getDataList();
        // -1 marks "not found"; if several rows matched, the loop would keep the last one.
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof RecentContactItem && "peer".equals(((RecentContactItem) rows.get(i)).getContactId())) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // The assertion expects a status of 1 for this row after one received message.
        assertEquals(1, ((RecentContactItem) rows.get(position)).getStatus());

        // The adapter is read from a static field of `RecentContactFragment`, not from the
        // instance.
        RecentContactMultipleAdapter adapter = RecentContactFragment.recentContactAdapter;
        // Adapter positions count header views before the data rows, so with one header, data
        // index 0 is adapter position 1.
        DefaultViewHolder holder = adapter.createViewHolder(list.getRecyclerView(), adapter.getItemViewType(position + adapter.getHeaderLayoutCount()));
        adapter.bindViewHolder(holder, position + adapter.getHeaderLayoutCount());
        assertEquals("hi", ((TextView) holder.itemView.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("1", ((TextView) holder.itemView.findViewById(R.id.tv_hint_bt)).getText().toString());
    }

    /** A group that Ann writes in shows on its member's tab with her message, and its row opens the group's chat. */
    @Test
    public void aGroupWrittenInIsListedAndItsRowOpensItsChat() throws Exception {
        ApiServer api = LocalApi.fresh();
        String ann = api.store.addUser("13800000041", "Ann", 0).get("uid").getAsString();
        // A team "team-7" named "Fans" with Ann and "me" as members, so Ann's message reaches this
        // account.
        ImServer.createTeam("team-7", "Fans", ann, "me");
        // Ties group id 7 to the IM team "team-7" with Ann as owner; these are the values the
        // intent extras are checked against below.
        GroupApi.addGroup(api.store, 7, "team-7", Long.parseLong(ann));
        ImServer.send(ann, MessageBuilder.createTextMessage("team-7", SessionTypeEnum.Team, "hi all"));
        RecentContactFragment list = openMessageTab();
        // The group row arrives after the first load, so the test waits for it instead of reading
        // the list at once.
        testing.Wait.until(() -> list.getDataList().stream().anyMatch(row -> row instanceof GroupListBean));

        RecentContactMultipleAdapter adapter = RecentContactFragment.recentContactAdapter;
        // Finds the index of the first group row in the data list; header views are added
        // afterwards.
        int position = list.getDataList().indexOf(list.getDataList().stream().filter(row -> row instanceof GroupListBean).findFirst().get());
        DefaultViewHolder holder = adapter.createViewHolder(list.getRecyclerView(), adapter.getItemViewType(position + adapter.getHeaderLayoutCount()));
        adapter.bindViewHolder(holder, position + adapter.getHeaderLayoutCount());
        assertEquals("Fans", ((TextView) holder.itemView.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("hi all", ((TextView) holder.itemView.findViewById(R.id.tv_message)).getText().toString());
        holder.itemView.performClick();
        // Robolectric records the intent instead of starting the activity, so the test inspects it
        // here.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(7, chat.getLongExtra("group_id", 0));
        assertEquals("team-7", chat.getStringExtra("group_im_id"));
    }

    /** The combined entries' unread counts add up to the count the tab's badge reads; opening one takes its count off. */
    @Test
    public void combinedEntriesUnreadAddsUpForTheTabBadge() {
        RecentContactFragment list = openMessageTab();
        Combine combine = new Combine();
        combine.system_notice = new CombineBean();
        combine.system_notice.unread = 3;
        combine.interactive = new CombineBean();
        combine.interactive.unread = 2;

        // 3 + 2 unread across the two entries gives the 5 checked next.
        list.applyCombineData(combine);
        assertEquals(5, AppPrefs.getCombineUnreadCount());

        // Clicking entry 0 leaves 2, so entry 0 is the one holding 3: 5 − 3 = 2.
        list.combineAdapter.getOnItemClickListener().onItemClick(list.combineAdapter, null, 0);
        assertEquals(2, AppPrefs.getCombineUnreadCount());
    }

    /** A header entry whose data asks for the hint shows its unread count; any other shows only the red dot. */
    @Test
    public void headerEntriesShowTheirCountWithTheHintAndTheDotWithout() {
        RecentContactFragment list = openMessageTab();
        Combine combine = new Combine();
        combine.system_notice = new CombineBean();
        combine.system_notice.unread = 3;
        combine.system_notice.show_hint = true;
        combine.interactive = new CombineBean();
        combine.interactive.unread = 2;
        list.applyCombineData(combine);

        // Each bind gets its own holder, so visibility set by the first bind cannot carry into the
        // second.
        BaseViewHolder counted = list.combineAdapter.createViewHolder(list.getRecyclerView(), 0);
        // Entry 0 has `show_hint` set, so its count "3" shows and the red dot is hidden.
        list.combineAdapter.bindViewHolder(counted, 0);
        assertEquals("3", ((TextView) counted.itemView.findViewById(R.id.tv_hint_bt)).getText().toString());
        assertEquals(View.VISIBLE, counted.itemView.findViewById(R.id.tv_hint_bt).getVisibility());
        assertEquals(View.GONE, counted.itemView.findViewById(R.id.iv_red_hint).getVisibility());
        BaseViewHolder dotted = list.combineAdapter.createViewHolder(list.getRecyclerView(), 0);
        // Entry 1 has no `show_hint`, so only the dot is visible.
        list.combineAdapter.bindViewHolder(dotted, 1);
        assertEquals(View.GONE, dotted.itemView.findViewById(R.id.tv_hint_bt).getVisibility());
        assertEquals(View.VISIBLE, dotted.itemView.findViewById(R.id.iv_red_hint).getVisibility());
    }
}
