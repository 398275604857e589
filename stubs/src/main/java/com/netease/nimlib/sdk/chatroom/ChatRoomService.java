// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): enters chat rooms of the in-memory IM cloud
// (stub.im.ImServer), sends to them and reads their history; messages from others in a room this
// device is in reach ChatRoomServiceObserver; fetchQueue reads the room's queue.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Answer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.im.ImServer;

public class ChatRoomService {
    private static String me() {
        AuthService auth = NIMClient.getService(AuthService.class);
        return auth.getStatus() == StatusCode.LOGINED ? auth.getAccount() : null;
    }

    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        String me = me();
        if (me == null) return Answer.failed(ResponseCode.RES_ETIMEOUT);
        ChatRoomMember member = ImServer.enterRoom(data.getRoomId(), me, data.getNick(), data.getAvatar(), data.getExtension());
        if (member == null) return Answer.failed(ResponseCode.RES_EUNKNOWN_ACCOUNT);
        return Answer.ok(new EnterChatRoomResultData(data.getRoomId(), member));
    }

    public void exitChatRoom(String roomId) {
        String me = me();
        if (me != null) ImServer.exitRoom(roomId, me);
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        String me = me();
        message.setFromAccount(me);
        message.setDirect(MsgDirectionEnum.Out);
        int code = me == null ? ResponseCode.RES_ETIMEOUT : ImServer.sendToRoom(message);
        message.setStatus(code == ResponseCode.RES_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail);
        return code == ResponseCode.RES_SUCCESS ? Answer.ok(null) : Answer.failed(code);
    }

    /** Up to limit messages of the room's history older than startTime (0: now), newest first. */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        List<ChatRoomMessage> history = ImServer.roomHistory(roomId, me());
        if (history == null) return Answer.failed(ResponseCode.RES_EUNKNOWN_ACCOUNT);
        long before = startTime > 0 ? startTime : Long.MAX_VALUE;
        List<ChatRoomMessage> picked = new ArrayList<>();
        for (int i = history.size() - 1; i >= 0 && picked.size() < limit; i--) {
            if (history.get(i).getTime() < before) picked.add(history.get(i));
        }
        return Answer.ok(picked);
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> members = ImServer.roomMembers(roomId, accounts);
        return members == null ? Answer.failed(ResponseCode.RES_EUNKNOWN_ACCOUNT) : Answer.ok(members);
    }

    /** The room's queue (its key-value state, such as the seats), in the order its keys were first set. */
    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        List<Entry<String, String>> queue = ImServer.queue(roomId);
        return queue == null ? Answer.failed(ResponseCode.RES_EUNKNOWN_ACCOUNT) : Answer.ok(queue);
    }

    /** Sets an entry of the room's queue; the members get the change. */
    public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
        if (me() == null || ImServer.queue(roomId) == null) return Answer.failed(ResponseCode.RES_EUNKNOWN_ACCOUNT);
        ImServer.updateQueue(roomId, key, value);
        return Answer.ok(null);
    }

    /** A message that the cloud delivers from a room this device is in. */
    public void receive(ChatRoomMessage message) {
        NIMClient.getService(ChatRoomServiceObserver.class).receive.fire(Collections.singletonList(message));
    }

    /** The cloud has put this device's account out of a room. */
    public void kickOut(String roomId) {
        NIMClient.getService(ChatRoomServiceObserver.class).kickOut.fire(new ChatRoomKickOutEvent(roomId));
    }
}
