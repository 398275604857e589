// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a message in a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A class with a public constructor here, unlike the NIM SDK, where it is an interface made by
 * ChatRoomMessageBuilder.
 */
public class ChatRoomMessage extends IMMessage {
    private CustomChatRoomMessageConfig chatRoomConfig;
    private ChatRoomMessageExtension extension;

    public ChatRoomMessage(String roomId, MsgTypeEnum msgType) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType);
    }

    @Override
    protected IMMessage blank(String sessionId) {
        ChatRoomMessage copy = new ChatRoomMessage(sessionId, getMsgType());
        copy.chatRoomConfig = chatRoomConfig;
        copy.extension = extension;
        return copy;
    }

    public CustomChatRoomMessageConfig getChatRoomConfig() {
        return chatRoomConfig;
    }

    public void setChatRoomConfig(CustomChatRoomMessageConfig config) {
        chatRoomConfig = config;
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension extension) {
        this.extension = extension;
    }
}
