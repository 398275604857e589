/*
 * Runs as an Android service that subscribes a set of IM SDK observers while it exists and
 * forwards their events onward. onCreate registers every observer through registerObservers(true),
 * and onDestroy clears the user cache and unregisters them with false. Message, status, receipt,
 * revoke, recent-contact, attachment, chat-room and user-info events go to the shared ChatBinder,
 * which is also what onBind returns. Broadcast messages and custom notifications are parsed and,
 * when they are commands, posted on the default EventBus, while a status that will not auto-login
 * becomes a local status_logout broadcast.
 */
package cn.lannenia.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.filter.ChatHelper;
import app.chat.filter.ChatBinder;
import im.model.CommandHolder;
import im.model.CommandPayload;
import app.chat.session.MessageUtils;
import app.chat.session.PanelStateListener;
import app.log.Logger;

import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CustomAttachParser;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatService extends Service {

    /**
     * The single binder created in the constructor; onBind hands it to clients and every
     * forwarding observer calls its dispatch methods, so binder clients and SDK events meet on one
     * object.
     */
    public ChatBinder messageManager;
    public CustomAttachParser attachParser;
    /**
     * Forwards a deleted recent contact to the binder, then asks MessageUtils to announce an
     * unread-count change.
     */
    public Observer<RecentContact> recentContactObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            getMessageManager(ChatService.this).dispatchRecentContactDeleted(recentContact);
            MessageUtils.broadcastUnreadCountChange();
        }
    };

    /**
     * Static accessor that the observer bodies use to reach the binder of the enclosing instance.
     */
    public static ChatBinder getMessageManager(ChatService chatService) {
        return chatService.messageManager;
    }

    /**
     * Observer fields are assigned by their initializers before this body runs, but they read
     * messageManager and attachParser only when events arrive, after onCreate has registered them.
     */
    public ChatService() {
        messageManager = new ChatBinder();
        attachParser = new CustomAttachParser();
    }

    public static CustomAttachParser getAttachParser(ChatService chatService) {
        return chatService.attachParser;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same binder on every bind rather than a new one per client.
        return messageManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Observers are subscribed only once the service is created, not in the constructor.
        registerObservers(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binder's user cache is cleared before the observers are removed.
        messageManager.clearUserCache();
        registerObservers(false);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public Observer<BroadcastMessage> broadcastObserver = new Observer<BroadcastMessage>() {
        @Override
        public void onEvent(BroadcastMessage broadcastMessage) {
            // Logs the raw content before any parsing, so malformed payloads still appear in the
            // log.
            Logger.log("ChatService", "广播消息:" + broadcastMessage.getContent());
            if (getApplicationContext() != null) {
                try {
                    //解析命令
                    MsgAttachment attachment = getAttachParser(ChatService.this).parse(broadcastMessage.getContent());
                    // Only command attachments are posted, wrapped in CommandHolder; any other
                    // parse result is dropped, and any exception from parsing is printed and
                    // swallowed so the observer keeps running.
                    if (attachment instanceof CommandAttachment) {
                        EventBus.getDefault().post(new CommandHolder((CommandAttachment) attachment));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The one flag is passed to every observe call, so true subscribes and false unsubscribes the
     * same set of observer fields; an observer added here must be held in a field so the same
     * instance can be removed later.
     */
    public final void registerObservers(boolean register) {
        AuthServiceObserver serviceObserver = NIMClient.getService(AuthServiceObserver.class);
        serviceObserver.observeOnlineStatus(statusObserver, register);
        serviceObserver.observeOtherClients(onlineClientObserver, register);
        serviceObserver.observeLoginSyncDataStatus(loginSyncObserver, register);
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(receiveMessageObserver, register);
        service.observeMsgStatus(msgStatusObserver, register);
        service.observeMessageReceipt(receiptObserver, register);
        service.observeRecentContact(recentListObserver, register);
        service.observeRevokeMessage(revokeObserver, register);
        service.observeAttachmentProgress(attachmentProgressObserver, register);
        service.observeCustomNotification(customNotificationObserver, register);
        service.observeRecentContactDeleted(recentContactObserver, register);
        service.observeBroadcastMessage(broadcastObserver, register);

        ChatRoomServiceObserver observer = NIMClient.getService(ChatRoomServiceObserver.class);
        observer.observeKickOutEvent(kickOutObserver, register);
        observer.observeReceiveMessage(chatRoomMessageObserver, register);
        UserServiceObserve userService = NIMClient.getService(UserServiceObserve.class);
        userService.observeUserInfoUpdate(userInfoObserver, register);

        // Runs for both values of the flag, so the unregister pass from onDestroy also calls
        // ChatHelper.login with a null listener when ChatHelper reports no IM login.
        if (!ChatHelper.isImLoggedIn()) {
            ChatHelper.login((PanelStateListener) null);
        }
    }

    /**
     * Registered and removed with the others but takes no action on events.
     */
    public Observer<List<OnlineClient>> onlineClientObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
        }
    };

    public Observer<LoginSyncStatus> loginSyncObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus status) {
        }

    };

    /**
     * wontAutoLogin marks statuses for which the SDK will not log in again by itself; only then is
     * the local status_logout broadcast sent, and other status codes are ignored.
     */
    public Observer<StatusCode> statusObserver = code -> {
        if (code.wontAutoLogin()) {
            Logger.log("ChatService", "IM被踢出");
            Intent intent = new Intent("status_logout");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    };

    public Observer<List<IMMessage>> receiveMessageObserver = list -> getMessageManager(ChatService.this).dispatchMessages(list);
    public Observer<IMMessage> msgStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            getMessageManager(ChatService.this).dispatchMessageStatus(imMessage);
        }
    };
    public Observer<AttachmentProgress> attachmentProgressObserver = progress -> getMessageManager(ChatService.this).dispatchAttachmentProgress(progress);
    public Observer<List<MessageReceipt>> receiptObserver = list -> {
        getMessageManager(ChatService.this).dispatchMessageReceipts(list);
    };
    public Observer<RevokeMsgNotification> revokeObserver = revokeMsgNotification -> {
        getMessageManager(ChatService.this).dispatchRevokeMessage(revokeMsgNotification);
    };
    public Observer<List<RecentContact>> recentListObserver = list -> {
        getMessageManager(ChatService.this).onRecentContactsChanged(list);
    };

    /**
     * Chat-room kick-out events are subscribed but ignored.
     */
    public Observer<ChatRoomKickOutEvent> kickOutObserver = chatRoomKickOutEvent -> {
    };

    public Observer<List<ChatRoomMessage>> chatRoomMessageObserver = list -> {
        getMessageManager(ChatService.this).dispatchChatRoomMessages(list);
    };
    public Observer<List<NimUserInfo>> userInfoObserver = list -> getMessageManager(ChatService.this).updateUserInfos(list);

    /**
     * Mirrors broadcastObserver but posts CommandPayload instead of CommandHolder, so EventBus
     * subscribers can tell the two sources apart by event type; the sender account is read and
     * discarded.
     */
    public Observer<CustomNotification> customNotificationObserver = customNotification -> {
        customNotification.getFromAccount();
        Logger.log("自定义通知", customNotification.getContent());

        if (getApplicationContext() != null) {
            try {
                //解析命令
                MsgAttachment attachment = getAttachParser(ChatService.this).parse(customNotification.getContent());
                if (attachment instanceof CommandAttachment) {
                    EventBus.getDefault().post(new CommandPayload((CommandAttachment) attachment));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    };

}
