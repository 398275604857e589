/*
 * Keeps the shared base for the chat message lists. It builds the multi-type adapter, hands a
 * click listener to each message provider and decides which messages carry a time label. Messages
 * enter through prependMessages or addMessage. Both run refreshTimeTips, which calls
 * shouldShowTimeTip for each message, and that records the outcome in timeTipUuids through
 * setTimeTipShown. Subclasses read the set back with isTimeTipShown when they bind a row.
 * lastTimeMessage carries the baseline between calls, so an append continues from the last
 * labelled message while a prepend starts with no baseline.
 */
package cn.lannenia.im.ui.adapter;

import android.util.SparseArray;

import app.log.Logger;
import app.util2.SchemeClickListener;

import app.core.chat.ui.item.base.BaseMessageItem;
import app.chat.ChatListItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 人人和语音房消息基类
 */
public class BaseMessageListAdapter extends MultipleItemRvAdapter<ChatListItem, DefaultViewHolder> {

    /**
     * Raw message of the last message given a time label; appends measure their gap from it, and
     * every refreshTimeTips call overwrites it.
     */
    public Object lastTimeMessage;
    /**
     * UUIDs of messages whose time label should show; this set is the only state isTimeTipShown
     * reads.
     */
    public Set<String> timeTipUuids = new HashSet<>();
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    public long sessionId;
    /**
     * View type to provider map, used when a holder is created to find the provider for its view
     * type.
     */
    public SparseArray<BaseItemProvider> itemProviders;

    public BaseMessageListAdapter(List<ChatListItem> mDataList, SchemeClickListener onClickItemListener) {
        this(mDataList, onClickItemListener, 0L);
    }

    public BaseMessageListAdapter(List<ChatListItem> mDataList, SchemeClickListener onClickItemListener,
                                  long sessionId) {
        super(mDataList);
        // Assigned before finishInitialize, which runs registerItemProvider;
        // CommonMessageListAdapter passes sessionId to a provider there, so moving this line later
        // would hand that provider 0.
        this.sessionId = sessionId;
        finishInitialize();
        // Only valid after finishInitialize, once registration has filled the delegate.
        itemProviders = mProviderDelegate.getItemProviders();
        // With a null listener no provider gets one; with a listener, only BaseMessageItem
        // providers receive it.
        if (onClickItemListener != null) {
            for (int i = 0; i < itemProviders.size(); i++) {
                int viewType = itemProviders.keyAt(i);
                BaseItemProvider provider = itemProviders.get(viewType);
                if (provider instanceof BaseMessageItem) {
                    ((BaseMessageItem) provider).setOnClickItemListener(onClickItemListener);
                }
            }
        }

    }

    @Override
    public void registerItemProvider() {

    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item) {
        super.convert(helper, item);
    }

    @Override
    public int getViewType(ChatListItem chatListItem) {
        return 0;
    }

    /**
     * 添加消息到队头
     */
    public void prependMessages(List<ChatListItem> lmi) {
        // first=true starts with no baseline, so the first IMMessage in the batch that is not a
        // notification is always labelled; afterwards lastTimeMessage holds the last labelled
        // message of this batch.
        refreshTimeTips(lmi, true);
        addData(0, lmi);
    }

    /**
     * 添加消息到队尾
     */
    public void addMessage(ChatListItem messageItem) {
        // Continues from lastTimeMessage, so the new message is labelled only if it comes 30
        // minutes or more after the last label.
        updateTimeTip(messageItem, false);
        addData(messageItem);
    }

    /**
     * 刷新单条消息的时间提示
     */
    public void updateTimeTip(Object message, boolean first) {
        List<Object> timeMessages = new ArrayList<>();
        timeMessages.add(message);
        refreshTimeTips(timeMessages, first);
    }

    public boolean isTimeTipShown(Object message) {
        if (message instanceof IMMessage && null != timeTipUuids) {
            String uuid = ((IMMessage) message).getUuid();
            return timeTipUuids.contains(uuid);
        }
        return false;
    }

