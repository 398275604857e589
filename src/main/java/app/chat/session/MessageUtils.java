package app.chat.session;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util2.AppContext;

import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's calls into the IM SDK: building and sending messages, local store edits, user info,
 * and the local broadcasts that tell the main screen about unread counts and new messages.
 */
public class MessageUtils {

    public static MsgService msgService() {
        return NIMClient.getService(MsgService.class);
    }

    /** The main screen re-reads the unread count on "message_count_change". */
    public static void broadcastUnreadCountChange() {
        LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(new Intent("message_count_change"));
    }

    /** The main screen may show an in-app banner for the message on "message_receive". */
    public static void notifyMessageReceived(IMMessage message) {
        Intent intent = new Intent("message_receive");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(intent);
    }

    public static int getTotalUnreadCount() {
        return msgService().getTotalUnreadCount();
    }

    public static void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
        msgService().clearUnreadCount(contactId, sessionType);
    }

    /** Removes the conversation from the recent list; its messages stay. */
    public static void deleteLocalRecentContact(String contactId, SessionTypeEnum sessionType) {
        if (contactId == null) return;
        msgService().deleteRecentContact2(contactId, sessionType);
    }

    /** Removes the conversation from the recent list together with its messages. */
    public static void deleteRecentContact(String contactId, SessionTypeEnum sessionType) {
        deleteLocalRecentContact(contactId, sessionType);
        msgService().clearChattingHistory(contactId, sessionType);
    }

    public static void addToBlackList(String account) {
        if (account == null) return;
        NIMClient.getService(FriendService.class).addToBlackList(account);
    }

    public static NimUserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    public static NimUserInfo getNimUserInfo(String account) {
        return getUserInfo(account);
    }

    /** The command attachment that carries the bean, under the bean's own type key. */
    public static CommandAttachment wrapAttachment(IAttachmentBean bean) {
        return wrapAttachment(bean, 0);
    }

    public static CommandAttachment wrapAttachment(IAttachmentBean bean, int verCode) {
        CommandAttachment attachment = new CommandAttachment(bean.getMsgType(), verCode);
        attachment.setData(bean);
        return attachment;
    }

    /** A command to the account that is not kept as a message (it reaches the account only while online). */
    public static InvocationFuture<Void> sendCustomNotification(String account, SessionTypeEnum sessionType, IAttachmentBean bean) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(sessionType);
        notification.setContent(wrapAttachment(bean).toJson(true));
        return msgService().sendCustomNotification(notification);
    }

    public static IMMessage createTextMessage(String sessionId, String text, SessionTypeEnum sessionType) {
        return MessageBuilder.createTextMessage(sessionId, sessionType, text);
    }

    public static IMMessage createTextMessage(String sessionId, String text, Map<String, Object> extension, SessionTypeEnum sessionType) {
        return withExtension(createTextMessage(sessionId, text, sessionType), extension);
    }

    public static IMMessage createAudioMessage(String sessionId, File file, long duration, SessionTypeEnum sessionType) {
        return MessageBuilder.createAudioMessage(sessionId, sessionType, file, duration);
    }

    public static IMMessage createAudioMessage(String sessionId, File file, long duration, Map<String, Object> extension, SessionTypeEnum sessionType) {
        return withExtension(createAudioMessage(sessionId, file, duration, sessionType), extension);
    }

    public static IMMessage createImageMessage(String sessionId, File file, SessionTypeEnum sessionType) {
        return MessageBuilder.createImageMessage(sessionId, sessionType, file, file.getName());
    }

    public static IMMessage createImageMessage(String sessionId, File file, Map<String, Object> extension, SessionTypeEnum sessionType) {
        return withExtension(createImageMessage(sessionId, file, sessionType), extension);
    }

    /** A custom message whose attachment carries the bean; verCode is the attachment's version code. */
    public static IMMessage createCustomMessage(String sessionId, String content, IAttachmentBean bean, SessionTypeEnum sessionType, int verCode) {
        return MessageBuilder.createCustomMessage(sessionId, sessionType, content, wrapAttachment(bean, verCode), null);
    }

    public static IMMessage createCustomMessage(String sessionId, String content, IAttachmentBean bean, Map<String, Object> extension, SessionTypeEnum sessionType, int verCode) {
        return withExtension(createCustomMessage(sessionId, content, bean, sessionType, verCode), extension);
    }

    private static IMMessage withExtension(IMMessage message, Map<String, Object> extension) {
        if (extension != null) message.setRemoteExtension(extension);
        return message;
    }

    /** Counted as unread, pushed and kept in the history: an ordinary message. */
    public static CustomMessageConfig createDefaultConfig() {
        return new CustomMessageConfig();
    }

    /** A command kept in the conversation: neither pushed nor counted as unread. */
    public static CustomMessageConfig createCommandMessageConfig() {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        return config;
    }

    /**
     * Sends the message. The cloud pushes it to an offline receiver as "nick: summary", with the
     * sender's nick, avatar and gender in the push payload.
     */
    public static InvocationFuture<Void> sendMessage(IMMessage message, String nick, String avatar, boolean isFemale, boolean resend) {
        message.setPushContent(nick + ": " + summary(message));
        Map<String, Object> payload = new HashMap<>();
        payload.put("nick", nick);
        payload.put("avatar", avatar);
        payload.put("is_female", isFemale);
        message.setPushPayload(payload);
        return msgService().sendMessage(message, resend);
    }

    /**
     * Sends a message to a session with a name of its own (a group): the push reads
     * "sessionName nick: summary". With updateUI the sent message also reaches this device's
     * receive observers, so open chat screens append it as they do an incoming one.
     */
    public static InvocationFuture<Void> sendMessageWithSessionName(IMMessage message, String nick, String avatar, String sessionName, boolean isFemale, boolean updateUI) {
        message.setPushContent((sessionName != null ? sessionName + " " : "") + nick + ": " + summary(message));
        Map<String, Object> payload = new HashMap<>();
        payload.put("nick", nick);
        payload.put("avatar", avatar);
        payload.put("is_female", isFemale);
        message.setPushPayload(payload);
        InvocationFuture<Void> future = msgService().sendMessage(message, false);
        if (updateUI) msgService().saveMessageToLocal(message, true);
        return future;
    }

    private static String summary(IMMessage message) {
        if (message.getAttachment() instanceof CommandAttachment) {
            return ((CommandAttachment) message.getAttachment()).getDesc(false);
        }
        return message.getContent() != null ? message.getContent() : "";
    }

    /** Stores a message on this device only, at the given time (nothing is sent). */
    public static void saveMessageToLocal(IMMessage message, boolean notify, long time) {
        message.setTime(time);
        msgService().saveMessageToLocal(message, notify);
    }

    /** Up to limit messages of the anchor's session older than the anchor, oldest first. */
    public static List<IMMessage> queryMessageList(String account, IMMessage anchor, int limit) {
        return msgService().queryMessageListExBlock(anchor, QueryDirectionEnum.QUERY_OLD, limit, true);
    }

    public static IMMessage queryMessageByUuid(String uuid) {
        List<IMMessage> found = msgService().queryMessageListByUuidBlock(Collections.singletonList(uuid));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Deletes the message from this device; with notify, observers of the recent list hear of it. */
    public static void deleteChattingHistory(IMMessage message, boolean notify) {
        msgService().deleteChattingHistory(message);
        if (notify) broadcastUnreadCountChange();
    }

    public static void deleteMessage(IMMessage message, boolean notify) {
        deleteChattingHistory(message, notify);
    }

    public static void deleteMessageByUuid(String uuid, boolean notify) {
        IMMessage message = queryMessageByUuid(uuid);
        if (message != null) deleteChattingHistory(message, notify);
    }
}
