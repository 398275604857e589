// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): who sent a chat-room message, as the sender
// entered the room (nick, avatar, entry extension).
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomMessageExtension implements Serializable {
    private final String senderNick;
    private final String senderAvatar;
    private final Map<String, Object> senderExtension;

    public ChatRoomMessageExtension(ChatRoomMember sender) {
        senderNick = sender.getNick();
        senderAvatar = sender.getAvatar();
        senderExtension = sender.getExtension();
    }

    public String getSenderNick() {
        return senderNick;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public Map<String, Object> getSenderExtension() {
        return senderExtension;
    }
}
