/*
 * Shows a list of contacts awaiting a reply, with data that arrives over the EventBus rather than
 * from a direct call. loadData posts a FlagPair request, and the full list comes back as a
 * ThreeListPayload, whose second list replaces the rows. Single-session updates arrive as
 * UnReplySessionPayload and move, replace or insert one row. Row taps open a chat, or a voice room
 * for avatars of users in one, and long presses offer deleting the contact. The fragment must be
 * registered on the bus in onViewCreated before the first load, and it is unregistered in
 * onDestroyView.
 */
package app.callrecord.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.api.StatusView;
import app.anim.EmptyErrorView;
import app.anim.ActionMenu;
import app.base.fragment.BaseListFragment;
import app.chat.ChatListItem;
import app.chat.RecentContactItem;
import app.chat.session.MessageUtils;
import app.chat2.ActionItem;
import app.chat2.RecentSessionManager;
import app.dialog.InputRoomPasswordDialog;
import app.events.UnReplySessionPayload;
import app.events.ThreeListPayload;
import im.model.FlagPair;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;
import app.util2.JsonBuilder;
import app.location.LocationReporter;
import app.util2.UiUtils;
import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenMiniEntryManager;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.analytics.view.ETADLayout;
import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.UserInfoEx;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.message.adapter.RecentContactMultipleAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未回复联系人
 */
@SuppressWarnings({"unchecked"})
public class UnReplyFragment extends BaseListFragment<Object, DefaultViewHolder> {

    @Override
    public BaseQuickAdapter<Object, DefaultViewHolder> createAdapter() {
        // The adapter starts with no list passed in and the "NOT_REPLY" tag; rows are filled only
        // through setDataWithLoadMore and the event handlers below.
        return new RecentContactMultipleAdapter(null, "NOT_REPLY");
    }

    @Override
    public StatusView createStatusView() {
        return EmptyErrorView.create(getContext(), "暂无未回复消息");
    }

