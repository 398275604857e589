/*
 * Wraps the NIM chat room service to enter and leave rooms, send messages and fetch history and
 * members. Entry can first run IM login through ChatHelper. All send helpers build a message and
 * pass it to sendMessage, which sets the history flag and sender info and returns a ChatRoomItem
 * at once. Results go to PanelStateListener callbacks, where onStop means success and onStart
 * means failure. Callback.onBegin serves as the failure or empty signal.
 */
package app.chat.filter;

import android.text.TextUtils;

import app.chat.AtInfo;
import app.chat.ChatRoomItem;
import app.chat.SenderInfo;
import app.chat.session.MessageUtils;
import app.chat.session.PanelStateListener;
import app.util2.Callback;
import app.log.Logger;

import cn.lannenia.im.custom.IAttachmentBean;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.CustomChatRoomMessageConfig;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import im.chatroom.enter.ChatRoomEnterState;
import im.chatroom.enter.EnterCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

// 聊天室工具类
public class ChatRoomHelper {

    /**
     * Enters without any login check; enterChatRoomIfLoggedIn is the variant that logs in first.
     */
    public static void enterChatRoom(String roomId, String avatar, String nick, Map<String, Object> extension, EnterCallback callback) {
        doEnterChatRoom(roomId, avatar, nick, extension, callback);
    }