    /**
     * Walks messages in list order. lastMessage moves only when a message gets a tip, so the
     * 30-minute gap is measured from the last shown tip, not from the message just before.
     * ChatListItem entries are judged by their raw message; objects that are neither type are
     * skipped.
     */
    public void refreshTimeTips(List<?> messages, boolean first) {
        Object lastMessage = null;
        if (!first) {
            lastMessage = lastTimeMessage;
        }

        for (Object message : messages) {
            if (message instanceof ChatListItem
                    ? shouldShowTimeTip(((ChatListItem) message).getRawMessage(), lastMessage)
                    : message instanceof IMMessage && shouldShowTimeTip(message, lastMessage)) {
                // Keeps the raw message, not the wrapper, because shouldShowTimeTip compares times
                // only between IMMessage objects.
                lastMessage = message instanceof ChatListItem ? ((ChatListItem) message).getRawMessage() : message;
            }
        }
        lastTimeMessage = lastMessage;
    }

    public final boolean shouldShowTimeTip(Object messageItem, Object prev) {

        boolean shouldShow = false;

        // Notifications, non-IMMessage values and null never get a label, and any UUID left from
        // an earlier pass is removed.
        if (isTimeTipCandidate(messageItem)) {
            setTimeTipShown(messageItem, false);
        } else if (prev == null) {
            setTimeTipShown(messageItem, true);
            shouldShow = true;
        } else if (messageItem instanceof IMMessage &&
                prev instanceof IMMessage) {
            IMMessage returnMessage = (IMMessage) messageItem;
            IMMessage preMessage = (IMMessage) prev;

            long time_pre = preMessage.getTime();
            long time = returnMessage.getTime();
            long diff = time - time_pre;
            // A zero gap is labelled, for example when prev is this same message.
            if (diff == 0) {
                setTimeTipShown(messageItem, true);
                lastTimeMessage = messageItem;
                shouldShow = true;
            } else {
                // The limit is 30 * 60 * 1000 = 1,800,000 ms. With prev at 10:00:00, a message at
                // 10:20:00 gives 1,200,000 and stays hidden; one at 10:30:00 gives exactly
                // 1,800,000 and is labelled. A negative gap, when a message is older than prev, is
                // hidden.
                if (diff < 30 * 60 * 1000) {
                    setTimeTipShown(messageItem, false);
                } else {
                    setTimeTipShown(messageItem, true);
                    shouldShow = true;
                }
            }

        }
        return shouldShow;
    }

    public final boolean isTimeTipCandidate(Object messageItem) {
        if (messageItem instanceof IMMessage) {
            IMMessage message = (IMMessage) messageItem;
            MsgTypeEnum type = message.getMsgType();
            switch (type) {
                case notification:
                    return true;
                default:
                    return false;
            }
        }

        return true;
    }

    /**
     * true adds the UUID and false removes it; objects that are not IMMessage are ignored.
     */
    public final void setTimeTipShown(Object messageItem, boolean list) {
        if (messageItem instanceof IMMessage) {
            IMMessage returnMessage = (IMMessage) messageItem;
            if (list) {
                timeTipUuids.add(returnMessage.getUuid());
            } else {
                timeTipUuids.remove(returnMessage.getUuid());
            }
        }
    }

    public void removeMessage(IMMessage imMessage) {
        List<ChatListItem> datas = getData();
        if (datas.isEmpty() || imMessage == null) {
            return;
        }
        try {
            // Stops at the first item whose raw message isTheSame reports as matching.
            for (int i = 0; i < datas.size(); i++) {
                ChatListItem messageItem = datas.get(i);
                if (messageItem != null
                        && (messageItem.getRawMessage() instanceof IMMessage)
                        && ((IMMessage) messageItem.getRawMessage()).isTheSame(imMessage)) {
                    // datas is the adapter's own list, so removing here and notifying index i keep
                    // the view in step with the data.
                    datas.remove(messageItem);
                    notifyItemRemoved(i);
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception while removing is logged by its message only and not rethrown.
            Logger.log(e.getMessage());
        }
    }

}
