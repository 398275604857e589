// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): chat-room events.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.Observers;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * A class here, though the SDK declares this service as an interface.
 */
public class ChatRoomServiceObserver {
    final Observers<ChatRoomKickOutEvent> kickOut = new Observers<>();
    final Observers<List<ChatRoomMessage>> receive = new Observers<>();

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        kickOut.register(observer, register);
    }

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        receive.register(observer, register);
    }
}