    public static void doEnterChatRoom(String roomId, String avatar, String nick, Map<String, Object> extension, EnterCallback callback) {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        data.setExtension(extension);
        data.setAvatar(avatar);
        data.setNick(nick);
        ChatRoomService service = getChatRoomService();
        InvocationFuture<EnterChatRoomResultData> future = service.enterChatRoomEx(data, 1);
        future.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                if (callback != null) {
                    // The raw enter result is wrapped in ChatRoomEnterState before it reaches the
                    // caller.
                    callback.onEnterSuccess(new ChatRoomEnterState(result));
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    // A failure passes the SDK code to onStatusChanged; an exception below is
                    // reported as -1.
                    callback.onStatusChanged(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onStatusChanged(-1);
                }
            }
        });
    }

    // 非im登录状态应去登录
    public static void enterChatRoomIfLoggedIn(String roomId, String avatar, String nick, Map<String, Object> extension, EnterCallback enterCallback) {
        // isImLoggedIn also starts RTM login when IM is already logged in.
        if (ChatHelper.isImLoggedIn()) {
            doEnterChatRoom(roomId, avatar, nick, extension, enterCallback);
        } else {
            ChatHelper.login(new PanelStateListener() {
                @Override
                public void onStop() {
                    // Runs only after a login result of 200. It enters directly without checking
                    // the login state again.
                    enterChatRoom(roomId, avatar, nick, extension, enterCallback);
                }

                @Override
                public void onStart() {
                    if (enterCallback != null) {
                        enterCallback.onStatusChanged(-1);
                    }
                }
            });
        }
    }

    public static void exitChatRoom(String roomId) {
        getChatRoomService().exitChatRoom(roomId);
    }

    public static ChatRoomItem sendMessage(ChatRoomMessage message, boolean increaseHot, SenderInfo userInfo, PanelStateListener listener) {
        CustomChatRoomMessageConfig config = new CustomChatRoomMessageConfig();
        // When increaseHot is false, skipHistory is true, so the message is marked to stay out of
        // room history.
        config.skipHistory = !increaseHot;
        message.setChatRoomConfig(config);
        // The status is set to success before sending. The callbacks below report the real outcome
        // only to the listener.
        message.setStatus(MsgStatusEnum.success);

        if (userInfo != null) {
            // New entries are merged into any existing remote extension, so keys added earlier,
            // such as "atInfo", are kept.
            Map<String, Object> ext = message.getRemoteExtension();
            if (ext == null) {
                ext = new HashMap<>();
            }
            // The sender info is stored as JSON under the "info" key.
            ext.put("info", userInfo.toJson());
            message.setRemoteExtension(ext);
        }

        ChatRoomService service = getChatRoomService();
        InvocationFuture<Void> future = service.sendMessage(message, true);
        future.setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Logger.debug("send chatroom message success");
                if (listener != null) {
                    // A successful send calls onStop; a failure or exception calls onStart.
                    listener.onStop();
                }
            }

            @Override
            public void onFailed(int code) {
                Logger.debug("send chatroom message failed:" + code);
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Logger.debug("send chatroom message failed:" + exception.getMessage());
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        // The item is built and returned before the send finishes, so it reflects the message as
        // prepared here.
        return new ChatRoomItem(message);
    }


    public static ChatRoomService getChatRoomService() {
        return NIMClient.getService(ChatRoomService.class);
    }

    public static ChatRoomItem sendTextMessage(String roomId, String content, boolean increaseHot, SenderInfo userInfo, PanelStateListener listener) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, content);
        return sendMessage(message, increaseHot, userInfo, listener);
    }

    public static ChatRoomItem sendImageMessage(String roomId, File file, boolean increaseHot, SenderInfo userInfo, PanelStateListener listener) {
        // The file's own name is used as the display name, so file must not be null.
        String displayName = file.getName();
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(roomId, file, displayName);
        return sendMessage(message, increaseHot, userInfo, listener);
    }

    public static ChatRoomItem sendTextMessageWithAt(String roomId, String content, boolean increaseHot, AtInfo at, SenderInfo userInfo, PanelStateListener listener) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, content);
        // With no AtInfo the message is sent as plain text with no "atInfo" entry.
        if (at != null) {
            Map<String, Object> ext = message.getRemoteExtension();
            if (ext == null) {
                ext = new HashMap<>();
            }
            // The "atInfo" entry is added before sendMessage, which may then add "info" to the
            // same map.
            ext.put("atInfo", at.toJson());
            message.setRemoteExtension(ext);
        }
        return sendMessage(message, increaseHot, userInfo, listener);
    }

    public static ChatRoomItem sendCustomMessage(String roomId, String content, IAttachmentBean attachmentBean, boolean increaseHot, SenderInfo userInfo, PanelStateListener listener) {
        return sendMessage(buildCustomMessage(roomId, content, attachmentBean), increaseHot, userInfo, listener);
    }

    public static ChatRoomMessage buildCustomMessage(String roomId, String content, IAttachmentBean attachmentBean) {
        // The attachment is wrapped through MessageUtils, and content is stored as the message
        // text next to it.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, MessageUtils.wrapAttachment(attachmentBean));
        message.setContent(content);
        return message;
    }

    public static void pullMessageHistory(String roomId, long msgId, int size, Callback<List<ChatRoomMessage>> callback) {
        // The callback is held until the result arrives. A null callback is skipped.
        final AtomicReference<Callback<List<ChatRoomMessage>>> ref = new AtomicReference<>(callback);
        final InvocationFuture<List<ChatRoomMessage>> future = getChatRoomService().pullMessageHistory(roomId, msgId, size);
        future.setCallback(new RequestCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> param) {
                // The callback is cleared on the first result, whichever of the three paths
                // delivers it.
                future.setCallback(null);
                if (ref.get() == null) return;
                // A null list is reported through onBegin, the same signal used for failures.
                if (param == null){
                    ref.get().onBegin();
                }else{
                    try {
                        // The list is reversed in place before delivery; for example, [a, b, c]
                        // reaches onSuccess as [c, b, a].
                        Collections.reverse(param);
                        ref.get().onSuccess(param);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                future.setCallback(null);
                if (ref.get() == null) return;
                ref.get().onBegin();
            }

            @Override
            public void onException(Throwable exception) {
                future.setCallback(null);
                if (ref.get() == null) return;
                ref.get().onBegin();
            }
        });
    }

    /**
     * Unlike pullMessageHistory, callback is used without a null check, so it must not be null.
     */
    public static void fetchRoomMember(String roomId, String account, Callback<ChatRoomMember> callback) {
        // An empty room id or account calls onBegin at once, with no request sent.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(account)) {
            callback.onBegin();
            return;
        }

        List<String> ids = new ArrayList<String>();
        ids.add(account);
        // Looks up a single id, so at most the first returned member is used.
        getChatRoomService().fetchRoomMembersByIds(roomId, ids).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                // An empty or null result is reported like a failure, through onBegin.
                if (param == null || param.size() <= 0) {
                    callback.onBegin();
                } else {
                    callback.onSuccess(param.get(0));
                }
            }

            @Override
            public void onFailed(int code) {
                callback.onBegin();
            }

            @Override
            public void onException(Throwable exception) {
                callback.onBegin();
            }
        });
    }

}
