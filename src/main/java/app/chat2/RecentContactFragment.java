/*
 * Drives a recent-contact message list: a header holds a live-user strip, a grid of combine
 * entries, a group-chat entry, an ad banner, and chat-room and meet-room entrances, above a list
 * that mixes fixed combine rows, a mystery-people entry, a shake row, group rows and single-chat
 * rows. loadData fetches sessions through RecentSessionManager, and on the first page it also
 * loads combine entries, live users and red-package data. refreshMainList puts the fixed rows
 * first, then the session results, then merges group rows. Later IM callbacks and EventBus events
 * patch single rows through insertOrMoveItem and the notify helpers, and place new session rows
 * right after the countHeaderAndItems() leading fixed rows. onViewCreated binds the header and
 * registers for events, and onDestroyView cancels timers, unbinds chat-room listeners and
 * unregisters.
 */
package app.chat2;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util2.Callback;
import app.util2.DensityUtils;
import app.util2.JsonBuilder;
import app.log.Logger;
import app.util2.PermissionHelper;
import app.util2.UiUtils;
import app.json.JsonUtils;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.tracking.EventTracker;
import app.core.time.DateUtils;
import app.util.toast.ToastUtils;
import app.lifecycle.LifecycleBinder;
import app.chat.filter.ChatHelper;
import app.chat.filter.ChatServiceManager;
import app.chat.filter.ChatRoomHelper;
import app.chat.filter.MessageFilter;
import app.user.cache.UserInfoCache;
import app.chat.ChatRoomItem;
import app.chat.ChatListItem;
import app.chat.RecentContactItem;
import im.model.FlagPair;
import im.model.TimedMessage;
import im.model.UserIdHolder;
import app.chat.session.BaseSession;
import app.chat.session.MessageUtils;
import app.chat.session.TeamQueries;
import im.chat.state.BaseChatFragment;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.ui.binding.ChatRoomEnterBinding;
import app.ui.binding.MeetRoomEnterBinding;
import app.ui.binding.RecentContactHeaderBinding;
import app.dialog.InputRoomPasswordDialog;
import app.dialog.MysteryPeopleDialog;
import app.dialog.MysteryPeopleOpenDialog;
import app.events.ChatApplyAttachmentPayload;
import app.events.ChatRoomListPayload;
import app.events.CountdownState;
import app.events.GroupListPayload;
import app.events.GroupRedPackageResultPayload;
import app.events.UnReplyUnreadCountPayload;
import app.events.InteractSessionPayload;
import app.events.UnReplySessionPayload;
import app.events.FemaleNewSessionPayload;
import app.events.MeetEntrancesPayload;
import app.events.MeetRoomRedPackageEvent;
import app.events.VipUnlockedPayload;
import app.events.LogoutPayload;
import app.anim.ActionMenu;
import im.conversation.item.CombineConversation;
import app.chatroom.ui.RedPackageManager;
import app.user.api.UserApi;
import app.user.bean.MarkResultBean;
import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenMiniEntryManager;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.router.SchemeRouter;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.analytics.view.ETADLayout;
import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.IMGroupExtension;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatApplyAttachment;
import cn.lannenia.im.custom.command.ChatInfoAttachment;
import cn.lannenia.im.custom.command.GuideAVChatAttachment;
import cn.lannenia.im.custom.command.TipActionAttachment;
import cn.lannenia.maybe.bean.ChatRoomBean;
import cn.lannenia.maybe.bean.Combine;
import cn.lannenia.maybe.bean.CombineBean;
import cn.lannenia.maybe.bean.MeetRoomEntranceBean;
import cn.lannenia.maybe.bean.MysteryPeopleEntranceBean;
import cn.lannenia.maybe.bean.MysteryPeopleInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.bean.LantaRenLiveUserBean;
import cn.lannenia.maybe.bean.LantaRenLiveUserWrapper;
import cn.lannenia.maybe.main.MainActivity;
import cn.lannenia.maybe.message.adapter.CombineListAdapter;
import cn.lannenia.maybe.message.adapter.RecentContactMultipleAdapter;
import cn.lannenia.maybe.message.group.bean.GroupListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The list helpers used throughout (getDataList, addItem, removeItem, notifyItemChangedAt,
 * notifyItemInsertedAt, notifyDataChanged, setDataWithLoadMore, getRawItem) are not defined in
 * this class, so they come from BaseChatFragment. The IM callbacks onRecentContactChange,
 * onRecentContactDeleted, onReceiveReceipt and update are overrides that patch rows in the data
 * list.
 */
public class RecentContactFragment extends BaseChatFragment {

