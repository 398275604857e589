// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): skipHistory keeps a chat-room message out
// of the room's history.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class CustomChatRoomMessageConfig implements Serializable {
    public boolean skipHistory;
}
