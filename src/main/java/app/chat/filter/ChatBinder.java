/*
 * Binder that holds chat observers and fans NIM events out to them: observers without a chat ID
 * form a global list, and each other observer is kept under its chat ID, one per ID. Incoming
 * messages go to every global observer, and each session's messages go to the listener stored for
 * that session. After that dispatch comes a history cleanup of filtered messages, a user-info
 * fetch for peer-to-peer senders, a chat-state update for the batch's last message, and an
 * unread-count broadcast. Status, attachment-progress and revoke events reach only chat listeners
 * that also implement MessagePanelListener, while recent-contact events reach only global
 * observers.
 */
package app.chat.filter;

import android.os.Binder;
import android.text.TextUtils;

import app.chat.ChatRoomItem;
import app.chat.MessageItem;
import app.chat.NimMessageItem;
import app.chat.session.ChatObserver;
import app.chat.session.MessagePanelListener;
import app.chat.session.MessageUtils;
import app.user.cache.UserInfoCache;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import im.chat.state.ChatStateStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChatBinder extends Binder {

    /**
     * At most one observer per chat ID; a later registration for the same ID replaces the earlier
     * one after closing its UI.
     */
    public ConcurrentHashMap<String, ChatObserver> chatListeners = new ConcurrentHashMap<>();
    /**
     * The add does not check for duplicates, so an observer registered twice receives each event
     * twice.
     */
    public List<ChatObserver> globalListeners = new ArrayList<>();

    /**
     * A null or empty chat ID (TextUtils.isEmpty covers both) makes the observer global.
     */
    public void registerListener(ChatObserver listener) {
        String chatId = listener.getChatID();
        if (TextUtils.isEmpty(chatId)) {
            addGlobalListener(listener);
        } else {
            putChatListener(chatId, listener);
        }
    }


    public final void addGlobalListener(ChatObserver listener) {
        globalListeners.add(listener);

    }

    /**
     * This removes the listener stored under the observer's chat ID only if it is this observer,
     * so one registered later by another observer stays.
     */
    public void unregisterListener(ChatObserver observer) {
        String chatId = observer.getChatID();
        if (!TextUtils.isEmpty(chatId)) {
            chatListeners.remove(chatId, observer);
        }
        // Runs whatever the chat ID is, and List.remove drops only the first occurrence.
        globalListeners.remove(observer);
    }

    public void onRecentContactsChanged(List<RecentContact> data) {

        for (ChatObserver observer : globalListeners) {
            observer.onRecentContactChange(data);
        }
    }

    /**
     * A null or empty list leaves the cache untouched.
     */
    public void updateUserInfos(List<NimUserInfo> data) {
        if (data != null && !data.isEmpty()) {
            UserInfoCache.updateUserInfos(data);
        }
    }

    /**
     * Receipts are not matched to sessions: every chat listener and every global observer gets the
     * whole list.
     */
    public void dispatchMessageReceipts(List<MessageReceipt> data) {
        for (ChatObserver observer : chatListeners.values()) {
            observer.onReceiveReceipt(data);
        }
        for (ChatObserver observer : globalListeners) {
            observer.onReceiveReceipt(data);
        }
    }

    public final void putChatListener(String chatId, ChatObserver chatListener) {
        if (chatListeners.containsKey(chatId)) {
            ChatObserver observer = chatListeners.get(chatId);
            if (observer != null) {
                // This also runs when the same observer registers again under its own ID, closing
                // its own UI.
                observer.closeUI();//关闭原有的UI
            }
        }
        chatListeners.put(chatId, chatListener);
    }


    /**
     * Steps run in order: global dispatch, per-session dispatch, filtered-history deletion,
     * user-info fetch, last-message handling, then the unread broadcast; a null or empty list does
     * nothing.
     */
    public void dispatchMessages(List<IMMessage> data) {
        if (data != null && !data.isEmpty()) {
            //向全局监听器分发消息
            for (ChatObserver observer : globalListeners) {
                for (IMMessage message : data) {
                    // Team messages are wrapped as MessageItem and all others as NimMessageItem,
                    // with a new wrapper for each observer.
                    if (message.getSessionType() == SessionTypeEnum.Team) {
                        observer.onReceiveMessage(new MessageItem(message));
                    } else {
                        observer.onReceiveMessage(new NimMessageItem(message));
                    }
                }
            }
            //向各个会话监听器分发消息
            if (chatListeners != null && !chatListeners.isEmpty()) {
                // For example, [a(s1), b(s2), c(s1)] groups to {s1:[a,c], s2:[b]}, so the s1
                // listener gets a then c, and b goes only to the s2 listener.
                Map<String, ArrayList> sessionMessages = new HashMap<>();
                for (IMMessage message : data) {
                    if (message == null) continue;
                    String sessionID = message.getSessionId();
                    ArrayList<IMMessage> messages;
                    if (sessionMessages.containsKey(sessionID)) {
                        messages = sessionMessages.get(sessionID);
                    } else {
                        messages = new ArrayList<>();
                        sessionMessages.put(sessionID, messages);
                    }
                    if (messages != null) {
                        messages.add(message);
                    }
                }

                Set<String> keys = sessionMessages.keySet();
                for (String sessionId : keys) {
                    if (chatListeners.containsKey(sessionId)) {
                        ChatObserver chatListener = chatListeners.get(sessionId);
                        if (chatListener != null) {
                            // A matching listener receives only the messages of its own group.
                            List<IMMessage> sessionList = sessionMessages.get(sessionId);
                            for (IMMessage iMMessage : sessionList) {
                                if (iMMessage.getSessionType() == SessionTypeEnum.Team) {
                                    chatListener.onReceiveMessage(new MessageItem(iMMessage));
                                } else {
                                    chatListener.onReceiveMessage(new NimMessageItem(iMMessage));
                                }
                            }
                        }
                    }
                }
            }

            // Deletion happens after dispatch, so listeners have already received messages that
            // are removed here.
            for (IMMessage message : data) {
                if (MessageFilter.shouldFilterMessage(null,message)) {
                    MessageUtils.deleteChattingHistory(message,false);
                }
            }

            //获取P2P类型的用户ID
            List<String> p2pChatIds = new ArrayList<>();
            for (IMMessage iMMessage : data) {
                if (iMMessage.getSessionType() == SessionTypeEnum.P2P) {
                    // One sender account is collected per P2P message, so a sender repeated in the
                    // batch appears more than once in the request.
                    p2pChatIds.add(iMMessage.getFromAccount());
                }
            }
            //要获取用户信息
            if (p2pChatIds.size() > 0) {
                //请求为要显示的用户信息
                UserInfoCache.fetchUserInfos(p2pChatIds);
            }

            int size = data.size() - 1;
            // Only the batch's last message is used; for three messages that is index 2.
            IMMessage iMMessage = data.get(size >= 0 ? size : 0);
            if (!MessageFilter.shouldFilterMessage(null,iMMessage)) {
                String sessionId = iMMessage.getSessionId();
                UserInfo userInfo = UserInfoCache.getUserInfo(sessionId);
                // When no cached user info exists for the session, an empty avatar string is
                // stored.
                ChatStateStore.updateChatId(sessionId, userInfo != null ? userInfo.getAvatar() : "");
                // Only peer-to-peer messages trigger a received notification; team messages update
                // chat state only.
                if (iMMessage.getSessionType() == SessionTypeEnum.P2P) {
                    MessageUtils.notifyMessageReceived(iMMessage);
                }
            }
            // Runs once per batch, even when the last message was filtered.
            MessageUtils.broadcastUnreadCountChange();
        }
    }

    public void clearUserCache() {
        UserInfoCache.cancelAll();
    }

    public void dispatchAttachmentProgress(AttachmentProgress attachmentProgress) {
        // Progress is not matched to a session; every chat listener that is a MessagePanelListener
        // receives it.
        Set<String> keys = chatListeners.keySet();
        if(keys.isEmpty()) return;
        for (String chatId : keys) {
            ChatObserver udpateUIObserver = chatListeners.get(chatId);
            if (udpateUIObserver instanceof MessagePanelListener) {
                ((MessagePanelListener) udpateUIObserver).onAttachmentProgressChange(attachmentProgress);
            }
        }
    }

    public void dispatchRevokeMessage(RevokeMsgNotification revokeMessage) {
        if(revokeMessage == null) return;
        IMMessage imMessageInfo = revokeMessage.getMessage();
        if(imMessageInfo == null) return;
        Set<String> keys = chatListeners.keySet();
        if(keys.isEmpty()) return;
        // Only the listener stored under the revoked message's own session is told, and only if it
        // is a MessagePanelListener.
        String sessionId = imMessageInfo.getSessionId();
        //向各个会话监听器分发消息
        if(chatListeners.containsKey(sessionId)){
            ChatObserver observer = chatListeners.get(sessionId);
            if (observer instanceof MessagePanelListener) {
                ((MessagePanelListener) observer).onRevokeMessages(imMessageInfo);
            }
        }
    }



    /**
     * Chat room messages go to chat listeners only, never to global listeners. As with
     * dispatchMessages, a matching listener gets only its own session's messages.
     */
    public void dispatchChatRoomMessages(List<ChatRoomMessage> data) {
        if (data != null && !data.isEmpty()) {
            //向各个会话监听器分发消息
            if (chatListeners != null && !chatListeners.isEmpty()) {
                // Only the keys of this grouping are used below; the messages themselves are
                // re-read from data.
                Map<String, ArrayList> sessionMessages = new HashMap<>();
                for (IMMessage message : data) {
                    if (message == null) continue;
                    String sessionID = message.getSessionId();
                    ArrayList<IMMessage> messages;
                    if (sessionMessages.containsKey(sessionID)) {
                        messages = sessionMessages.get(sessionID);
                    } else {
                        messages = new ArrayList<>();
                        sessionMessages.put(sessionID, messages);
                    }
                    if (messages != null) {
                        messages.add(message);
                    }
                }

                Set<String> keys = sessionMessages.keySet();
                for (String sessionId : keys) {
                    if (chatListeners.containsKey(sessionId)) {
                        ChatObserver chatListener = chatListeners.get(sessionId);
                        if (chatListener != null) {
                            // Scans the full batch again for each matching session, so a listener
                            // receives its session's messages in their original order, each
                            // wrapped as ChatRoomItem.
                            for (ChatRoomMessage iMMessage : data) {
                                if (iMMessage != null && TextUtils.equals(sessionId, iMMessage.getSessionId())) {
                                    chatListener.onReceiveMessage(new ChatRoomItem(iMMessage));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void dispatchMessageStatus(IMMessage iMMessage) {
        // Every chat listener that is a MessagePanelListener gets the change, whichever session
        // the message belongs to.
        Set<String> keys = chatListeners.keySet();
        if(keys.isEmpty()) return;
        for (String chatId : keys) {
            ChatObserver udpateUIObserver = chatListeners.get(chatId);
            //消息状态改变
            if (udpateUIObserver instanceof MessagePanelListener) {
                ((MessagePanelListener) udpateUIObserver).onMessageStatusChange(iMMessage);
            }
        }
    }

    public void dispatchRecentContactDeleted(RecentContact recentContact) {
        // Deletions go only to global observers; chat listeners are not told.
        if(globalListeners == null || globalListeners.isEmpty())return;
        for (ChatObserver observer :globalListeners) {
            observer.onRecentContactDeleted(recentContact);
        }
    }
}