    /**
     * When scrolling settles, it calls UiUtils.adjustGroupDelayed with false. refreshMainList
     * makes the same call with true right after replacing the list data.
     */
    @Override
    public RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    UiUtils.adjustGroupDelayed(recyclerView, false);
                }
            }
        };
    }

    /**
     * Static, so it is shared by every instance of this fragment. createAdapter overwrites it each
     * time. ensureHeader, scrollToFirstUnread and the VIP event read it.
     */
    public static RecentContactMultipleAdapter recentContactAdapter;
    /**
     * Inflated lazily by ensureHeader and attached as header view 0. Methods that touch header
     * views call ensureHeader first, except the logout handler and the empty path of
     * showLantaRenLiveUsers, which checks for null instead.
     */
    public RecentContactHeaderBinding headerBinding;
    /**
     * Rebuilt by bindMeetRooms, with one binding per entry of meetRooms, in the same order.
     */
    public List<MeetRoomEnterBinding> meetRoomBindings;
    /**
     * Only one timer is kept. bindMeetRooms cancels the previous timer whenever another room with
     * remaining time is bound, so only the last such room keeps counting down.
     */
    public CountDownTimer countDownTimer;
    /**
     * Rebuilt by bindChatRooms. Index i always matches chatRooms index i, which the chat-room
     * listeners and the TimedMessage handler rely on.
     */
    public List<ChatRoomEnterBinding> chatRoomBindings;
    /**
     * Kept in step with chatRooms by index. A listener finds its own index with indexOf to pick
     * the binding to update. The list survives rebinds and is dropped only in onDestroyView.
     */
    public List<BaseSession> chatRoomListeners;
    public List<ChatRoomBean> chatRooms;
    public List<GroupListBean> groupList;
    public List<MeetRoomEntranceBean> meetRooms;
    /**
     * Last count received through UnReplyUnreadCountPayload. applyCombineData copies it into a
     * freshly loaded not_reply_notice entry, so a combine reload does not lose it.
     */
    public int notReplyUnread;
    /**
     * Entries shown in the header combine grid, in insertion order. The combine adapter is given
     * this list, so an index here is also the adapter row that updateNotReplyBadge notifies.
     */
    public List<CombineConversation> topItems = new ArrayList<>();
    /**
     * Summed with blackBoxItems by updateUnreadBadge. not_reply_notice is never added here, so its
     * count is not part of that sum.
     */
    public List<ChatListItem> sideItems = new ArrayList<>();
    public CombineListAdapter combineAdapter;
    /**
     * Integer.MAX_VALUE means no unread single chat has been recorded. scrollToFirstUnread only
     * ever lowers it. Tapping the row at that position resets it.
     */
    public int firstUnreadPosition = Integer.MAX_VALUE;
    /**
     * 传奇人物最近联系人入口
     */
    public MysteryPeopleEntranceBean mysteryEntrance;
    /**
     * Both dialogs are created on first use and reused on later clicks.
     */
    public MysteryPeopleOpenDialog mysteryDialog = null;
    public MysteryPeopleDialog countDownDialog = null;

    public boolean lantaRenLoading = false;
    /**
     * Created on the first non-empty live-user list and kept for the life of the fragment
     * instance, because onDestroyView does not clear it.
     */
    public LantaRenLiveUserAdapter lantaRenAdapter;

    /**
     * Created in onViewCreated. It sends the news-account ack and fetches mystery-people info, so
     * clicks that reach it assume the view has been created.
     */
    public PickupPresenter presenter;

    /**
     * Stored by setTopPadding even when no refresh layout exists yet, so onViewCreated can apply
     * the padding afterwards.
     */
    public boolean topPaddingEnabled;

    /**
     * lantaRenLoading is never cleared after a request finishes. It is set only by the close
     * button and reset in onDestroyView. So once the user closes the strip, it stays closed until
     * the view is rebuilt.
     */
    public final void loadLantaRenLiveUsers() {
        if (lantaRenLoading) {
            return;
        }

        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> params = builder.build(getContext());

        // The request is subscribed through LifecycleBinder with this fragment as the provider. A
        // null wrapper and an API error both end in showLantaRenLiveUsers(null), which hides the
        // strip.
        LifecycleBinder.subscribeWithProvider(
                this,
                ApiClient.getInstance().request(
                        ApiEndpoints.chatLiveUsersUrl,
                        params,
                        new ResponseTypeToken(LantaRenLiveUserWrapper.class)
                ),
                new DefaultObserver<LantaRenLiveUserWrapper>() {
                    @Override
                    public void onNext(LantaRenLiveUserWrapper data) {
                        super.onNext(data);
                        if (data != null) {
                            showLantaRenLiveUsers(data.getContent());
                        } else {
                            showLantaRenLiveUsers(null);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showLantaRenLiveUsers(null);
                    }
                }
        );
    }

    /**
     * A null or empty list hides the title, close button and both strip containers, but only when
     * the header already exists, because this path does not call ensureHeader. A non-empty list
     * creates the header if needed and shows all four views again.
     */
    public final void showLantaRenLiveUsers(List<LantaRenLiveUserBean> users) {
        if (users == null || users.size() == 0) {
            if (headerBinding != null) {
                headerBinding.clRecyclerLayout.setVisibility(View.GONE);
                headerBinding.recyclerView.setVisibility(View.GONE);
                headerBinding.tvTitle.setVisibility(View.GONE);
                headerBinding.ivClose.setVisibility(View.GONE);
            }
            return;
        }

        ensureHeader();

        headerBinding.clRecyclerLayout.setVisibility(View.VISIBLE);
        // The background is reset on every non-empty update, together with visibility, so a strip
        // hidden earlier comes back fully styled.
        headerBinding.clRecyclerLayout.setBackgroundResource(R.drawable.bg_cl_recycler_layout);
        headerBinding.recyclerView.setVisibility(View.VISIBLE);
        headerBinding.tvTitle.setVisibility(View.VISIBLE);
        headerBinding.ivClose.setVisibility(View.VISIBLE);
        // The close listener is replaced on each call. Its effect persists through lantaRenLoading
        // until onDestroyView resets that flag.
        headerBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before hiding so that later calls to loadLantaRenLiveUsers return early,
                // which keeps the strip closed.
                lantaRenLoading = true;
                // Hiding goes through the empty-list path, so the same four views are hidden as on
                // a failed load.
                showLantaRenLiveUsers(null);
            }
        });

        // The adapter and its click handler are created once, on the first non-empty list. Later
        // lists only swap the data. The handler reads from lantaRenAdapter, so it always sees the
        // current items.
        if (lantaRenAdapter == null) {
            // The first list is set before the listener and layout manager are attached. Later
            // updates only call setNewData in the else branch.
            lantaRenAdapter = new LantaRenLiveUserAdapter();
            lantaRenAdapter.setNewData(users);
            lantaRenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A position with no bean yields null here, and the click is then ignored.
                    LantaRenLiveUserBean bean = lantaRenAdapter.getItem(position);
                    if (bean == null) {
                        return;
                    }

                    // voice room live user avatar click tracking report
                    EventTracker.trackClick(activity, "xx_top");

                    // Besides the plain xx_top click, a second click event with id -1001 carries
                    // the tapped user's uid as JSON. The adapter's convert reports expose events
                    // with the same id.
                    JsonBuilder builder = JsonBuilder.create();
                    builder.put("uid", bean.getUid());
                    EventTracker.trackClick(activity, -1001L, 5, builder.getJson().toString());

                    // Only users with a positive voice room id lead anywhere. Others are tracked
                    // and nothing else happens.
                    if (bean.getVoice_room_id() != null && bean.getVoice_room_id() > 0L) {

                        LantaRenApi api = new LantaRenApi(activity);
                        // The room is checked with an empty password first. Success opens the room
                        // through AppRouter.openLantaRen, and errors go to onError below.
                        api.checkRoomPassword(bean.getVoice_room_id().longValue(), "", new DefaultObserver<LantaRenCombineInfo>() {
                            @Override
                            public void onNext(LantaRenCombineInfo data) {
                                super.onNext(data);
                                // The lambda tells AppRouter whether a room switch is being
                                // handled, through the mini-entry manager. Any exception from that
                                // check is logged and treated as no switch.
                                AppRouter.openLantaRen(data, 0L, () -> {
                                    boolean switchRoom;
                                    try {
                                        switchRoom = LantaRenMiniEntryManager.Companion.getInstance().checkRoomSwitch((Activity) activity, data.getVoice_room().getVoice_room_id());
                                    } catch (Exception e) {
                                        Logger.error(e.getMessage());
                                        switchRoom = false;
                                    }
                                    return switchRoom;
                                });
                            }

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                // Code 5150 opens InputRoomPasswordDialog for the same room id, so
                                // the user can type a password. Any other error shows its own
                                // message, or net_error when the message is empty.
                                if (e.getCode() == 5150) {
                                    new InputRoomPasswordDialog(activity).showOrJoin(bean.getVoice_room_id().longValue());
                                } else {
                                    ToastUtils.showToast(activity, !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.net_error));
                                }
                            }
                        });
                    }
                }
            });
            // A horizontal LinearLayoutManager and the adapter are attached only once, when the
            // adapter is first created.
            headerBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            headerBinding.recyclerView.setAdapter(lantaRenAdapter);
        } else {
            lantaRenAdapter.setNewData(users);
        }
    }

    /**
     * An entry of the long-press menu that is also its own Runnable. mark is the star state at the
     * moment the menu was built, and the title shows the opposite action.
     */
    public class StarSignAction implements ActionItem, Runnable {

        public String contactId;
        public boolean mark;

        public StarSignAction(String id, boolean mark) {
            this.contactId = id;
            this.mark = mark;
        }


        @Override
        public String getTitle() {
            return getString(mark ? R.string.cancel_star_sign : R.string.set_star_sign);
        }

        @Override
        public Runnable getAction() {
            return this;
        }

        @Override
        public void run() {
            // Passes the current state. setStarSign turns it into a request for the opposite
            // state.
            RecentContactFragment.this.setStarSign(contactId, mark);
        }
    }

    /**
     * The delete entry of the long-press menu. Running it deletes the session through
     * MessageUtils.deleteRecentContact, using the session type given at construction. Callers here
     * always pass P2P.
     */
    public class DeleteContactAction implements ActionItem, Runnable {

        public String contactId;
        public SessionTypeEnum type;

        public DeleteContactAction(String id, SessionTypeEnum type) {
            this.contactId = id;
            this.type = type;
        }


        @Override
        public String getTitle() {
            return getString(R.string.delete_recent_contact);
        }

        @Override
        public Runnable getAction() {
            return this;
        }

        @Override
        public void run() {
            MessageUtils.deleteRecentContact(contactId, type);
        }
    }

    /**
     * Sets the unread count on the first topItems entry of type not_reply_notice and refreshes
     * that one grid cell. Since the combine adapter holds topItems, index i is also the adapter
     * row. Nothing happens until applyCombineData has created the adapter.
     */
    public final void updateNotReplyBadge(int notReplyUnread) {
        if (topItems == null || combineAdapter == null) {
            return;
        }
        for (int i = 0; i < topItems.size(); i++) {
            CombineConversation itemTop = topItems.get(i);
            if (itemTop == null
                    || !TextUtils.equals(itemTop.type, "not_reply_notice")) {
                continue;
            }
            itemTop.combineBean.unread = notReplyUnread;
            combineAdapter.notifyItemChanged(i);
            break;
        }

    }

    /**
     * Sums getStatus over the selectable entries of sideItems and blackBoxItems, then stores the
     * total through AppPrefs. For example, side items with 2 and 3 plus one selectable black-box
     * item with 1 give 6, and an unselectable item with 5 adds nothing.
     */
    public final void updateUnreadBadge() {
        int count = 0;
        for (ChatListItem combine : sideItems) {
            if (!combine.isSelectable()) {
                continue;
            }
            count += combine.getStatus();
        }
        for (ChatListItem combine : blackBoxItems) {
            if (!combine.isSelectable()) {
                continue;
            }
            count += combine.getStatus();
        }
        AppPrefs.saveCombineCount(count);

    }

    /**
     * A positive argument is stored as is. Zero or less recomputes the total from the apply_number
     * of every group, for example groups with 2 and 1 give 3. When groupList is null in that case,
     * it returns without saving or broadcasting.
     */
    public final void updateUnreadCount(int unread) {
        int count = unread;
        if (count <= 0) {
            count = 0;
            if (groupList == null) {
                return;
            }
            for (GroupListBean group : groupList) {
                count = count + group.getApply_number();
            }
        }
        AppPrefs.saveGroupApplyCount(count);
        MessageUtils.broadcastUnreadCountChange();
    }

    /**
     * 获取接口数据
     */
    @Override
    public void loadData(final boolean isRefresh, final int page, final boolean setActivited) {
        // Sessions are fetched for every page. Only page 1 or lower goes on to reload the header
        // data below.
        fetchContacts(isRefresh, page, setActivited);
        if (page > 1) {
            return;
        }

        // Reloads, in order, the combine entries, the live-user strip and the red-package data.
        // RedPackageManager later delivers rooms and groups through the events handled below.
        loadCombine();
        loadLantaRenLiveUsers();
        RedPackageManager.getInstance().refresh(this.activity, this);
        Fragment parentFragment = getParentFragment();
        // Only a MessageTabFragment parent is asked to reload its chatted pick-up users.
        if (parentFragment instanceof MessageTabFragment) {
            ((MessageTabFragment) parentFragment).loadChattedPickUpUsers();
        }


    }


    public final void loadCombine() {
        if (System.currentTimeMillis() - 0L <= 3000L) {
            return;
        }

        // notice_enable reports whether notifications are enabled, as 1 or 0. The combine request
        // sends it along with the overlay state.
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("notice_enable", PermissionHelper.areNotificationsEnabled(activity) ? "1" : "0");
        // Settings.canDrawOverlays exists only from API 23 (M), so older versions always report
        // float_permission as 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            builder.put("float_permission", "1");
        } else {
            if (Settings.canDrawOverlays(getContext())){
                builder.put("float_permission", "1");
            }else{
                builder.put("float_permission", "0");
            }
        }

        Map<String, Object> params = builder.build(getContext());

        LifecycleBinder.subscribeWithProvider(this, ApiClient.getInstance().request(ApiEndpoints.noticeMessageUrl
                , params
                , new ResponseTypeToken(Combine.class)
        ), new DefaultObserver<Combine>() {
            @Override
            public void onNext(Combine combine) {
                // The old mystery and shake objects are removed before applyCombineData replaces
                // those fields. Otherwise the old rows would stay in the list next to the new
                // ones.
                removeItem(mysteryEntrance);
                removeItem(shakeItem);
                applyCombineData(combine);
                // Walking mainItems backwards and inserting each at index 0 keeps their order. For
                // example, [A, B] inserts B, then A in front of it, giving A, B at the top.
                for (int i = mainItems.size() - 1; i >= 0; i--) {
                    ChatListItem item = mainItems.get(i);
                    if (item != null) {
                        insertOrMoveItem(item, 0);
                    }
                }
                // The mystery entry is placed right after the main items, at index
                // mainItems.size().
                if (mysteryEntrance != null) {
                    insertOrMoveItem(mysteryEntrance, mainItems.size());
                }


                // In this path the shake item goes to index 0, ahead of the main items.
                if (shakeItem != null) {
                    insertOrMoveItem(shakeItem, 0);
                }
            }

        });
    }

    /**
     * Rebuilds every combine-derived list and the header widgets from one server response. The
     * whole body is inside one try, so a failure part way through leaves earlier steps applied.
     */
    public final void applyCombineData(Combine combineData) {
        try {
            // The header must exist before the group-chat entry, grid and banner views below are
            // used.
            ensureHeader();
            topItems.clear();
            sideItems.clear();
            mainItems.clear();
            // All four lists are cleared together, so entries absent from this response disappear.
            // Any exception, including a null combineData, is logged and leaves the UI partly
            // updated.
            blackBoxItems.clear();

            //黑盒子
            if (combineData.box_info != null) {
                // The black-box entry is a list row, through mainItems, and counts towards the
                // badge, through blackBoxItems. It is not shown in the header grid.
                CombineConversation default_combine = new CombineConversation(combineData.box_info, "black_box");
                mainItems.add(default_combine);
                blackBoxItems.add(default_combine);
            }


            if (combineData.news_account != null) {
                // The news-account entry is shown in the grid and counts towards the badge.
                // Clicking it with unread messages also sends the presenter ack.
                CombineConversation default_combine = new CombineConversation(combineData.news_account, "news_account");
                topItems.add(default_combine);
                sideItems.add(default_combine);
            }
            if (combineData.not_reply_notice != null) {
                // The server entry takes the locally tracked not-replied count, because that count
                // arrives separately through UnReplyUnreadCountPayload.
                combineData.not_reply_notice.unread = notReplyUnread;
                // Added only to topItems, so it shows in the grid but is left out of
                // updateUnreadBadge's sum.
                CombineConversation default_combine = new CombineConversation(combineData.not_reply_notice, "not_reply_notice");
                topItems.add(default_combine);
            }

            if (combineData.system_notice != null) {
                // System notice, game dynamics and interactive entries go into both the badge list
                // and the grid, in this fixed order after news_account and not_reply_notice.
                CombineConversation default_combine = new CombineConversation(combineData.system_notice, "SYSTEM_NOTICE");
                sideItems.add(default_combine);
                topItems.add(default_combine);
            }
            if (combineData.game_plant_dynamics != null) {
                CombineConversation default_combine = new CombineConversation(combineData.game_plant_dynamics, "GAME_PLANT_DYNAMICS");
                sideItems.add(default_combine);
                topItems.add(default_combine);
            }
            if (combineData.interactive != null) {
                CombineConversation default_combine = new CombineConversation(combineData.interactive, "INTERACTIVE");
                sideItems.add(default_combine);
                topItems.add(default_combine);
            }


            if (combineData.recommend_trend != null) {
                // A recommend trend entry is built from an empty CombineBean, so only its type
                // comes from the response.
                CombineBean bean = new CombineBean();
                CombineConversation default_combine = new CombineConversation(bean, "RECOMMEND_TREND");
                sideItems.add(default_combine);
                topItems.add(default_combine);
            }
            if (combineData.shake != null) {
                // The shake entry is kept as a field and counted in the badge. loadCombine and
                // refreshMainList place it in the list, not the grid.
                shakeItem = new CombineConversation(combineData.shake, "shake");
                sideItems.add(shakeItem);
            }
            // 群聊消息入口
            if (combineData.group_chat_msg != null) {
                // The group-chat entry is shown only when the response has one. Each load
                // refreshes its icon, texts and click target, and reports one expose event with id
                // -2961.
                headerBinding.layoutGroupChatEnter.getRoot().setVisibility(View.VISIBLE);
                headerBinding.layoutGroupChatEnter.iconView.load(combineData.group_chat_msg.icon);
                headerBinding.layoutGroupChatEnter.titleView.setText(combineData.group_chat_msg.title);
                headerBinding.layoutGroupChatEnter.contentView.setText(combineData.group_chat_msg.content);
                // The click handler routes the entry's scheme and then reports a click with the
                // same -2961 id as the expose event.
                headerBinding.layoutGroupChatEnter.getRoot().setOnClickListener(view -> {
                    SchemeRouter.handleScheme(combineData.group_chat_msg.scheme);
                    EventTracker.trackClick(activity, -2961L, 5);
                });
                EventTracker.trackExpose(activity, -2961L, 5);
            } else {
                headerBinding.layoutGroupChatEnter.getRoot().setVisibility(View.GONE);
            }
            // Up to four entries use a 4-column grid, and more use a horizontal scrolling row. For
            // example, 4 entries give one full grid row, and 5 switch to horizontal scrolling.
            if (topItems.size() > 0) {
                headerBinding.combineRecyclerView.setVisibility(View.VISIBLE);
                if (topItems.size() > 4) {
                    headerBinding.combineRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                } else {
                    headerBinding.combineRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
                }
                if (combineAdapter == null) {
                    combineAdapter = new CombineListAdapter(new ArrayList<>());
                }
                // The adapter is created once and given the new topItems each time. Its click
                // listener is set again on every load.
                combineAdapter.setNewData(topItems);
                headerBinding.combineRecyclerView.setAdapter(combineAdapter);
                // Same flow as a type 2 row in onItemClick. A news_account with unread sends the
                // ack first, the entry's unread is cleared and the badge recomputed, then its
                // scheme is tried, with the contact id route as fallback.
                combineAdapter.setOnItemClickListener((adapter, view, position) -> {
                    ChatListItem combine = combineAdapter.getItem(position);
                    if (combine == null) {
                        return;
                    }
                    CombineConversation item = (CombineConversation) combine;
                    if (TextUtils.equals(item.type, "news_account") && combine.getStatus() > 0) {
                        presenter.sendAck();
                    }
                    item.clearUnread();
                    updateUnreadBadge();
                    if (SchemeRouter.handleUri(item.getScheme(), null)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(combine.getContactId())) {
                        AppRouter.navigateRoute(combine.getContactId(), null);
                    }
                });
            } else {
                headerBinding.combineRecyclerView.setVisibility(View.GONE);
            }

            // 传奇人物最近联系人入口
            mysteryEntrance = combineData.spec_info;

            // The banner shows only for a non-empty ad list. Each page change reports an expose
            // event and each click opens the ad link; index errors in either are logged.
            if (combineData.ad_list != null && combineData.ad_list.size() > 0) {
                headerBinding.banner.setVisibility(View.VISIBLE);
                headerBinding.banner.setData(combineData.ad_list);
                headerBinding.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        try {
                            EventTracker.trackExpose(activity, combineData.ad_list.get(position).id, 5);
                        } catch (Exception e) {
                            Logger.error(e.getMessage());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }
                });
                headerBinding.banner.setOnBannerClickListener(position -> {

                    try {
                        SchemeRouter.handleUri(combineData.ad_list.get(position).link, null);
                        EventTracker.trackClick(activity, combineData.ad_list.get(position).id, 5);
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                });
                // The banner is started on every load that has ads.
                headerBinding.banner.start();
            } else if (headerBinding != null) {
                headerBinding.banner.setVisibility(View.GONE);
            }
            // Runs after all lists are rebuilt, so the stored badge total reflects this response
            // before the change is broadcast.
            updateUnreadBadge();
            MessageUtils.broadcastUnreadCountChange();
        }catch (Exception e){
            Logger.error(e.getMessage());
        }
    }

    /**
     * Removes the first list row for the deleted contact. A group row is also removed from
     * groupList, so that mergeGroupItems does not add it back. Only one row is removed, and the
     * loop breaks right after removing it.
     */
    @Override
    public void onRecentContactDeleted(RecentContact recent) {
        List<Object> datas = getDataList();
        String account = recent.getContactId();
        for (Object o : datas) {
            if (o instanceof ChatListItem) {
                if (TextUtils.equals(((ChatListItem) o).getContactId(), account)) {
                    datas.remove(o);
                    notifyDataChanged();
                    break;
                }
            } else if (o instanceof GroupListBean) {
                if (TextUtils.equals(((GroupListBean) o).getGroup_im_id(), account)) {
                    if (groupList != null) {
                        for (GroupListBean bean : groupList) {
                            if (TextUtils.equals(bean.getGroup_im_id(), account)) {
                                groupList.remove(bean);
                                break;
                            }
                        }
                    }
                    datas.remove(o);
                    notifyDataChanged();
                    break;
                }
            }
        }
        // The cached session and user info are dropped even when no row matched.
        RecentSessionManager.getInstance().sessionsById.remove(account);
        UserInfoCache.removeUserInfo(account);
    }


    /**
     * Returns the data-list index of the first type 1 row that is selectable and has unread
     * messages, or Integer.MAX_VALUE when there is none. Header views are not counted in the
     * index.
     */
    public final int findFirstUnreadIndex() {
        for (int i = 0; i < getDataList().size(); i++) {
            Object o = getDataList().get(i);
            if (!(o instanceof ChatListItem)) {
                continue;
            }
            ChatListItem item = (ChatListItem) o;
            if (1 == item.getItemType() && item.isSelectable() && item.getStatus() > 0) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }

    // 滚动到第一个有未读的单聊会话
    public void scrollToFirstUnread() {
        // Adapter positions include header views, so the header count is added to the data index.
        // For example, data index 3 with one header scrolls to adapter position 4 with zero
        // offset. Any exception is logged.
        try {
            int index = findFirstUnreadIndex();
            if (Integer.MAX_VALUE == index) {
                return;
            }
            // The smaller of the stored and the newly found index wins, so the scroll target can
            // only move up until a tap resets it.
            if (index < firstUnreadPosition) {
                firstUnreadPosition = index;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(firstUnreadPosition + recentContactAdapter.getHeaderLayoutCount(), 0);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * 黑盒子的数据
     */
    public List<ChatListItem> mainItems = new ArrayList<>();
    /**
     * Only the black-box entry goes here. It is counted by updateUnreadBadge next to sideItems.
     */
    public List<ChatListItem> blackBoxItems = new ArrayList<>();
    /**
     * Set by applyCombineData when the response has a shake entry. It is not cleared when a later
     * response has none.
     */
    public ChatListItem shakeItem;

    /**
     * Builds the page from the fixed rows first (main items, then mystery, then shake), then the
     * session rows, and replaces the adapter data with load-more enabled by hasMore. Group rows
     * are then merged in by mergeGroupItems, because session results do not carry them.
     */
    public void refreshMainList(List<Object> list, boolean isRefresh, int page, boolean load, boolean hasMore) {
        List<Object> lists = new ArrayList<>(mainItems);
        if (mysteryEntrance != null) {
            lists.add(mysteryEntrance);
        }
        if (shakeItem != null) {
            lists.add(shakeItem);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        lists.addAll(list);
        setDataWithLoadMore(lists, false, hasMore);
        UiUtils.adjustGroupDelayed(getRecyclerView(), true);
        mergeGroupItems();
    }

    /**
     * onBegin fills the list from the fixed rows, and onSuccess replaces it with fixed rows plus
     * the fetched sessions. hasMore is read from RecentSessionManager when the result arrives.
     */
    public void fetchContacts(final boolean isRefresh, final int page, final boolean setActivited) {
        RecentSessionManager.getInstance().loadRecentSessions(isRefresh, new Callback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> list) {
                refreshMainList(list, isRefresh, page, setActivited, RecentSessionManager.getInstance().hasMore);
            }

            @Override
            public void onBegin() {
                showCachedContacts(isRefresh, page, setActivited);
            }
        });
    }

    // 首页未刷新时用已有的固定项填充列表
    public void showCachedContacts(final boolean isRefresh, final int page, final boolean setActivited) {
        // Only a first page that is not a refresh gets the placeholder list of fixed rows.
        // Anything else just hides the loading state until onSuccess delivers.
        if (!isRefresh && page == 1) {
            List<Object> lists = new ArrayList<>();
            lists.addAll(mainItems);
            if (mysteryEntrance != null) {
                lists.add(mysteryEntrance);
            }
            if (shakeItem != null) {
                lists.add(shakeItem);
            }

            setDataWithLoadMore(lists, false, false);
            mergeGroupItems();
        } else {
            hideLoading();
        }
    }


    @Override
    public BaseQuickAdapter<Object, DefaultViewHolder> createAdapter() {
        // Also stores the adapter in the static field, which ensureHeader needs in order to attach
        // the header view.
        recentContactAdapter = new RecentContactMultipleAdapter(null, "MESSAGE");
        return recentContactAdapter;
    }

    /**
     * An avatar tap on a row inside a LantaRen room opens that room, using the row's sequence as
     * the room id. Other avatar taps, and ad taps after the ad click is reported, are handled as a
     * normal row tap.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        Object obj = getRawItem(position);
        switch (view.getId()) {
            case R.id.avatar_view:
                if (!(obj instanceof ChatListItem)) {
                    return;
                }

                ChatListItem recent = (ChatListItem) obj;
                if (recent.isInLantaRen()) {

                    // voice room live user avatar click tracking report
                    EventTracker.trackClick(activity, "xx_head");

                    JsonBuilder builder = JsonBuilder.create();
                    // Two click events are reported, xx_head and id -1003 with the uid as JSON,
                    // before the room check starts.
                    builder.put("uid", recent.getUid() + "");
                    EventTracker.trackClick(activity, -1003L, 5, builder.getJson().toString());

                    LantaRenApi api = new LantaRenApi(activity);
                    api.checkRoomPassword(recent.getSequence(), "", new DefaultObserver<LantaRenCombineInfo>() {
                        @Override
                        public void onNext(LantaRenCombineInfo data) {
                            super.onNext(data);
                            AppRouter.openLantaRen(data, 0L, () -> {
                                boolean switchRoom = false;
                                try {
                                    // The room-switch check runs only when activity is an
                                    // Activity, and otherwise reports no switch. Exceptions are
                                    // logged and also count as no switch.
                                    if (activity instanceof Activity) {
                                        switchRoom = LantaRenMiniEntryManager.Companion.getInstance().checkRoomSwitch((Activity) activity, data.getVoice_room().getVoice_room_id());
                                    }
                                } catch (Exception e) {
                                    Logger.error(e.getMessage());
                                }
                                return switchRoom;
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            // As with the live-user strip, code 5150 opens the password dialog for
                            // this room, and other errors show a toast with the message or
                            // net_error.
                            if (e.getCode() == 5150) {
                                new InputRoomPasswordDialog(activity).showOrJoin(recent.getSequence());
                            } else {
                                ToastUtils.showToast(
                                        activity,
                                        !TextUtils.isEmpty(e.getMessage())
                                                ? e.getMessage()
                                                : getString(R.string.net_error)
                                );
                            }
                        }
                    });
                } else {
                    onItemClick(adapter, view, position);
                }
                break;
            case R.id.ad_layout:
                if (view instanceof ETADLayout) {
                    ((ETADLayout) view).reportClickEvent();
                }
                onItemClick(adapter, view, position);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return onItemLongClick(adapter, view, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Type 2 rows are combine entries and type 1 rows are single chats. Mystery entries are
        // plain beans and take the last branch. Other row types do nothing beyond the superclass
        // handling.
        super.onItemClick(adapter, view, position);
        Object obj = getRawItem(position);
        if (obj instanceof ChatListItem) {
            final ChatListItem item = (ChatListItem) obj;
            int type = item.getItemType();

            // Type 2 is a combine entry, so the cast to CombineConversation relies on that type. Type 1 is
            // a single chat.
            if (type == 2) {
                CombineConversation combine = (CombineConversation) item;
                // The ack is sent only for the news account, and only while it has unread
                // messages, before the unread count is cleared.
                if (item.getStatus() > 0 && TextUtils.equals(combine.type, "news_account")) {
                    presenter.sendAck();
                }
                combine.clearUnread();
                updateUnreadBadge();
                // A scheme handled by SchemeRouter ends the click. Otherwise a non-empty contact
                // id is routed through AppRouter.
                if (SchemeRouter.handleUri(combine.getScheme(), null)) {
                    return;
                }

                if (!TextUtils.isEmpty(item.getContactId())) {
                    AppRouter.navigateRoute(item.getContactId(), null);
                }
            } else if (type == 1) {

                // Opens a single chat with the row's name, avatar, contact id and uid, tagged with
                // the RECENT_CONTACT_LIST source.
                AppRouter.startChat(

                        (String) item.getName(),

                        (String) item.getAvatar(),

                        item.getContactId(),

                        item.getUid(),

                        null, "RECENT_CONTACT_LIST");

                // Clearing the marker lets a later scrollToFirstUnread choose a larger index
                // again, since that method only lowers it.
                if (position == firstUnreadPosition) {
                    firstUnreadPosition = Integer.MAX_VALUE;
                }
            }
        } else if (obj instanceof MysteryPeopleEntranceBean) {
            // 点击传奇人物最近联系人：
            //    1）倒计时中：弹出倒计时弹窗
            //    2）倒计时已结束：请求揭秘信息并弹出揭秘弹窗
            String statusText;
            final MysteryPeopleEntranceBean entrance = (MysteryPeopleEntranceBean) obj;
            if (entrance.count_down_time > 0L) {
                // 在倒计时内
                if (countDownDialog == null) {
                    // The countdown dialog is created on first use and shown with the current
                    // entrance, so a running countdown never fetches person info.
                    countDownDialog = new MysteryPeopleDialog(activity);
                }
                countDownDialog.showEntrance(entrance);

                statusText = "倒计时中";

            } else {
                // When the countdown is over, the person info is fetched. On success the row is
                // removed and mysteryEntrance cleared, so list rebuilds leave it out until a
                // combine response brings a new one.
                presenter.getMysteryPeopleInfo(new DefaultObserver<MysteryPeopleInfo>() {
                    @Override
                    public void onNext(MysteryPeopleInfo info) {
                        removeItem(obj);
                        mysteryEntrance = null;
                        if (mysteryDialog == null) {
                            mysteryDialog = new MysteryPeopleOpenDialog(activity);
                        }
                        mysteryDialog.showPerson(info);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A null exception falls back to server_error; otherwise the exception's
                        // own message is shown.
                        ToastUtils.showToast(activity, e != null ? e.getMessage() : activity.getString(R.string.server_error));
                    }
                });

                statusText = "立即揭秘";
            }

            // The click is reported with its branch status right away, whatever the later result
            // of the request.
            JsonBuilder builder = JsonBuilder.create();
            builder.put("status", statusText);
            EventTracker.trackClick(activity, -1885L, 5, builder.getJson().toString());

        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View v, int position) {
        // Only single-chat rows get the custom menu. The mark state is fetched first, success
        // shows star and delete actions, and an error shows delete only. true is returned at once,
        // so the menu appears when the request completes.
        Object obj = adapter.getItem(position);
        if (obj instanceof ChatListItem) {
            final ChatListItem item = (ChatListItem) obj;
            if (item.getItemType() == 1) {
                UserApi api = new UserApi(this);
                // The contact id is parsed as a long user id for the mark request.
                api.fetchMarkState(Long.parseLong(item.getContactId()), new DefaultObserver<MarkResultBean>() {
                    @Override
                    public void onNext(MarkResultBean result) {
                        ActionMenu.showMenu(activity, v,
                                new StarSignAction(item.getContactId(), result.isMark()),
                                new DeleteContactAction(item.getContactId(), SessionTypeEnum.P2P)
                        );
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ActionMenu.showMenu(activity, v,
                                new DeleteContactAction(item.getContactId(), SessionTypeEnum.P2P)
                        );
                    }
                });
                return true;
            }
        }
        // Rows other than type 1 single chats fall back to the superclass long-click handling.
        return super.onItemLongClick(adapter, v, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // pendingRefresh is set when a chat room's listener was unbound. The flag is cleared only
        // when listeners exist, and after a one-second delay every listener in the list is bound
        // again.
        if (pendingRefresh) {
            if (chatRoomListeners != null && chatRoomListeners.size() > 0) {
                pendingRefresh = false;
                // The delayed task runs on the main-thread handler. onDestroyView removes pending
                // callbacks, so the rebind is dropped if the view goes away first.
                handler.postDelayed(() -> {
                    try {
                        for (BaseSession listener : chatRoomListeners) {
                            ChatServiceManager.bindChatService(activity, listener);
                        }
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                }, 1000L);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cached rooms, groups and meet rooms are taken from RedPackageManager only when the
        // host is MainActivity. Otherwise they stay as they were until events supply them.
        if (activity instanceof MainActivity) {
            chatRooms = RedPackageManager.getInstance().chatRooms;
            groupList = RedPackageManager.getInstance().groups;
            meetRooms = RedPackageManager.getInstance().meetRooms;
        }
        // The handler and presenter are created before anything can post to them. The header
        // exists before rooms are bound. EventBus registration comes after the initial binding,
        // and onDestroyView undoes it.
        handler = new Handler(Looper.getMainLooper());
        presenter = new PickupPresenter(activity, this);
        ensureHeader();
        bindChatRooms();
        mergeGroupItems();
        bindMeetRooms();
        EventBus.getDefault().register(this);

        // Applies a padding requested before the view existed, when getRefreshLayout() was still
        // null.
        setTopPadding(topPaddingEnabled);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag lets a rebuilt view load the live-user strip again after the user
        // closed it.
        lantaRenLoading = false;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 移除注册监听
        if (chatRoomListeners != null) {
            // Every chat-room listener is unbound and the list dropped, so the next bindChatRooms
            // creates fresh listeners.
            for (BaseSession listener : chatRoomListeners) {
                ChatServiceManager.unbindChatService(activity, listener);
            }
            chatRoomListeners = null;
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Inflates the header only once. It is attached at header position 0 only when the static
     * adapter already exists, and a header inflated earlier is not attached later by this method.
     */
    public final void ensureHeader() {

        if (headerBinding == null) {
            headerBinding = RecentContactHeaderBinding.inflate(LayoutInflater.from(activity));
            if (recentContactAdapter != null) {
                recentContactAdapter.addHeaderView(headerBinding.getRoot(), 0);
            }

        }
    }


    /**
     * Clears and rebuilds the meet-room entrances. With no rooms it posts
     * MeetRoomRedPackageEvent(false) and returns, leaving meetRoomBindings null.
     */
    public final void bindMeetRooms() {
        if (null != headerBinding) {
            headerBinding.llMeetRoomContainer.removeAllViews();
        }
        meetRoomBindings = null;
        if (meetRooms == null || meetRooms.isEmpty()) {
            EventBus.getDefault().post(new MeetRoomRedPackageEvent(false));
            return;
        }

        meetRoomBindings = new ArrayList<>();
        ensureHeader();

        for (int i = 0; i < meetRooms.size(); i++) {
            // An expose event with id -2982 and the sex parameters is reported for each room
            // bound.
            EventTracker.trackExpose(activity, -2982L, 5, UserSession.buildSexParamsString());
            MeetRoomEnterBinding roomBinding = MeetRoomEnterBinding.inflate(LayoutInflater.from(activity));
            // The hint text depends on whether the current user is female.
            roomBinding.tvHintBt.setText(UserSession.isFemale() ? "给男生爆灯，将获得奖励和流量扶持" : "快来给你喜欢的女嘉宾爆灯吧");
            meetRoomBindings.add(roomBinding);
            headerBinding.llMeetRoomContainer.addView(roomBinding.getRoot());
            final MeetRoomEntranceBean meetRoom = meetRooms.get(i);
            roomBinding.avatarView.setDress(meetRoom.avatar);
            roomBinding.tvNickName.setText(meetRoom.name);
            roomBinding.tvTime.setVisibility(View.GONE);
            // residue_time is in seconds and the timer ticks every second. For example, 90 gives a
            // 90000 ms countdown, with mm:ss text refreshed each tick in the time view.
            if (meetRoom.residue_time > 0) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                roomBinding.tvTime.setVisibility(View.VISIBLE);
                countDownTimer = new CountDownTimer(meetRoom.residue_time * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        roomBinding.tvTime.setText(RecentContactFragment.this.getString(R.string.countdown_to_leave, DateUtils.formatTime(millisUntilFinished, "mm:ss")));
                    }

                    @Override
                    public void onFinish() {
                        // At the end the room's remaining time is set to zero and the time view
                        // hidden. RedPackageManager is then refreshed, which can deliver a new
                        // entrance list through MeetEntrancesPayload.
                        meetRoom.residue_time = 0;
                        roomBinding.tvTime.setVisibility(View.GONE);
                        RedPackageManager.getInstance().refresh(activity, RecentContactFragment.this);
                    }
                };
                countDownTimer.start();
            }
            // A left-to-right gradient with 15dp corners replaces the background only when both
            // colors are present. parseColorSafe handles the string conversion.
            if (!TextUtils.isEmpty(meetRoom.start_color) && !TextUtils.isEmpty(meetRoom.end_color)) {
                int startColor = UiUtils.parseColorSafe(meetRoom.start_color);
                int endColor = UiUtils.parseColorSafe(meetRoom.end_color);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
                //设置四个角的弧度
                gradientDrawable.setCornerRadius(DensityUtils.dpToPx(activity, 15.0F));
                roomBinding.viewBg.setBackground(gradientDrawable);
            }
            roomBinding.getRoot().setOnClickListener(view -> {
                EventTracker.trackClick(activity, -2982L, 5, UserSession.buildSexParamsString());

                // The click opens the meet room by id through SchemeRouter and reports a click
                // with id -2982.
                SchemeRouter.handleUri("wlmaybe://meet/room?room_id=" + meetRoom.id
                        , null);
            });
        }
    }

    /**
     * Rebuilds the chat-room entrances in two passes. The first inflates every binding so
     * chatRoomBindings is complete before the second pass fills data and starts history and
     * listener callbacks, which read bindings by index.
     */
    public final void bindChatRooms() {

        if (null != headerBinding) {
            headerBinding.llChatRoomContainer.removeAllViews();
        }
        chatRoomBindings = null;
        if (chatRooms == null || chatRooms.isEmpty()) {
            return;
        }
        chatRoomBindings = new ArrayList<>();
        ensureHeader();
        for (int i = 0; i < chatRooms.size(); i++) {
            ChatRoomEnterBinding roomBinding = ChatRoomEnterBinding.inflate(LayoutInflater.from(activity));
            chatRoomBindings.add(roomBinding);
            headerBinding.llChatRoomContainer.addView(roomBinding.getRoot());
        }

        for (int i = 0; i < chatRooms.size(); i++) {
            final ChatRoomBean bean = chatRooms.get(i);
            final ChatRoomEnterBinding roomBinding = chatRoomBindings.get(i);
            // Tag icon, gradient and online tip are each shown only when their fields are
            // non-empty. The tag and tip views are hidden otherwise.
            roomBinding.avatarView.setAvatarAndDress(bean.avatar, bean.avatar_dress);
            roomBinding.tvNickName.setText(bean.name);
            if (TextUtils.isEmpty(bean.tag_icon)) {
                roomBinding.ivTag.setVisibility(View.GONE);
            } else {
                roomBinding.ivTag.load(bean.tag_icon);
                roomBinding.ivTag.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(bean.start_color) && !TextUtils.isEmpty(bean.end_color)) {
                int startColor = UiUtils.parseColorSafe(bean.start_color);
                int endColor = UiUtils.parseColorSafe(bean.end_color);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
                roomBinding.csContent.setBackground(gradientDrawable);
            }

            if (TextUtils.isEmpty(bean.online_tip)) {
                roomBinding.onlineTipCs.setVisibility(View.GONE);
            } else {
                roomBinding.onlineTipCs.setVisibility(View.VISIBLE);
                roomBinding.onlineTipTxt.setText(bean.online_tip);
            }

            roomBinding.getRoot().setOnClickListener(view -> {
                SchemeRouter.handleUri("wlmaybe://chat/chatroom?room_id=" + bean.id + "&im_room_id=" + bean.nim_room_id + "&name=" + bean.nim_room_id
                        , null);
                // 房间入口点击
                if (bean.isLocalChatHall()) {
                    // Click and expose events with id -230 are reported only for rooms where
                    // isLocalChatHall is true.
                    EventTracker.trackClick(activity, -230L, 5, UserSession.buildSexParamsString());
                }
            });

            if (bean.isLocalChatHall()) {
                // 房间入口曝光
                EventTracker.trackExpose(activity, -230L, 5, UserSession.buildSexParamsString());
            }

            // Pulls one message before the current time to seed the last-message text. An empty
            // result or a null first message leaves the text as it is.
            ChatRoomHelper.pullMessageHistory(String.valueOf(bean.nim_room_id), System.currentTimeMillis(), 1, new Callback<List<ChatRoomMessage>>() {
                @Override
                public void onSuccess(List<ChatRoomMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }

                    ChatRoomMessage msg = messages.get(0);

                    if (msg == null) {
                        return;
                    }
                    setChatRoomLastMessage(roomBinding, new ChatRoomItem(msg));
                }

                @Override
                public void onBegin() {

                }
            });



            // The listener list is created on first use and kept across rebinds, so a room at an
            // unchanged index keeps its bound listener.
            if (chatRoomListeners == null) {
                chatRoomListeners = new ArrayList<>();
            }
            BaseSession chatRoomListener;
            // An index past the end of the list throws and counts as no listener. For example, 2
            // listeners and 3 rooms give a new listener for index 2.
            try {
                chatRoomListener = chatRoomListeners.get(i);
            } catch (Exception e) {
                Logger.error(e.getMessage());
                chatRoomListener = null;
            }
            // A listener is replaced only when the room at this index changed. A kept listener
            // looks up the current binding by its index.
            if (chatRoomListener == null || !TextUtils.equals(chatRoomListener.getChatID(), String.valueOf(bean.nim_room_id))) {
                if (chatRoomListener != null) {
                    ChatServiceManager.unbindChatService(activity, chatRoomListener);
                }
                chatRoomListener = new BaseSession(String.valueOf(bean.nim_room_id), null) {
                    @Override
                    public void onReceiveMessage(ChatListItem item) {
                        if (MessageFilter.shouldFilterItem(activity, item)) {
                            return;
                        }
                        int index = chatRoomListeners != null ? chatRoomListeners.indexOf(this) : -1;
                        if (item instanceof ChatRoomItem && chatRoomBindings != null
                                && index >= 0 && index < chatRoomBindings.size()) {
                            setChatRoomLastMessage(chatRoomBindings.get(index), (ChatRoomItem) item);
                        }
                    }
                };
                // The old listener, if any, was unbound above before this new one is bound.
                ChatServiceManager.bindChatService(activity, chatRoomListener);
                // The new listener is placed at index i, so the list lines up with chatRooms.
                if (i < chatRoomListeners.size()) {
                    chatRoomListeners.set(i, chatRoomListener);
                } else {
                    chatRoomListeners.add(chatRoomListener);
                }
            }
        }
    }

    /**
     * Shows "name:content", or just the content when the name is empty. For example, name A and
     * content hi give "A:hi". Empty content leaves the previous text unchanged.
     */
    public final void setChatRoomLastMessage(ChatRoomEnterBinding roomBinding, ChatRoomItem item) {
        if (item == null || roomBinding == null) {
            return;
        }
        StringBuilder str = new StringBuilder();
        String name = item.getName();
        if (!TextUtils.isEmpty(name)) {
            str.append(name);
            str.append(":");
        }
        String content = item.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        str.append(content);
        roomBinding.tvMessage.setText(str.toString());
    }

    /**
     * Counts the leading fixed rows: the mystery entry, the shake row and the main items. For
     * example, one black-box entry plus both extras gives 3, so new session and group rows are
     * inserted at index 3.
     */
    public int countHeaderAndItems() {
        int count = 0;
        if (mysteryEntrance != null) {
            count = 1;
        }

        if (shakeItem != null) {
            ++count;
        }

        if (mainItems != null) {
            count += mainItems.size();
        }

        return count;
    }

    /**
     * Looks the item up with equals. A match with a higher status or unread count than the current
     * row moves it to index. Any other match replaces the row in place, keeping its position. No
     * match inserts at index through addItem. Exceptions are logged.
     */
    public final void insertOrMoveItem(Object item, int index) {
        if (item == null) {
            return;
        }
        try {
            List<Object> dataList = getDataList();
            if (dataList == null) {
                return;
            }
            int i = dataList.indexOf(item);
            if (i >= 0) {
                Object data = dataList.get(i);
                if (data instanceof ChatListItem && item instanceof ChatListItem) {
                    ChatListItem dataRecentContactItem = (ChatListItem) data;
                    ChatListItem objRecentContactItem = (ChatListItem) item;
                    if (dataRecentContactItem.getStatus() < objRecentContactItem.getStatus()) {
                        // 有新消息移到最前面
                        removeItem(i);
                        // For example, a row at 7 whose status goes from 0 to 2 is removed there
                        // and inserted at the target index.
                        dataList.add(index, item);
                        notifyItemInsertedAt(index);
                    } else {
                        // A status that stayed the same or dropped swaps the object in place and
                        // refreshes only that row.
                        dataList.remove(i);
                        dataList.add(i, item);
                        notifyItemChangedAt(i);
                    }
                } else if (data instanceof GroupListBean && item instanceof GroupListBean) {
                    GroupListBean dataGroupListBean = (GroupListBean) data;
                    GroupListBean objGroupListBean = (GroupListBean) item;
                    if (dataGroupListBean.getUnreadCount() < objGroupListBean.getUnreadCount()) {
                        // 有新消息移到最前面
                        removeItem(i);
                        dataList.add(index, item);
                        notifyItemInsertedAt(index);
                    } else {
                        dataList.remove(i);
                        dataList.add(i, item);
                        notifyItemChangedAt(i);
                    }
                } else {
                    // Rows of differing types, and other types such as the mystery entry, are only
                    // swapped in place.
                    dataList.remove(i);
                    dataList.add(i, item);
                    notifyItemChangedAt(i);
                }
            } else {
                addItem(index, item);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * For each group in groupList, it adds up apply_number and copies content, time and unread
     * count from a matching list row into the group bean, then puts that bean in the row's place.
     * A bean whose unread count rose moves to just after the fixed rows, and groups with no row
     * are appended at the end. The sum then goes to updateUnreadCount.
     */
    public final void mergeGroupItems() {
        if (groupList == null || groupList.isEmpty()) {
            return;
        }
        int groupCount = 0;
        List<Object> dataList = getDataList();
        for (int i = 0; i < groupList.size(); i++) {
            GroupListBean bean = groupList.get(i);
            groupCount = groupCount + bean.getApply_number();
            boolean exist = false;
            if (dataList != null) {
                for (int j = 0; j < dataList.size(); j++) {
                    Object o = dataList.get(j);
                    if (!(o instanceof GroupListBean)) {
                        continue;
                    }
                    GroupListBean listBean = (GroupListBean) o;
                    if (TextUtils.equals(listBean.getGroup_im_id(), bean.getGroup_im_id())) {
                        bean.setContent(listBean.getContent());
                        bean.setMsgTime(listBean.getMsgTime());
                        int headerItemCount = countHeaderAndItems();
                        if (bean.getUnreadCount() < listBean.getUnreadCount()) {
                            // 有新消息移到最前面
                            bean.setUnreadCount(listBean.getUnreadCount());
                            removeItem(j);
                            // The insert index is computed before removal, as the count of fixed
                            // rows, so the group lands right after them.
                            dataList.add(headerItemCount, bean);
                            notifyItemInsertedAt(headerItemCount);
                        } else {
                            bean.setUnreadCount(listBean.getUnreadCount());
                            dataList.remove(j);
                            dataList.add(j,bean);
                            notifyItemChangedAt(j);
                        }
                        exist = true;
                        break;
                    }
                }
            }
            if (!exist) {
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                // A group with no matching row is appended after all session rows, and the whole
                // list is refreshed.
                dataList.add(bean);
                notifyDataChanged();
            }
        }
        // For example, groups with apply numbers 2 and 0 pass 2. A sum of 0 makes
        // updateUnreadCount recompute from groupList, which again gives 0.
        updateUnreadCount(groupCount);
    }

    /**
     * Updates an existing group row from a team session, or builds a new row from the team's
     * server extension. More unread moves the row to just after the fixed rows, and otherwise it
     * is refreshed in place.
     */
    public void addGroupFromTeam(RecentContact recent) {
        if (recent == null) {
            return;
        }
        List<Object> dataList = getDataList();
        boolean exist = false;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                Object o = dataList.get(i);
                if (!(o instanceof GroupListBean)) {
                    continue;
                }
                GroupListBean listBean = (GroupListBean) o;
                if (TextUtils.equals(recent.getContactId(), listBean.getGroup_im_id())) {
                    listBean.setContent(RecentSessionManager.getInstance().getContentDesc(recent));
                    listBean.setMsgTime(recent.getTime());
                    int headerItemCount = countHeaderAndItems();
                    if (listBean.getUnreadCount() < recent.getUnreadCount()) {
                        // 有新消息移到最前面
                        listBean.setUnreadCount(recent.getUnreadCount());
                        removeItem(i);
                        // The same row object, already updated above, is reinserted.
                        dataList.add(headerItemCount, o);
                        notifyItemInsertedAt(headerItemCount);
                    } else {
                        listBean.setUnreadCount(recent.getUnreadCount());
                        notifyItemChangedAt(i);
                    }
                    exist = true;
                    break;
                }
            }
        }
        if (exist) {
            return;
        }
        // The team is looked up asynchronously. A null team, empty extServer or unparsable
        // extension adds nothing, and a failed lookup is ignored.
        TeamQueries.Companion.queryTeam(recent.getContactId(), new TeamQueries.TeamFoundCallback() {
            @Override
            public void onTeamFound(Team team) {
                if (team == null) {
                    return;
                }
                IMGroupExtension extension = null;
                String ex = team.getExtServer();
                if (!TextUtils.isEmpty(ex)) {
                    extension = JsonUtils.fromJson(ex, IMGroupExtension.class);
                }
                if (extension == null) {
                    return;
                }
                // The new row is muted when the team's notify type is Mute, and carries the
                // session's content text, unread count and time.
                GroupListBean listBean = new GroupListBean(extension.group_id,
                        team.getName(), team.getIcon(), team.getId(), "", 1,
                        0, null, extension.tag_icon, "",
                        null, "", team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute
                        , RecentSessionManager.getInstance().getContentDesc(recent)
                        , recent.getUnreadCount(), recent.getTime(), false);
                // New groups go through insertOrMoveItem, so a row that appeared meanwhile is
                // updated rather than duplicated, as long as equals matches it.
                insertOrMoveItem(listBean, countHeaderAndItems());
            }

            @Override
            public void onFailed(int code) {

            }
        });
    }


    /**
     * Created on the main looper in onViewCreated and set to null in onDestroyView. onResume only
     * uses it when pendingRefresh is set.
     */
    public Handler handler;

    /**
     * Set by the UserIdHolder handler and cleared in onResume once the listeners have been
     * scheduled for rebinding.
     */
    public boolean pendingRefresh;

    /**
     * 聊天室变化时移除对应的监听，回到页面时重新注册
     * @param idHolder 房间ID
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserIdHolder idHolder) {
        // Nothing is done until both listeners and rooms exist, because the listener is found by
        // the same index as the matching room.
        if (idHolder == null) {
            return;
        }

        if (chatRoomListeners == null || chatRoomListeners.isEmpty()) {
            return;
        }

        if (chatRooms == null || chatRooms.isEmpty()) {
            return;
        }

        try {
            for (int i = 0; i < chatRooms.size(); i++) {
                // userId is compared with room ids, and only the first matching room's listener is
                // unbound. The listener stays in the list so onResume can bind it again.
                if (idHolder.userId == chatRooms.get(i).id) {
                    // 移除旧的监听
                    BaseSession oldListener = chatRoomListeners.get(i);
                    ChatServiceManager.unbindChatService(activity, oldListener);

                    // 设置标记，表示需要重新注册
                    pendingRefresh = true;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagPair flagPair) {
        if (flagPair == null) {
            return;
        }

        // enabled reloads only the sessions, while otherwise the full page-1 loadData also reloads
        // the header. In both cases active is passed as the refresh flag.
        if (flagPair.enabled) {
            fetchContacts(flagPair.active, 1, false);
        } else {
            loadData(flagPair.active, 1, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(GroupListPayload info) {
        if (info == null) {
            return;
        }
        // Replaces the group list as a whole and merges it into the rows, which also updates the
        // apply count.
        groupList = info.groups;
        mergeGroupItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatApplyAttachmentPayload payload) {
        if (payload == null) {
            return;
        }
        ChatApplyAttachment attachment = payload.attachment;
        // Requests without a positive group id are ignored.
        if (attachment == null || attachment.group_id <= 0L) {
            return;
        }
        try {
            for (int i = 0; i < groupList.size(); i++) {
                GroupListBean group = groupList.get(i);
                if (group.getGroup_id() != payload.attachment.group_id) {
                    continue;
                }

                // The apply number is updated on the bean in groupList and on the matching visible
                // row, which is matched by im id.
                group.setApply_number(payload.attachment.apply_number);
                List<Object> dataList = getDataList();
                if (dataList != null) {
                    for (int j = 0; j < dataList.size(); j++) {
                        Object o = dataList.get(j);
                        if (!(o instanceof GroupListBean)) {
                            continue;
                        }
                        GroupListBean listBean = (GroupListBean) o;
                        if (TextUtils.equals(group.getGroup_im_id(), listBean.getGroup_im_id())) {
                            ((GroupListBean) dataList.get(j)).setApply_number(payload.attachment.apply_number);
                            notifyItemChangedAt(j);
                            break;
                        }
                    }
                }
                break;
            }
            // Passing 0 makes updateUnreadCount recompute the total from every group. For example,
            // apply numbers 3 and 1 store 4.
            updateUnreadCount(0);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(UnReplyUnreadCountPayload unReplyUnreadCountPayload) {
        if (unReplyUnreadCountPayload == null) {
            return;
        }
        // Stored so that a later combine reload can apply it, and pushed into the grid now if the
        // adapter exists.
        notReplyUnread = unReplyUnreadCountPayload.count;
        updateNotReplyBadge(notReplyUnread);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(InteractSessionPayload interactSessionPayload) {
        if (interactSessionPayload == null) {
            return;
        }
        // The interactive session has changed, so the badge total is recomputed and broadcast.
        updateUnreadBadge();
        MessageUtils.broadcastUnreadCountChange();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(ChatRoomListPayload chatRoomsListPayload) {
        if (null == chatRoomsListPayload) {
            return;
        }
        // A new room list rebinds the entrances. Listeners for rooms at unchanged indices are
        // kept.
        chatRooms = chatRoomsListPayload.chatRooms;
        bindChatRooms();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LogoutPayload logoutPayload) {
        // Clears the group-chat container in the header on logout.
        headerBinding.llGroupChatContainer.removeAllViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MeetEntrancesPayload payload) {
        if (payload == null) {
            return;
        }
        // Replaces the meet-room list and rebuilds its entrances, including the countdown timer.
        meetRooms = payload.entrances;
        bindMeetRooms();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(CountdownState countdownState) {
        if (null == countdownState) {
            return;
        }
        // The value from getTime is matched against group ids, and getEnabled becomes the mute
        // flag of the first matching row. Values of zero or less are ignored.
        long id = countdownState.getTime();
        if (id <= 0) {
            return;
        }
        List<Object> datas = getDataList();
        if (null == datas) {
            return;
        }

        try {
            for (int index = 0; index < datas.size(); index++) {
                if (datas.get(index) instanceof GroupListBean) {
                    if (id == ((GroupListBean) datas.get(index)).getGroup_id()) {
                        ((GroupListBean) datas.get(index)).setMute(countdownState.getEnabled());
                        notifyItemChangedAt(index);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimedMessage message) {
        if (message == null) {
            return;
        }

        if (chatRoomBindings == null || chatRoomBindings.isEmpty()) {
            return;
        }

        if (chatRooms == null || chatRooms.isEmpty()) {
            return;
        }

        try {
            for (int i = 0; i < chatRooms.size(); i++) {
                // timestamp is matched against room ids. The entry updates the binding at the same
                // index, because chatRoomBindings lines up with chatRooms.
                if (message.timestamp == chatRooms.get(i).id) {
                    if (message.entry instanceof ChatRoomItem) {
                        setChatRoomLastMessage(chatRoomBindings.get(i), (ChatRoomItem) message.entry);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipUnlockedPayload payload) {
        if (payload == null || recentContactAdapter == null) {
            return;
        }
        // Every row is redrawn, because unlocking can change how any row is shown.
        recentContactAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(GroupRedPackageResultPayload payload) {
        if (payload == null) {
            return;
        }
        List<Object> listDate;
        // Only positive ids are handled. The first group row with that id has its diversion red
        // package cleared and is redrawn.
        if (payload.id > 0) {
            try {
                listDate = getDataList();
                if (listDate != null) {
                    for (int i = 0; i < listDate.size(); i++) {
                        Object o = listDate.get(i);
                        if (!(o instanceof GroupListBean)) {
                            continue;
                        }
                        GroupListBean listBean = (GroupListBean) o;
                        if (payload.id != listBean.getGroup_id()) {
                            continue;
                        }
                        ((GroupListBean) listDate.get(i)).setDiversion_red_pack(null);
                        notifyItemChangedAt(i);
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    @Override
    public void onReceiveReceipt(List<MessageReceipt> receipts) {
        // For each receipt, only the first RecentContactItem whose contact id equals the receipt's
        // session id is marked as read and redrawn.
        for (MessageReceipt receipt : receipts) {
            try {
                List<Object> listDate = getDataList();
                for (int i = 0; i < listDate.size(); i++) {
                    final Object o = listDate.get(i);
                    if (!(o instanceof RecentContactItem)) {
                        continue;
                    }
                    if (TextUtils.equals(((RecentContactItem) o).getContactId(), receipt.getSessionId())) {
                        ((RecentContactItem) o).setReadTag(true);
                        notifyItemChangedAt(i);
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    @Override
    public void onRecentContactChange(final List<RecentContact> items) {
        // Each changed session is checked in order: filtered, empty, attachment sessions with no
        // prior message and the user's own account are skipped. Team sessions go to
        // addGroupFromTeam. The rest become RecentContactItems that are cached and then posted to
        // EventBus, inserted after the fixed rows, or both.
        super.onRecentContactChange(items);
        for (RecentContact recent : items) {
            String id = recent.getContactId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }

            if (MessageFilter.shouldFilterContact(activity,recent)) {
                // 删除好友相关的命令消息需要从最近联系人中删除会话记录
                String cmd = CommandAttachmentUtil.getCommandMsgType(recent);
                // A filtered delete-friend command removes the local session only when the session
                // is not cached in sessionsById.
                if (TextUtils.equals(cmd, "CHAT_DELETE_FRIEND_COMMAND")) {
                    RecentSessionManager sessions = RecentSessionManager.getInstance();
                    if (!sessions.sessionsById.containsKey(id)) {
                        MessageUtils.deleteLocalRecentContact(id, recent.getSessionType());
                    }
                }
                continue;
            }

            // A session with neither an attachment nor content text is skipped.
            if (recent.getAttachment() == null && TextUtils.isEmpty(recent.getContent())) {
                continue;
            }

            IAttachmentBean attachment = CommandAttachmentUtil.getAttachment(recent);

            List<IMMessage> messages = null;
            // 这几类附件需要查出前一条消息，查不到则不显示该会话
            if (attachment instanceof TipActionAttachment || attachment instanceof GuideAVChatAttachment
                    || attachment instanceof ChatInfoAttachment) {

                // These attachment types need one earlier message. The query is anchored on an
                // empty message stamped one millisecond before the session time, and no result
                // skips the session.
                String sessionId = recent.getContactId();
                IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.P2P, recent.getTime() - 1L);
                messages = MessageUtils.queryMessageList(sessionId, anchor, 1);
                if (messages == null || messages.isEmpty()) {
                    continue;
                }
            }

            LoginInfo account = ChatHelper.buildLoginInfo();
            // 过滤掉自己
            if (account != null && TextUtils.equals(id, account.getAccount())) {
                // Sessions with the logged-in account itself are skipped.
                continue;
            }

            SessionTypeEnum type = recent.getSessionType();
            if (type == SessionTypeEnum.Team) {
                addGroupFromTeam(recent);
                continue;
            }

            IMMessage message = null;
            if (messages != null && messages.size() > 0) {
                message = messages.get(0);
            }
            // The prior message, when one was found, is passed to the item. The fragment goes to
            // UserInfoCache.loadUserInfo, and update below refreshes the row when user info
            // arrives.
            RecentContactItem item = new RecentContactItem(recent, UserInfoCache.loadUserInfo(id, RecentContactFragment.this), message);

            if (recent.getSessionType() == SessionTypeEnum.P2P
                    && TextUtils.equals(recent.getFromAccount(), account.getAccount())
                    && recent.getMsgType() == MsgTypeEnum.text) {

                // For a text message the user sent in a P2P chat, the stored message is looked up
                // by its id, and a string ex_content in its remote extension becomes the row's
                // custom text.
                IMMessage msg = MessageUtils.queryMessageByUuid(recent.getRecentMessageId());
                if (msg != null) {
                    if (msg.getRemoteExtension() != null && msg.getRemoteExtension().containsKey("ex_content")) {
                        item.setCustomText((String) msg.getRemoteExtension().get("ex_content"));
                    }

                }
            }

            item.setFriend(NIMClient.getService(FriendService.class).getFriendByAccount(id));

            // The cache lets update and onRecentContactDeleted find the item by account, including
            // items that are posted elsewhere and never inserted as rows.
            RecentSessionManager.getInstance().sessionsById.put(id, item);

            if (item.getFriendEx() != null) {
                // An interactive session is posted to EventBus and then still checked and inserted
                // below.
                if (item.getFriendEx().isInteract()) {
                    InteractSessionPayload interact = new InteractSessionPayload(item);
                    EventBus.getDefault().post(interact);
                }

                boolean isFemale = UserSession.isFemale();

                // Unreplied and female new-session items are posted to EventBus instead of being
                // inserted into this list.
                if (item.getFriendEx().isUnReply(isFemale)) {
                    UnReplySessionPayload payloadGuide = new UnReplySessionPayload(item);
                    EventBus.getDefault().post(payloadGuide);
                    continue;
                }

                if (item.getFriendEx().isFemaleNewSession(isFemale)) {
                    FemaleNewSessionPayload payloadFemale = new FemaleNewSessionPayload(item);

                    EventBus.getDefault().post(payloadFemale);
                    continue;
                }
            }
            // Other items are inserted right after the fixed rows, or moved or updated there when
            // already present.
            insertOrMoveItem(item, countHeaderAndItems());
        }
    }

    /**
     * 用户资料更新时刷新对应的会话
     *
     * @param msg
     */
    @Override
    public void update(Observable o, Object msg) {
        // Only NimUserInfo notifications are handled. The account is looked up in sessionsById,
        // and the cached item gets the new user info.
        super.update(o, msg);
        if (msg instanceof NimUserInfo) {
            NimUserInfo user = (NimUserInfo) msg;
            List<Object> listDate = getDataList();
            if (listDate == null || listDate.isEmpty()) {
                return;
            }

            String account = user.getAccount();
            ChatListItem item = RecentSessionManager.getInstance().sessionsById.get(account);
            if (item == null) {
                return;
            }
            // The cached item is also the list row when it is shown, so the new info is visible
            // once that row is redrawn.
            item.setUserInfo(user);
            // indexOf depends on ChatListItem equality. Rows that are not shown are skipped.
            int index = listDate.indexOf(item);
            if (index != -1) {
                notifyItemChangedAt(index);
            }
        }
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // With a parent fragment, the combine entries are reloaded only while the parent is
        // visible. Without a parent they always reload.
        if (getParentFragment() != null) {
            if (getParentFragment().isVisible()) {
                loadCombine();
            }
        } else {
            loadCombine();

        }
    }


    /**
     * The flag is stored first, so a call made before the refresh layout exists still takes effect
     * in onViewCreated. true gives a 44dp top padding, and false gives none.
     */
    public  void setTopPadding(boolean hasTopLayer) {
        topPaddingEnabled = hasTopLayer;
        if (getRefreshLayout() == null) {
            return;
        }
        int padding = hasTopLayer
                ? DensityUtils.dpToPx(activity, 44.0F)
                : 0;
        getRefreshLayout().setPadding(0, padding, 0, 0);
    }

    // mark 为当前是否已星标，请求切换为相反状态
    public void setStarSign(String contactId, boolean mark) {
        if (TextUtils.isEmpty(contactId)) {
            return;
        }
        // Requests the opposite of the current state. For example, mark true sends 0 and shows
        // cancel_text, and mark false sends 1 and shows set_ok_text.
        int markState = !mark ? 1 : 0;
        new UserApi(this).updateAction(Long.parseLong(contactId), markState, new DefaultObserver<String>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A null exception shows server_error; otherwise the exception's message is shown.
                ToastUtils.showToast(activity, e == null ? getString(R.string.server_error) : e.getMessage());
            }

            @Override
            public void onNext(String result) {
                ToastUtils.showToast(activity, getString(markState == 0 ? R.string.cancel_text : R.string.set_ok_text));
            }
        });
    }



    /**
     * Adapter for the horizontal live-user strip, using the voice-room live-user item layout.
     */
    public static class LantaRenLiveUserAdapter extends BaseQuickAdapter<LantaRenLiveUserBean, BaseViewHolder> {

        public LantaRenLiveUserAdapter() {
            super(R.layout.layout_voice_room_live_user_item);
        }

        /**
         * Loads a square avatar with a default image. An expose event with id -1001 and the uid is
         * reported on every bind, so rebinding during scrolling reports the user again.
         */
        @Override
        public void convert(BaseViewHolder helper, LantaRenLiveUserBean item) {
            NetImageView ivAvatar = helper.getView(R.id.iv_avatar);
            ivAvatar.loadSquare(item.getAvatar(), R.drawable.icon_avatar_default);

            JsonBuilder builder = JsonBuilder.create();
            builder.put("uid", "" + item.getUid());
            EventTracker.trackExpose(mContext, -1001L, 5, builder.getJson().toString());
        }
    }
}
