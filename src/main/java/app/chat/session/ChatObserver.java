package app.chat.session;

import app.chat.ChatListItem;

import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Observer;

/**
 * A listener of the chat service (ChatBinder): one with a chat ID hears that session, one without
 * hears every message and the recent-contact changes. It also hears user-info updates, as an
 * Observer of UserInfoCache.
 */
public interface ChatObserver extends Observer {
    String getChatID();

    void closeUI();

    void onReceiveMessage(ChatListItem item);

    void onReceiveReceipt(List<MessageReceipt> receipts);

    void onRecentContactChange(List<RecentContact> contacts);

    void onRecentContactDeleted(RecentContact contact);
}
