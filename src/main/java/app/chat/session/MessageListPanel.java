/*
 * Loads a chat session's message history page by page through the NIM MsgService. It reads the
 * local message store first and switches to the server once a local query comes back empty. Both
 * queries start at the anchor message, ask for 20 older messages, and report to the one callback
 * built in initViews, so initViews must run before loadMessages. That callback reverses each
 * batch, moves the anchor to its first element and filters it. It then either holds small local
 * batches in tempMessages or converts and appends them, flushing the buffer when a larger batch or
 * the end of history arrives.
 */
package app.chat.session;

import android.view.View;

import app.chat.ChatListItem;
import app.chat.filter.MessageFilter;
import app.log.Logger;
import app.util2.SchemeClickListener;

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

public class MessageListPanel extends BaseMessageListPanel {

    /**
     * True sends queries to the local store; the callback sets it false after an empty local
     * result, and only initData sets it back.
     */
    public boolean fromLocal = true;
    /**
     * Holds small local batches that are not yet shown; each new batch is inserted at the front,
     * so batches fetched later sit before the ones fetched earlier.
     */
    public List<IMMessage> tempMessages;

    public RequestCallback<List<IMMessage>> callback;

    public MessageListPanel(SessionInfo info, View rootView, SchemeClickListener addCallback) {
        super(info, rootView, addCallback, "GROUP_CHAT");
    }

    public void setFromLocal(boolean fromLocal) {
        this.fromLocal = fromLocal;
    }

    @Override
    public void initData() {
        setFromLocal(true);
        tempMessages = new ArrayList<>();
    }

    @Override
    public void initViews() {
        // Shared by queryMessageListEx and pullMessageHistoryExType, so one handler covers both
        // local and remote pages.
        callback = new RequestCallbackWrapper<List<IMMessage>>() {

            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                Logger.log("ListPanel", "拉取消息完成" + describeSource());
                fetchingHistory = false;

                // fetchingHistory is already cleared above, so a late result after exhaustion is
                // dropped without blocking further fetches.
                if (historyExhausted) {
                    return;
                }
                if (code == 200 && exception == null) {
                    if (messages != null && !messages.isEmpty()) {
                        Logger.log("ListPanel", "拉取消息完成，消息数" + messages.size() + describeSource());
                        // The anchor is element 0 after reversing, the last one as delivered, and
                        // it is taken before filtering, so paging still advances when the filter
                        // removes that message.
                        Collections.reverse(messages);
                        anchorMessage = messages.get(0);
                        MessageFilter.removeFilteredMessages(messages);
                        // Only a few local messages: keep them buffered and fetch more before showing
                        if (isFromLocal() && messages.size() <= 5) {
                            // For example, a local batch that filters down to 4 messages goes to
                            // the front of the buffer and a delayed refresh follows instead of an
                            // append.
                            getTempMessages().addAll(0, messages);
                            refreshDelayed();
                        } else {
                            // A larger batch is shown together with anything buffered, and the
                            // buffer is emptied so those messages are not appended twice.
                            if (!getTempMessages().isEmpty()) {
                                getTempMessages().addAll(0, messages);
                                appendItems(convertMessages(getTempMessages()));
                                getTempMessages().clear();
                            } else {
                                List<ChatListItem> items = convertMessages(messages);
                                appendItems(items);
                            }
                        }
                        setLoadMoreEnabled(true);
                    } else {
                        if (isFromLocal()) {
                            // The anchor is left unchanged, so the server query continues from
                            // where the local store ran out.
                            setFromLocal(false);
                            loadHistory(-1L);
                        } else {
                            // Remote history is empty: leftover buffered messages are shown, then
                            // paging in both directions is switched off.
                            if (!getTempMessages().isEmpty()) {
                                appendItems(convertMessages(getTempMessages()));
                                getTempMessages().clear();
                            }
                            Logger.log("ListPanel", "云信拉取全部消息完成，从服务器拉取" + describeSource());
                            loadMoreFromServer();
                            canLoadHistory = false;
                            upFetchEnabled = false;
                            setLoadMoreEnabled(false);
                        }
                    }
                } else {
                    // On a non-200 code or an exception, paging stops here too, but the buffer is
                    // not flushed and setLoadMoreEnabled is not called.
                    loadMoreFromServer();
                    canLoadHistory = false;
                    upFetchEnabled = false;
                    if (exception != null) {
                        Logger.log("ListPanel", "拉取消息完成, 有异常" + exception.getMessage());
                    } else {
                        Logger.log("ListPanel", "拉取消息完成, 有异常" + code);
                    }
                }

            }
        };
    }

    /**
     * With no anchor yet, an empty message stamped with the current time makes the first query
     * return the newest messages.
     */
    public final IMMessage getAnchorMessage() {
        return anchorMessage != null ? anchorMessage : MessageBuilder.createEmptyMessage(
                panelCallback.getSessionId(),
                panelCallback.getSessionType(),
                System.currentTimeMillis()
        );
    }

    public boolean isFromLocal() {
        return fromLocal;
    }

    public void queryMessageListEx() {
        NIMClient
                .getService(MsgService.class)
                .queryMessageListEx(
                        getAnchorMessage(), QueryDirectionEnum.QUERY_OLD, 20, false)
                .setCallback(new WeakReference<>(callback).get());
    }

    public String describeSource() {
        return " from=" + (isFromLocal() ? "local" : "remote");
    }

    @Override
    public void loadMessages(long time, MsgTypeEnum[] types) {
        Logger.log("ListPanel", "开始拉取消息" + describeSource());
        if (isFromLocal()) {
            queryMessageListEx();
        } else {
            pullMessageHistoryExType(types);
        }
    }

    @Override
    public List<ChatListItem> getPendingItems() {
        // The whole buffer is converted before it is cleared; the log treats a null result as zero
        // items.
        List<ChatListItem> items = convertMessages(tempMessages);
        tempMessages.clear();
        if (items != null) {
            Logger.log("ListPanel", "拉取消息从TempMessage，消息数" + items.size());
        } else {
            Logger.log("ListPanel", "拉取消息从TempMessage，消息数" + 0);
        }
        return items;
    }

    public List getTempMessages() {
        return tempMessages;
    }

    /**
     * Same anchor, page size of 20 and direction as the local query, limited to the given message
     * types.
     */
    public void pullMessageHistoryExType(MsgTypeEnum[] msgTypes) {
        NIMClient.getService(
                        MsgService.class)
                .pullMessageHistoryExType(getAnchorMessage(), 0L, 20,
                        QueryDirectionEnum.QUERY_OLD, msgTypes, true)
                .setCallback(new WeakReference<>(callback).get());
    }

}
