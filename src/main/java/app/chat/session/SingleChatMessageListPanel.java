/*
 * Loads older messages of a one-to-one chat a page at a time. It reads the local message store
 * first. Once that returns nothing, it reads the IM cloud history, and after that it hands off to
 * loadMoreFromServer. loadMessages picks the source from localMode, both queries start at
 * getAnchorMessage and ask for 20 messages, and pullCallback handles every page. The callback
 * moves anchorMessage back and sends a read receipt when a page's first message is later than any
 * seen so far. It then either shows the page or holds small local pages in tempMessages, which
 * getPendingItems also drains.
 */
package app.chat.session;

import android.view.View;

import app.chat.filter.MessageFilter;
import app.chat.ChatListItem;
import app.log.Logger;
import app.util2.SchemeClickListener;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleChatMessageListPanel extends BaseMessageListPanel
{
    /**
     * Created in initViews, so initViews must run before loadMessages; both query methods attach
     * it to their result.
     */
    public RequestCallback<List<IMMessage>> pullCallback;
    /**
     * Pages fetched but not yet shown; each later page reaches further back, so it is inserted at
     * the front.
     */
    public List<IMMessage> tempMessages;
    /**
     * True while paging the local store; it is cleared once a local query returns nothing, and
     * later queries then go to the cloud history.
     */
    public boolean localMode = true;
    /**
     * Time of the latest message a receipt was sent for; it starts at 0, so the first non-empty
     * page sends one whenever panelCallback is set.
     */
    public long lastMessageTime;

    public SingleChatMessageListPanel(SessionInfo sessionInfo, View parentView, long lastTime, SchemeClickListener callback)
    {
        super(sessionInfo, parentView, callback, "SINGLE_CHAT", lastTime);
    }

    public void setLocalMode(boolean localMode)
    {
        this.localMode = localMode;
    }

    @Override
    public void initData()
    {
        setLocalMode(true);
        tempMessages = new ArrayList<>();
    }

    @Override
    public void initViews()
    {
        pullCallback = new RequestCallbackWrapper<List<IMMessage>>()
        {
            @Override
            public void onResult(int code, final List<IMMessage> messages, Throwable exception)
            {
                Logger.debug("ListPanel", "拉取消息完成" + describeSource());
                // Cleared before any early return, so every result ends the in-progress state.
                fetchingHistory = false;
                if (SingleChatMessageListPanel.this.historyExhausted)
                {
                    return;
                }
                if (code == 200 && exception == null)
                {
                    // An empty page means the current source has nothing older left.
                    if (messages == null || messages.isEmpty())
                    {
                        if (isLocalMode()) // 本地服务拉取不到更多消息，就去云信拉取
                        {
                            // Switching mode first means the next loadMessages call goes to
                            // pullHistory, still starting from the current anchorMessage.
                            setLocalMode(false);
                            loadHistory(-1L);
                        }
                        else // 云信服务也拉取不到更多消息，就从客户端服务器拉取
                        {
                            if (!tempMessages.isEmpty()) // 云信拉取消息的缓存若有消息，就先显示这些消息，再去拉去服务端的消息
                            {
                                List<ChatListItem> chatListItems = convertMessages(tempMessages);
                                appendItems(chatListItems);
                                tempMessages.clear();
                            }
                            Logger.debug("ListPanel", "云信拉取全部消息完成，从服务器拉取" + describeSource());
                            loadMoreFromServer();
                            canLoadHistory = false;
                            upFetchEnabled = false;
                            setLoadMoreEnabled(false);
                        }
                        return;
                    }
                    Logger.debug("ListPanel", "拉取消息完成，消息数" + messages.size() + describeSource());
                    // Taken before the reverse below: this element ends up last, and the element
                    // that ends up first becomes the next anchor.
                    IMMessage lastMessage = messages.get(0);
                    long time = lastMessage.getTime();
                    // Example: with lastMessageTime 1000 and a time of 1500, a receipt is sent and
                    // 1500 is stored; a later page whose first message has time 1200 sends none.
                    if (time > getLastMessageTime(SingleChatMessageListPanel.this) && panelCallback != null)
                    {
                        setLastMessageTime(SingleChatMessageListPanel.this, time);
                        NIMClient.getService(MsgService.class).sendMessageReceipt(panelCallback.getSessionId(), lastMessage);
                    }
                    Collections.reverse(messages);
                    // The anchor is taken before filtering, so the next query continues past this
                    // page even when its edge message is hidden.
                    anchorMessage = messages.get(0);
                    MessageFilter.removeFilteredMessages(messages);
                    // Example: a local page left with 3 messages after filtering is buffered and
                    // refreshDelayed is called; one with 6 is shown at once, together with
                    // anything already buffered.
                    if (isLocalMode() && messages.size() <= 5) // 本地消息获取的太零散，继续在本地拉取消息
                    {
                        getTempMessages(SingleChatMessageListPanel.this).addAll(0, messages);
                        refreshDelayed();
                    }
                    else
                    {
                        if (!getTempMessages(SingleChatMessageListPanel.this).isEmpty()) // 云信拉取的有暂存消息，先显示这些消息
                        {
                            getTempMessages(SingleChatMessageListPanel.this).addAll(0, messages);
                            List<ChatListItem> chatListItems = convertMessages(getTempMessages(SingleChatMessageListPanel.this));
                            appendItems(chatListItems);
                            getTempMessages(SingleChatMessageListPanel.this).clear();
                        }
                        else // 没有暂存消息，直接显示拉取到的消息
                        {
                            List<ChatListItem> chatListItems = convertMessages(messages);
                            appendItems(chatListItems);
                        }
                    }
                    // Load-more is re-enabled after any non-empty page, including one that was
                    // only buffered.
                    setLoadMoreEnabled(true);
                }
                else
                {
                    // A failed query (a code other than 200, or an exception) goes straight to
                    // loadMoreFromServer without trying the other SDK source.
                    loadMoreFromServer();
                    canLoadHistory = false;
                    upFetchEnabled = false;
                    if (exception != null)
                    {
                        Logger.debug("ListPanel", "拉取消息完成, 有异常" + exception.getMessage());
                    }
                    else
                    {
                        Logger.debug("ListPanel", "拉取消息完成, 有异常" + code);
                    }
                }
            }
        };
    }

    public final IMMessage getAnchorMessage()
    {
        // Without an anchor, an empty message stamped with the current time makes the first query
        // start from now; panelCallback must be non-null here.
        return (anchorMessage == null ? MessageBuilder.createEmptyMessage(panelCallback.getSessionId(), panelCallback.getSessionType(), System.currentTimeMillis()) : anchorMessage);
    }

    public boolean isLocalMode()
    {
        return localMode;
    }

    public void queryOlderMessages()
    {
        // Local store query for up to 20 messages older than the anchor.
        InvocationFuture<List<IMMessage>> exTimewards = NIMClient.getService(MsgService.class).queryMessageListEx(getAnchorMessage(), QueryDirectionEnum.QUERY_OLD, 20, false);
        exTimewards.setCallback(new WeakReference<>(pullCallback).get());
    }

    public void pullHistory()
    {
        // Cloud history pull for up to 20 messages before the anchor.
        InvocationFuture<List<IMMessage>> exTimewards = NIMClient.getService(MsgService.class).pullMessageHistory(getAnchorMessage(), 20, true);
        exTimewards.setCallback(new WeakReference<>(pullCallback).get());
    }

    public String describeSource()
    {
        return " from=" + (isLocalMode() ? "local" : "remote");
    }

    /**
     * Static accessors used from the anonymous callback; the list comes back raw-typed.
     */
    public static List getTempMessages(SingleChatMessageListPanel panel)
    {
        return panel.tempMessages;
    }

    public static long setLastMessageTime(SingleChatMessageListPanel panel, long time)
    {
        panel.lastMessageTime = time;
        return time;
    }

    public static long getLastMessageTime(SingleChatMessageListPanel panel)
    {
        return panel.lastMessageTime;
    }

    @Override
    public List<ChatListItem> getPendingItems()
    {
        // Drains the buffer by converting what is held and then clearing it, so the same messages
        // are not shown twice.
        List<ChatListItem> messages = convertMessages(tempMessages);
        tempMessages.clear();
        if (messages != null)
        {
            Logger.debug("ListPanel", "拉取消息从TempMessage，消息数" + messages.size());
        }
        else
        {
            Logger.debug("ListPanel", "拉取消息从TempMessage，消息数" + 0);
        }
        return messages;
    }

    @Override
    public void loadMessages(long sessionId, MsgTypeEnum[] types)
    {
        Logger.info("ListPanel", "开始拉取消息" + describeSource());
        // The source is chosen by localMode alone; sessionId and types are not used here.
        if (isLocalMode())
        {
            queryOlderMessages();
        }
        else
        {
            pullHistory();
        }
    }
}
