// Stand-in for NetEase IM's cloud: keeps IM accounts and their tokens, the message history, each
// account's messages not yet delivered, teams and chat rooms in memory, and routes what a client
// sends. This device's client (the NIM SDK stand-in, com.netease.nimlib.sdk) is the one online
// account; a message to another account waits in that account's inbox. send(from, message) is
// another account sending: a test, or the API stand-in, uses it to play the other side (what the API
// stand-in sends for this device's account reaches this device too, as its own);
// broadcast(content) is the cloud's broadcast message to the accounts online. What it hands this device
// comes on the main thread, in order, as the SDK's observers are called; histories hand messages as the
// client reads them back. A chat room keeps a queue (key-value room state) that the app server sets
// (updateQueue, or a member's SDK), each change reaching the members as a notification message and the
// app server's queueCallbacks; the app server's update of a room's info (updateRoom) reaches its members
// as a notification message too; fromServer is the app server's own message to a room; the app server may
// mute a member (their messages are refused) or put them out of a room (kickFromRoom).
package stub.im;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImServer {
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, NimUserInfo> users = new HashMap<>();
    private static final Map<String, Map<String, Friend>> friends = new HashMap<>();
    private static final Map<String, Set<String>> blacklists = new HashMap<>();
    private static final Map<String, List<IMMessage>> inboxes = new HashMap<>();
    private static final List<IMMessage> history = new ArrayList<>();
    private static final Map<String, Team> teams = new HashMap<>();
    private static final Map<String, Room> rooms = new HashMap<>();
    private static final Map<String, List<CustomNotification>> notified = new HashMap<>();
    private static String online;
    private static long serverIds;

    private static class Room {
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> history = new ArrayList<>();
        final Map<String, String> queue = new LinkedHashMap<>();
        final Set<String> muted = new HashSet<>();
    }

    /** The app server's callbacks on a change of a chat room's queue (room id, key, content), as the cloud copies them to it. */
    public interface QueueCallback {
        void changed(String roomId, String key, String content);
    }

    public static final List<QueueCallback> queueCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Forgets everything: a new cloud. */
    public static synchronized void reset() {
        tokens.clear();
        users.clear();
        friends.clear();
        blacklists.clear();
        inboxes.clear();
        history.clear();
        teams.clear();
        rooms.clear();
        notified.clear();
        online = null;
    }

    /** Creates an IM account (or gives it a new token); its profile starts empty. */
    public static synchronized NimUserInfo register(String account, String token) {
        tokens.put(account, token);
        NimUserInfo info = users.get(account);
        if (info == null) users.put(account, info = new NimUserInfo(account));
        return info;
    }

    /** The account's profile, which the app server fills in; null for no such account. */
    public static synchronized NimUserInfo user(String account) {
        return users.get(account);
    }

    /** Makes (or updates) account a friend of owner, with the app server's extension for it. */
    public static void befriend(String owner, String account, String serverExtension) {
        Friend friend = new Friend(account, serverExtension);
        boolean here;
        synchronized (ImServer.class) {
            Map<String, Friend> list = friends.get(owner);
            if (list == null) friends.put(owner, list = new HashMap<>());
            list.put(account, friend);
            here = owner.equals(online);
        }
        if (here) NIMClient.getService(FriendService.class).changed(friend);
    }

    /** Account is no longer a friend of owner. */
    public static synchronized void unfriend(String owner, String account) {
        if (friends.containsKey(owner)) friends.get(owner).remove(account);
    }

    /** Messages from account no longer reach owner. */
    public static synchronized void blacklist(String owner, String account) {
        Set<String> list = blacklists.get(owner);
        if (list == null) blacklists.put(owner, list = new HashSet<>());
        list.add(account);
    }

    /** The owner's friends, by account. */
    public static synchronized Map<String, Friend> friends(String owner) {
        return friends.containsKey(owner) ? new HashMap<>(friends.get(owner)) : new HashMap<String, Friend>();
    }

    public static synchronized Friend friend(String owner, String account) {
        Map<String, Friend> list = friends.get(owner);
        return list == null ? null : list.get(account);
    }

    public static synchronized boolean login(String account, String token) {
        if (account == null || token == null || !token.equals(tokens.get(account))) return false;
        online = account;
        return true;
    }

    /** Whether the account is signed in (on this device's client, the one online account). */
    public static synchronized boolean isOnline(String account) {
        return account.equals(online);
    }

    /** Hands the messages that waited for the account to this device. */
    public static void flushInbox(String account) {
        List<IMMessage> waiting;
        synchronized (ImServer.class) {
            if (!account.equals(online)) return;
            waiting = inboxes.remove(account);
        }
        if (waiting != null) for (IMMessage m : waiting) localMessages().receive(m);
    }

    public static synchronized void logout(String account) {
        if (account.equals(online)) online = null;
        for (Room room : rooms.values()) room.members.remove(account);
    }

    /** Logs the account out of this device, as a login elsewhere or a ban does. */
    public static void kick(String account) {
        synchronized (ImServer.class) {
            if (!account.equals(online)) return;
            online = null;
        }
        NIMClient.getService(AuthService.class).kickOut();
    }

    /** The messages waiting for an account that is not online here. */
    public static synchronized List<IMMessage> inbox(String account) {
        List<IMMessage> list = inboxes.get(account);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Another account sends a message (built with MessageBuilder or ChatRoomMessageBuilder). One the app
     * server sends for this device's account (a chat room's too) reaches this device too, as its own, on the main thread.
     */
    public static int send(String from, IMMessage message) {
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.Out);
        int code = message instanceof ChatRoomMessage ? sendToRoom((ChatRoomMessage) message) : deliver(message);
        if (code == ResponseCode.RES_SUCCESS && isOnline(from)) {
            IMMessage own = readBack(message, message.getSessionId(), from);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (own instanceof ChatRoomMessage) NIMClient.getService(ChatRoomService.class).receive((ChatRoomMessage) own);
                else localMessages().receive(own);
            });
        }
        return code;
    }

    private static MsgService localMessages() {
        return NIMClient.getService(MsgService.class);
    }

    /** Routes a sent P2P or team message to each recipient; answers a ResponseCode. */
    public static int deliver(IMMessage message) {
        String from = message.getFromAccount();
        List<String> recipients = new ArrayList<>();
        String sessionOfRecipient;
        synchronized (ImServer.class) {
            if (message.getSessionType() == SessionTypeEnum.Team) {
                Team team = teams.get(message.getSessionId());
                if (team == null || !team.getMembers().contains(from)) return ResponseCode.RES_NOT_IN_TEAM;
                recipients.addAll(team.getMembers());
                recipients.remove(from);
                sessionOfRecipient = team.getId();
            } else if (message.getSessionType() == SessionTypeEnum.P2P) {
                if (!tokens.containsKey(message.getSessionId())) return ResponseCode.RES_EUNKNOWN_ACCOUNT;
                Set<String> blocked = blacklists.get(message.getSessionId());
                if (blocked != null && blocked.contains(from)) return ResponseCode.RES_IN_BLACK_LIST;
                recipients.add(message.getSessionId());
                sessionOfRecipient = from;
            } else {
                return ResponseCode.RES_EUNKNOWN_ACCOUNT;
            }
            message.setServerId(++serverIds);
            if (message.getConfig() == null || message.getConfig().enableHistory) history.add(message);
        }
        for (String to : recipients) {
            IMMessage copy = message.copyFor(sessionOfRecipient, wire(message));
            boolean here;
            synchronized (ImServer.class) {
                here = to.equals(online);
                if (!here) {
                    List<IMMessage> inbox = inboxes.get(to);
                    if (inbox == null) inboxes.put(to, inbox = new ArrayList<>());
                    inbox.add(copy);
                }
            }
            if (here) onMain(() -> localMessages().receive(copy));
        }
        return ResponseCode.RES_SUCCESS;
    }

    /** Runs a hand-over to this device on its main thread, as the SDK calls its observers: at once when already there, else in order after what waits. */
    private static void onMain(Runnable handOver) {
        if (Looper.myLooper() == Looper.getMainLooper()) handOver.run();
        else new Handler(Looper.getMainLooper()).post(handOver);
    }

    /** The attachment as the receiving client reads it back from the JSON it travels as. */
    private static com.netease.nimlib.sdk.msg.attachment.MsgAttachment wire(IMMessage message) {
        if (message.getAttachment() == null) return null;
        return localMessages().readAttachment(message.getMsgType(), message.getAttachment().toJson(true));
    }

    /** A kept message as the account's client reads it back in the session: its attachment from the wire, in unless the account sent it. */
    private static IMMessage readBack(IMMessage message, String sessionId, String account) {
        IMMessage copy = message.copyFor(sessionId, wire(message));
        if (message.getFromAccount().equals(account)) {
            copy.setDirect(MsgDirectionEnum.Out);
            copy.setStatus(MsgStatusEnum.success);
        }
        return copy;
    }

    /** The history of one session as the account sees it, oldest first. */
    public static List<IMMessage> history(String account, String sessionId, SessionTypeEnum type) {
        List<IMMessage> seen = new ArrayList<>();
        List<IMMessage> all;
        synchronized (ImServer.class) {
            all = new ArrayList<>(history);
        }
        for (IMMessage m : all) {
            if (m.getSessionType() != type) continue;
            boolean mine = account.equals(m.getFromAccount());
            if (type == SessionTypeEnum.Team) {
                Team team = team(sessionId);
                if (!m.getSessionId().equals(sessionId) || team == null || !team.getMembers().contains(account)) continue;
                seen.add(readBack(m, sessionId, account));
            } else if ((mine && m.getSessionId().equals(sessionId)) || (sessionId.equals(m.getFromAccount()) && account.equals(m.getSessionId()))) {
                seen.add(readBack(m, sessionId, account));
            }
        }
        return seen;
    }

    /** A command to one account; it reaches the account only while it is online. */
    public static int notify(CustomNotification notification) {
        boolean here;
        synchronized (ImServer.class) {
            if (!tokens.containsKey(notification.getSessionId())) return ResponseCode.RES_EUNKNOWN_ACCOUNT;
            here = notification.getSessionId().equals(online);
            if (!here) notified.computeIfAbsent(notification.getSessionId(), account -> new ArrayList<>()).add(notification);
        }
        if (here) onMain(() -> localMessages().receiveNotification(notification));
        return ResponseCode.RES_SUCCESS;
    }

    /** The commands sent to an account while it is online on another device (not this one), as that device got them. */
    public static synchronized List<CustomNotification> notified(String account) {
        List<CustomNotification> list = notified.get(account);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** A broadcast message (its content a command's JSON); it reaches the accounts online here. */
    public static void broadcast(String content) {
        boolean here;
        synchronized (ImServer.class) {
            here = online != null;
        }
        if (here) onMain(() -> localMessages().receiveBroadcast(new BroadcastMessage(content)));
    }

    /** from has read its P2P session with to up to time. */
    public static void receipt(String from, String to, long time) {
        boolean here;
        synchronized (ImServer.class) {
            here = to.equals(online);
        }
        if (here) localMessages().receiveReceipt(new MessageReceipt(from, time));
    }

    public static synchronized Team createTeam(String teamId, String name, String... members) {
        Team team = new Team(teamId, name);
        team.getMembers().addAll(Arrays.asList(members));
        teams.put(teamId, team);
        return team;
    }

    /** The team is dismissed: it and its messages are gone. */
    public static synchronized void dismissTeam(String teamId) {
        teams.remove(teamId);
    }

    public static synchronized Team team(String teamId) {
        return teams.get(teamId);
    }

    public static synchronized void createRoom(String roomId) {
        if (!rooms.containsKey(roomId)) rooms.put(roomId, new Room());
    }

    public static synchronized ChatRoomMember enterRoom(String roomId, String account, String nick, String avatar, Map<String, Object> extension) {
        Room room = rooms.get(roomId);
        if (room == null) return null;
        ChatRoomMember member = new ChatRoomMember(roomId, account);
        member.setMuted(room.muted.contains(account));
        member.setNick(nick);
        member.setAvatar(avatar);
        member.setExtension(extension);
        room.members.put(account, member);
        return member;
    }

    public static synchronized void exitRoom(String roomId, String account) {
        Room room = rooms.get(roomId);
        if (room != null) room.members.remove(account);
    }

    public static synchronized List<ChatRoomMessage> roomHistory(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? null : new ArrayList<>(room.history);
    }

    /** The room's history as the account's client reads it back, oldest first; null for no such room. */
    public static List<ChatRoomMessage> roomHistory(String roomId, String account) {
        List<ChatRoomMessage> kept = roomHistory(roomId), seen = kept == null ? null : new ArrayList<>();
        if (kept != null) for (ChatRoomMessage m : kept) seen.add((ChatRoomMessage) readBack(m, roomId, account));
        return seen;
    }

    public static synchronized List<ChatRoomMember> roomMembers(String roomId, List<String> accounts) {
        Room room = rooms.get(roomId);
        if (room == null) return null;
        List<ChatRoomMember> found = new ArrayList<>();
        for (String account : accounts) {
            if (room.members.containsKey(account)) found.add(room.members.get(account));
        }
        return found;
    }

    /** The app server mutes a member of the room (their messages are refused), or lets them speak again. */
    public static synchronized void muteMember(String roomId, String account, boolean muted) {
        Room room = rooms.get(roomId);
        if (room == null) return;
        if (muted) room.muted.add(account);
        else room.muted.remove(account);
        if (room.members.containsKey(account)) room.members.get(account).setMuted(muted);
    }

    /** The app server puts the account out of the room; this device, when it is the account's, is told (the SDK's kick-out event). */
    public static void kickFromRoom(String roomId, String account) {
        boolean here;
        synchronized (ImServer.class) {
            Room room = rooms.get(roomId);
            here = room != null && room.members.remove(account) != null && account.equals(online);
        }
        if (here) onMain(() -> NIMClient.getService(ChatRoomService.class).kickOut(roomId));
    }

    /** The room's queue (its key-value state) as the SDK's fetchQueue answers it; null for no such room. */
    public static synchronized List<Entry<String, String>> queue(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) return null;
        List<Entry<String, String>> entries = new ArrayList<>();
        for (Map.Entry<String, String> e : room.queue.entrySet()) entries.add(new Entry<>(e.getKey(), e.getValue()));
        return entries;
    }

    /** The app server sets an entry of the room's queue: kept, and the members get the change as a notification message. */
    public static void updateQueue(String roomId, String key, String content) {
        synchronized (ImServer.class) {
            Room room = rooms.get(roomId);
            if (room == null) return;
            room.queue.put(key, content);
        }
        for (QueueCallback callback : queueCallbacks) callback.changed(roomId, key, content);
        ChatRoomMessage notice = new ChatRoomMessage(roomId, MsgTypeEnum.notification);
        notice.setAttachment(new ChatRoomQueueChangeAttachment(key, content));
        fromServer(notice);
    }

    /** The app server updates the room's info (its name, its background): the members get the change as a notification message. */
    public static void updateRoom(String roomId) {
        ChatRoomMessage notice = new ChatRoomMessage(roomId, MsgTypeEnum.notification);
        notice.setAttachment(new ChatRoomNotificationAttachment(NotificationType.ChatRoomInfoUpdated));
        fromServer(notice);
    }

    /** A message the app server posts to a room (a command, a notification), kept out of its history: every member gets it, this device's account too. */
    public static void fromServer(ChatRoomMessage message) {
        boolean here;
        synchronized (ImServer.class) {
            Room room = rooms.get(message.getSessionId());
            if (room == null) return;
            message.setServerId(++serverIds);
            here = online != null && room.members.containsKey(online);
        }
        if (here) {
            ChatRoomMessage copy = (ChatRoomMessage) message.copyFor(message.getSessionId(), wire(message));
            onMain(() -> NIMClient.getService(ChatRoomService.class).receive(copy));
        }
    }

    /** A message to everyone in the room; the sender must have entered it. */
    public static int sendToRoom(ChatRoomMessage message) {
        boolean here;
        synchronized (ImServer.class) {
            Room room = rooms.get(message.getSessionId());
            ChatRoomMember sender = room == null ? null : room.members.get(message.getFromAccount());
            if (sender == null) return ResponseCode.RES_NOT_IN_ROOM;
            if (room.muted.contains(sender.getAccount())) return ResponseCode.RES_CHATROOM_MUTED;
            message.setServerId(++serverIds);
            message.setChatRoomMessageExtension(new ChatRoomMessageExtension(sender));
            if (message.getChatRoomConfig() == null || !message.getChatRoomConfig().skipHistory) room.history.add(message);
            here = online != null && !online.equals(message.getFromAccount()) && room.members.containsKey(online);
        }
        if (here) {
            ChatRoomMessage copy = (ChatRoomMessage) message.copyFor(message.getSessionId(), wire(message));
            onMain(() -> NIMClient.getService(ChatRoomService.class).receive(copy));
        }
        return ResponseCode.RES_SUCCESS;
    }
}