    @Override
    public RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Group adjustment runs only once scrolling stops, with false here, while a
                // freshly loaded list uses true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    UiUtils.adjustGroupDelayed(recyclerView, false);
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so that bus events stop reaching a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThreeListPayload payload) {
        // A missing payload or a missing second list counts as a failed load, so the status view
        // can show an error instead of leaving the loading state up.
        if (payload == null || payload.second == null) {
            onRequestFailed();
            return;
        }
        // Copying keeps the list handed to the adapter apart from the list carried by the event.
        List<Object> dataList = new ArrayList<>(payload.second);
        // Whether more pages follow comes from the RecentSessionManager singleton, not from the
        // payload.
        setDataWithLoadMore(dataList, false, RecentSessionManager.getInstance().hasMore);
        UiUtils.adjustGroupDelayed(getRecyclerView(), true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        // getRawItem may return an ad row or a ChatListItem, so each case checks the type it
        // needs.
        Object item = getRawItem(position);
        switch (view.getId()) {
            case R.id.ad_layout:
                if (view instanceof ETADLayout) {
                    ((ETADLayout) view).reportClickEvent();
                }

                // Ad rows then go through onItemClick, which ignores any row that is not a
                // ChatListItem.
                onItemClick(adapter, view, position);
                break;
            case R.id.avatar_view://头像点击
                if (!(item instanceof ChatListItem)) {
                    return;
                }

                ChatListItem data = (ChatListItem) item;
                // For an avatar of a user in a voice room, two tracking events are sent. The room
                // is then entered with an empty password, and a password error switches to the
                // password dialog.
                if (data.isInLantaRen()) {
                    EventTracker.track(this.activity, "xx_head");
                    JsonBuilder builder = JsonBuilder.create();
                    builder.put("uid", data.getUid() + "");
                    EventTracker.track(this.activity, -1003L, 5, builder.getJson().toString());
                    new LantaRenApi(activity).checkRoomPassword(data.getSequence(), "", new DefaultObserver<LantaRenCombineInfo>() {

                        @Override
                        public void onNext(final LantaRenCombineInfo info) {
                            super.onNext(info);
                            // The callback decides whether the room switch may proceed. It gives
                            // true only when the host is an Activity and checkRoomSwitch agrees,
                            // and any exception, such as a missing voice room, yields false.
                            AppRouter.openLantaRen(info, 0, () -> {
                                try {
                                    return activity instanceof Activity
                                            && LantaRenMiniEntryManager.Companion.getInstance().checkRoomSwitch((Activity) activity, info.getVoice_room().getVoice_room_id());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            });
                        }

                        @Override
                        public void onError(ApiException exception) {
                            super.onError(exception);
                            // Code 5150 opens the password dialog for the same room sequence, and
                            // every other error only shows a toast.
                            if (exception.getCode() == 5150) {
                                InputRoomPasswordDialog inputDialog = new InputRoomPasswordDialog(activity);
                                inputDialog.showOrJoin(data.getSequence());
                            } else {
                                // TextUtils.isEmpty covers both null and "" messages, falling back
                                // to the generic net_error string.
                                ToastUtils.showToast(activity,
                                        TextUtils.isEmpty(exception.getMessage()) ? getString(R.string.net_error)
                                                : exception.getMessage());
                            }
                        }
                    });

                } else {
                    // Avatars of users not in a room act like a tap on the whole row.
                    onItemClick(adapter, view, position);
                }
                break;
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof ChatListItem) {
            ChatListItem messageItem = (ChatListItem) item;
            // Item type 1 is the contact row type, the same check onItemClick uses before opening
            // a chat. Returning true consumes the press, and other rows fall through to the base
            // handling.
            if (messageItem.getItemType() == 1) {
                // long click a contact item, show menu dialog.
                ActionMenu.showMenu(activity, view, new DeleteAction(messageItem.getContactId(), SessionTypeEnum.P2P));
                return true;
            }
        }
        return super.onItemLongClick(adapter, view, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Only ChatListItem rows are handled here. Ad rows reach here from the ad_layout case and
        // are treated like a missing item.
        Object rawItem = adapter.getItem(position);
        ChatListItem messageItem = rawItem instanceof ChatListItem ? (ChatListItem) rawItem : null;
        if (messageItem == null) {
            return;
        }

        if (1 == messageItem.getItemType()) {
            // The source tag "UN_REPLY_CONTACT_LIST" is passed along with the contact's name,
            // avatar, contact id and uid.
            AppRouter.openSingleChat((String) messageItem.getName(), (String) messageItem.getAvatar(), messageItem.getContactId(), messageItem.getUid(), "UN_REPLY_CONTACT_LIST");
            if (messageItem instanceof RecentContactItem) {
                UserInfoEx userInfoEx = ((RecentContactItem) messageItem).getUserInfoEx();
                String city = UserSession.getCityCode();
                // The city falls back to LocationReporter when the session has no city code, null
                // or empty.
                city = TextUtils.isEmpty(city) ? LocationReporter.getCity() : city;
                boolean isSame = userInfoEx != null && userInfoEx.isSameCity(city);
                JsonBuilder builder = JsonBuilder.create();
                builder.put("uid", String.valueOf(messageItem.getUid()));
                builder.put("online", messageItem.isOnline() ? "1" : "2");
                // Both flags are coded as strings: an online user in the same city gives online
                // "1" and same_city "0", and an offline user elsewhere gives "2" and "1".
                builder.put("same_city", isSame ? "0" : "1");
                EventTracker.track(activity, -1031L, 5, builder.getJson().toString());
            }
        }
        // 清除消息未读数
        if (messageItem.getStatus() > 0) {
            MessageUtils.clearUnreadCount(messageItem.getContactId(), SessionTypeEnum.P2P);
            MessageUtils.broadcastUnreadCountChange();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering before the first loadData ensures a subscriber exists for the list reply to
        // that request.
        EventBus.getDefault().register(this);
        loadData(false, 1, false);
    }


    //加载数据
    @Override
    public void loadData(boolean isHidden, int page, boolean isLoadMore) {
        // The loading indicator appears only for a fresh first page, never for load-more.
        if (page == 1 && !isLoadMore) {
            showLoading();
        }
        // The request carries only the hidden flag, not the page number. Paging state comes back
        // through RecentSessionManager.hasMore.
        EventBus.getDefault().post(new FlagPair(true, isHidden));
    }

    // Inner class whose instance serves as both the menu entry and its runnable, since getAction
    // returns the instance itself. It uses the fragment for getString and refresh.
    public class DeleteAction implements ActionItem, Runnable {
        public final String contactId;
        public final SessionTypeEnum sessionType;

        public DeleteAction(String id, SessionTypeEnum type) {
            this.contactId = id;
            this.sessionType = type;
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
            MessageUtils.deleteRecentContact(contactId, sessionType);
            // After the recent contact is deleted, the inherited refresh() is called so the list
            // is requested again.
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnReplySessionPayload payload) {
        // Rows are matched with List.indexOf, so equality is decided by the item type's equals.
        if (payload == null || payload.item == null)
            return;
        List<Object> dataList = getDataList();
        // Before any list has been set there is nothing to update, so the event is dropped.
        if (dataList == null) {
            return;
        }
        int index = dataList.indexOf(payload.item);// 检测要刷新的对象
        if (index >= 0) {
            Object item = dataList.get(index);
            notifyItemChangedAt(index);
            // A higher status in the update moves the row to the top; for example, old status 0
            // and new status 2 remove the old row and insert the new one at index 0. An equal or
            // lower status replaces the row in place.
            if ((item instanceof ChatListItem) && ((ChatListItem) item).getStatus() < payload.item.getStatus()) {
                removeItem(index);
                dataList.add(0, payload.item);
                notifyItemInsertedAt(0);
            } else {
                dataList.set(index, payload.item);
                notifyItemChangedAt(index);
            }
        } else {
            // An unseen session is always inserted at the top.
            dataList.add(0, payload.item);
            notifyItemInsertedAt(0);
        }
    }
}
