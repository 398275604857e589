// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): this device's message store. It keeps each
// session's messages and the recent-contact list in memory, sends through the in-memory IM cloud
// (stub.im.ImServer), stores what the cloud delivers (custom attachments read back from their JSON
// by the registered MsgAttachmentParser) and fires MsgServiceObserve's observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Answer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.im.ImServer;

public class MsgService {
    /** setChattingAccount: no session is open. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";
    /** setChattingAccount: the user is looking at the conversations, nothing counts as unread. */
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";

    /**
     * Sessions and recent contacts live only in these maps, so they are gone when the process
     * ends, unlike the SDK, which keeps them in a database on the device.
     */
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private final Map<String, RecentContact> recents = new LinkedHashMap<>();
    private MsgAttachmentParser parser;
    private IMMessageFilter filter;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + ":" + sessionId;
    }

    private static MsgServiceObserve observe() {
        return NIMClient.getService(MsgServiceObserve.class);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public void registerIMMessageFilter(IMMessageFilter filter) {
        this.filter = filter;
    }

    /** The attachment that a message of this type carries, read back from its JSON. */
    public MsgAttachment readAttachment(MsgTypeEnum type, String json) {
        if (json == null) return null;
        switch (type) {
            case image:
                return new ImageAttachment().readJson(json);
            case audio:
                return new AudioAttachment().readJson(json);
            case avchat:
                return NetCallAttachment.fromJson(json);
            case custom:
                return parser != null ? parser.parse(json) : null;
            case notification:
                return com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment.fromJson(json);
            default:
                return new FileAttachment().readJson(json);
        }
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        AuthService auth = NIMClient.getService(AuthService.class);
        message.setFromAccount(auth.getAccount());
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.sending);
        if (!resend) message.setTime(System.currentTimeMillis());
        store(message);
        // Delivery is finished inside this call and the returned future is already settled, unlike
        // the SDK, where sending goes over the network and the result arrives later.
        int code = auth.getStatus() == StatusCode.LOGINED ? ImServer.deliver(message) : ResponseCode.RES_ETIMEOUT;
        message.setStatus(code == ResponseCode.RES_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail);
        if (message.getAttachment() instanceof FileAttachment) {
            message.setAttachStatus(code == ResponseCode.RES_SUCCESS ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        }
        observe().status.fire(message);
        updateRecentWith(message, false);
        return code == ResponseCode.RES_SUCCESS ? Answer.ok(null) : Answer.failed(code);
    }

    /** A message that the cloud delivers to this device's account (its own, sent by the app server, counts as read). */
    public void receive(IMMessage message) {
        boolean ignored = filter != null && filter.shouldIgnore(message);
        if (!ignored) {
            store(message);
            boolean chatting = MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)
                    || (message.getSessionId().equals(chattingAccount) && message.getSessionType() == chattingType);
            boolean counts = message.getDirect() != MsgDirectionEnum.Out
                    && (message.getConfig() == null || message.getConfig().enableUnreadCount);
            updateRecentWith(message, counts && !chatting);
        }
        observe().receive.fire(Collections.singletonList(message));
    }

    /** Read receipts that the cloud delivers: the peer has read this device's messages up to a time. */
    public void receiveReceipt(MessageReceipt receipt) {
        for (IMMessage m : session(receipt.getSessionId(), SessionTypeEnum.P2P)) {
            if (m.getDirect() == MsgDirectionEnum.Out && m.getTime() <= receipt.getTime()) m.setRemoteRead(true);
        }
        observe().receipt.fire(Collections.singletonList(receipt));
    }

    public void receiveNotification(CustomNotification notification) {
        observe().notification.fire(notification);
    }

    /** A broadcast message that the cloud delivers to this device. */
    public void receiveBroadcast(BroadcastMessage message) {
        observe().broadcast.fire(message);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        notification.setFromAccount(NIMClient.getService(AuthService.class).getAccount());
        int code = ImServer.notify(notification);
        return code == ResponseCode.RES_SUCCESS ? Answer.ok(null) : Answer.failed(code);
    }

    public void sendMessageReceipt(String sessionId, IMMessage message) {
        ImServer.receipt(NIMClient.getService(AuthService.class).getAccount(), sessionId, message.getTime());
    }

    private List<IMMessage> session(String sessionId, SessionTypeEnum type) {
        List<IMMessage> list = sessions.get(key(sessionId, type));
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(key(sessionId, type), list);
        }
        return list;
    }

    private void store(IMMessage message) {
        List<IMMessage> list = session(message.getSessionId(), message.getSessionType());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTheSame(message)) {
                list.set(i, message);
                return;
            }
        }
        int at = list.size();
        while (at > 0 && list.get(at - 1).getTime() > message.getTime()) at--;
        list.add(at, message);
    }

    private void updateRecentWith(IMMessage message, boolean unread) {
        String k = key(message.getSessionId(), message.getSessionType());
        RecentContact recent = recents.get(k);
        if (recent == null) {
            recent = new RecentContact(message.getSessionId(), message.getSessionType());
            recents.put(k, recent);
        }
        if (recent.getLastMessage() == null || recent.getLastMessage().getTime() <= message.getTime()) {
            recent.setLastMessage(message);
        }
        if (unread) recent.setUnreadCount(recent.getUnreadCount() + 1);
        observe().recent.fire(Collections.singletonList(recent));
    }

    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account == null ? MSG_CHATTING_ACCOUNT_NONE : account;
        chattingType = sessionType;
        if (!MSG_CHATTING_ACCOUNT_NONE.equals(chattingAccount) && !MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)) {
            clearUnreadCount(chattingAccount, sessionType);
        }
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact recent = recents.get(key(account, sessionType));
        if (recent != null && recent.getUnreadCount() > 0) {
            recent.setUnreadCount(0);
            observe().recent.fire(Collections.singletonList(recent));
        }
    }

    public int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact recent : recents.values()) total += recent.getUnreadCount();
        return total;
    }

    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        list.sort(Comparator.comparingLong(RecentContact::getTime).reversed());
        return list;
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return Answer.ok(queryRecentContactsBlock());
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts(int limit) {
        List<RecentContact> list = queryRecentContactsBlock();
        return Answer.ok(new ArrayList<>(list.subList(0, Math.min(limit, list.size()))));
    }

    public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        return recents.get(key(account, sessionType));
    }

    public void updateRecent(RecentContact recent) {
        recents.put(key(recent.getContactId(), recent.getSessionType()), recent);
    }

    public void deleteRecentContact(RecentContact recent) {
        deleteRecentContact2(recent.getContactId(), recent.getSessionType());
    }

    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        RecentContact removed = recents.remove(key(account, sessionType));
        if (removed != null) observe().recentDeleted.fire(removed);
    }

    public IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
        List<IMMessage> list = sessions.get(key(account, sessionType));
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (List<IMMessage> list : sessions.values()) {
            for (IMMessage m : list) if (uuids.contains(m.getUuid())) found.add(m);
        }
        return found;
    }

    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        return Answer.ok(queryMessageListByUuidBlock(uuids));
    }

    /** Up to limit messages of the anchor's session on the given side of it: newest first, or oldest first when asc. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return Answer.ok(queryMessageListExBlock(anchor, direction, limit, asc));
    }

    public List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return around(session(anchor.getSessionId(), anchor.getSessionType()), anchor, direction, limit, asc, null);
    }

    static List<IMMessage> around(List<IMMessage> all, IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc, MsgTypeEnum[] types) {
        List<IMMessage> picked = new ArrayList<>();
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        int at = -1; // the anchor's place: a message of the same ms past it is no older (or newer) than it
        for (int i = 0; i < all.size(); i++) if (all.get(i).isTheSame(anchor)) at = i;
        for (int i = 0; i < all.size(); i++) {
            int index = old ? all.size() - 1 - i : i;
            IMMessage m = all.get(index);
            if (at >= 0 && (old ? index >= at : index <= at)) continue;
            if (old ? m.getTime() > anchor.getTime() : m.getTime() < anchor.getTime()) continue;
            if (types != null && !Arrays.asList(types).contains(m.getMsgType())) continue;
            if (picked.size() == limit) break;
            picked.add(m);
        }
        // picked runs away from the anchor: newest first for QUERY_OLD.
        if (asc == old) Collections.reverse(picked);
        return picked;
    }

    /** The cloud's history of the anchor's session, older than the anchor, newest first; stored locally when persist. */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return pullMessageHistoryExType(anchor, 0L, limit, QueryDirectionEnum.QUERY_OLD, null, persist);
    }

    public InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types, boolean persist) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (account == null) return Answer.failed(ResponseCode.RES_ETIMEOUT);
        List<IMMessage> history = ImServer.history(account, anchor.getSessionId(), anchor.getSessionType());
        List<IMMessage> picked = around(history, anchor, direction, limit, false, types);
        if (toTime > 0) picked.removeIf(m -> direction == QueryDirectionEnum.QUERY_OLD ? m.getTime() < toTime : m.getTime() > toTime);
        if (persist) for (IMMessage m : picked) store(m);
        return Answer.ok(picked);
    }

    public void updateIMMessage(IMMessage message) {
        store(message);
    }

    public void updateIMMessageStatus(IMMessage message) {
        store(message);
    }

    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        store(message);
        updateRecentWith(message, false);
        if (notify) observe().receive.fire(Collections.singletonList(message));
        return Answer.ok(null);
    }

    public void deleteChattingHistory(IMMessage message) {
        session(message.getSessionId(), message.getSessionType()).removeIf(m -> m.isTheSame(message));
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        sessions.remove(key(account, sessionType));
    }

    /** The file is on this device already: the transfer is done at once. */
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        // thumb makes no difference here; in the SDK, true fetches only the thumbnail.
        message.setAttachStatus(AttachStatusEnum.transferred);
        observe().status.fire(message);
        return Answer.ok(null);
    }

    /** No word list is handed out by this cloud, so text is never masked. */
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        return new LocalAntiSpamResult(0, content);
    }
}
