package app.callrecord.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.api.StatusView;
import app.anim.EmptyErrorView;
import app.base.fragment.BaseListFragment;
import app.chat.ChatListItem;
import app.chat2.RecentSessionManager;
import app.dialog.InputRoomPasswordDialog;
import app.events.CountFlagPayload;
import app.events.InteractSessionPayload;
import app.events.ThreeListPayload;
import im.model.FlagPair;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.router.AppRouter;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;
import app.util2.JsonBuilder;
import app.util2.UiUtils;
import app.chat.session.MessageUtils;
import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenMiniEntryManager;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.analytics.view.ETADLayout;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.message.adapter.RecentContactMultipleAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友列表界面
 */
public class FriendListFragment extends BaseListFragment<Object, DefaultViewHolder> {

    /**
     * 第一条未读消息的位置
     */
    public int firstUnreadPosition = Integer.MAX_VALUE;

    /**
     * 未读消息总数
     */
    public int totalUnreadCount = 0;

    @Override
    public BaseQuickAdapter<Object, DefaultViewHolder> createAdapter() {
        return new RecentContactMultipleAdapter(null, "INTERACT");
    }

    @Override
    public StatusView createStatusView() {
        return EmptyErrorView.create(getContext(), "暂无互动好友");
    }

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
     * 查找第一条未读消息
     */
    public final int findFirstUnreadIndex() {
        for (int i = 0; i < getDataList().size(); i++) {
            Object msg = getDataList().get(i);
            if (msg instanceof ChatListItem) {
                ChatListItem message = (ChatListItem) msg;
                if (1 == message.getItemType() && message.isSelectable() && message.getStatus() > 0) {
                    return i;
                }
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * 滚动到第一条未读消息
     */
    public void scrollToFirstUnread() {
        try {
            int tempUnreadPos = findFirstUnreadIndex();
            if (Integer.MAX_VALUE == tempUnreadPos) {
                return;
            }

            // firstUnreadPosition only ever moves up the list here; onItemClick resets it when
            // that row is opened.
            if (tempUnreadPos < firstUnreadPosition) {
                firstUnreadPosition = tempUnreadPos;
            }
            LinearLayoutManager aLayoutMgr = (LinearLayoutManager) recyclerView.getLayoutManager();
            aLayoutMgr.scrollToPositionWithOffset(firstUnreadPosition, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus; registration happens in onViewCreated, so the two calls stay
        // paired over the view's lifetime.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThreeListPayload payload) {
        if (payload == null) {
            return;
        }

        // An empty or null list is treated as a failed load, so the status view shows instead of
        // an empty list.
        if (payload.first != null && !payload.first.isEmpty()) {
            setDataWithLoadMore(new ArrayList<>(payload.first), false, RecentSessionManager.getInstance().hasMore);

            // The unread total is rebuilt from scratch on every full list, so changes added
            // earlier by single-item events are dropped. With item statuses 2, 0 and 3 the total
            // becomes 5.
            totalUnreadCount = 0;
            for (ChatListItem item : payload.first) {
                totalUnreadCount += item.getStatus();
            }

            EventBus.getDefault().postSticky(new CountFlagPayload(totalUnreadCount, true));
            UiUtils.adjustGroupDelayed(getRecyclerView(), true);
        } else {
            onRequestFailed();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        super.onItemChildClick(adapter, view, pos);

        Object rawItem = getRawItem(pos);
        switch (view.getId()) {
            case R.id.ad_layout:
                if (view instanceof ETADLayout) {
                    ((ETADLayout) view).reportClickEvent();
                }
                //跳转
                onItemClick(adapter, view, pos);
                break;
            case R.id.avatar_view:
                if (!(rawItem instanceof ChatListItem)) {
                    return;
                }
                //被点击的item
                ChatListItem item = (ChatListItem) rawItem;

                if (item.isInLantaRen()) {
                    EventTracker.trackEvent(activity, "xx_head");
                    JsonBuilder json = JsonBuilder.create();
                    json.put("uid", item.getUid() + "");
                    EventTracker.trackEvent(activity, -1003L, 5, json.getJson().toString());

                    new LantaRenApi(activity).checkRoomPassword(item.getSequence(), "", new DefaultObserver<LantaRenCombineInfo>() {
                        @Override
                        public void onNext(LantaRenCombineInfo roomCombineInfo) {
                            super.onNext(roomCombineInfo);
                            //进入房间
                            AppRouter.openLantaRen(roomCombineInfo,0L,()->{
                                // Returns whether entering should be skipped because the mini
                                // entry manager is already handling this room; any failure counts
                                // as not skipping.
                                boolean skipSame=false;
                                try {
                                    if (activity instanceof Activity) {
                                        skipSame = LantaRenMiniEntryManager.Companion.getInstance().checkRoomSwitch((Activity)activity, roomCombineInfo.getVoice_room().getVoice_room_id());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return skipSame;
                            });
                        }

                        @Override
                        public void onError(ApiException apiException) {
                            super.onError(apiException);
                            // Code 5150 opens the password dialog for that room; any other error
                            // shows the server message, or the generic network error when the
                            // message is empty.
                            if (apiException.getCode() == 5150) {
                                new InputRoomPasswordDialog(activity).showOrJoin(item.getSequence());
                            } else {
                                ToastUtils.showToast(activity, !TextUtils.isEmpty(apiException.getMessage()) ? apiException.getMessage() : getString(R.string.net_error));
                            }
                        }
                    });

                } else {
                    onItemClick(adapter, view, pos);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        super.onItemClick(adapter, view, pos);

        // Only ChatListItem rows are handled here; another row type is treated like a missing item.
        Object rawItem = adapter.getItem(pos);
        ChatListItem item = rawItem instanceof ChatListItem ? (ChatListItem) rawItem : null;
        if (item == null) {
            return;
        }

        if (1 == item.getItemType()) {
            AppRouter.openSingleChat((String) item.getName(), (String) item.getAvatar(), item.getContactId(), item.getUid(), "INTERACT_FRIEND_LIST");
            // Opening the remembered unread row clears it, so the next scroll looks for a new
            // first unread row.
            if (pos == firstUnreadPosition) {
                firstUnreadPosition = Integer.MAX_VALUE;
            }
        }

        if (item.getStatus() > 0) {
            MessageUtils.broadcastUnreadCountChange();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData(boolean isRefresh, int pageNum, boolean isLoadMore) {
        // Loading is only requested through EventBus; the list itself arrives later in
        // onEvent(ThreeListPayload).
        EventBus.getDefault().post(new FlagPair(false, isRefresh));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InteractSessionPayload interactSessionPayload) {
        if (interactSessionPayload == null || interactSessionPayload.item == null) {
            return;
        }

        try {
            List<Object> dataList = getDataList();
            if (dataList == null) {
                return;
            }

            // indexOf depends on ChatListItem equality, so an updated copy of a session must be
            // equal to its stored entry.
            int index = dataList.indexOf(interactSessionPayload.item);
            if (index >= 0) {
                Object old = dataList.get(index);
                // A higher unread count moves the item to the top. For example, with the old
                // status at 1 and the new one at 4, the total grows by 3.
                if (old instanceof ChatListItem && ((ChatListItem) old).getStatus() < interactSessionPayload.item.getStatus()) {
                    totalUnreadCount += interactSessionPayload.item.getStatus() - ((ChatListItem) old).getStatus();
                    //排序
                    removeItem(index);
                    dataList.add(0, interactSessionPayload.item);
                    notifyItemInsertedAt(0);
                } else {
                    //旧数据的位置也有可能是个未读数据
                    if (old instanceof ChatListItem) {
                        // Otherwise the old count is subtracted here. The new count is not added
                        // back, so the total goes down by the old value.
                        totalUnreadCount -= ((ChatListItem) old).getStatus();
                    }
                    dataList.remove(index);
                    dataList.add(index, interactSessionPayload.item);
                    notifyItemChangedAt(index);
                }
            } else {
                //增加
                dataList.add(0, interactSessionPayload.item);
                notifyItemInsertedAt(0);
                totalUnreadCount += interactSessionPayload.item.getStatus();
            }

            // The updated total is sent out after every change so listeners can show the current
            // unread badge.
            EventBus.getDefault().postSticky(new CountFlagPayload(totalUnreadCount, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
