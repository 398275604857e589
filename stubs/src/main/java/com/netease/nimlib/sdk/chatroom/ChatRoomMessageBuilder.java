// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): makes outgoing chat-room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

public class ChatRoomMessageBuilder {
    /** A new message from the account logged in on this device. */
    private static ChatRoomMessage create(String roomId, MsgTypeEnum type) {
        ChatRoomMessage message = new ChatRoomMessage(roomId, type);
        message.setFromAccount(NIMClient.getService(AuthService.class).getAccount());
        return message;
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessage message = create(roomId, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        ChatRoomMessage message = create(roomId, MsgTypeEnum.image);
        message.setAttachment(new ImageAttachment(file, displayName));
        return message;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        ChatRoomMessage message = create(roomId, MsgTypeEnum.custom);
        message.setAttachment(attachment);
        return message;
    }
}
