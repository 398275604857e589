// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a chat room notification message's attachment
// telling what of the room changed (its type).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomNotificationAttachment implements MsgAttachment {
    private final NotificationType type;

    public ChatRoomNotificationAttachment(NotificationType type) {
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("type", type.name()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Read back from its JSON: a change of the queue with its entry, else the change of its type. */
    public static ChatRoomNotificationAttachment fromJson(String json) {
        try {
            NotificationType type = NotificationType.valueOf(new JSONObject(json).getString("type"));
            return type == NotificationType.ChatRoomQueueChange ? ChatRoomQueueChangeAttachment.fromJson(json) : new ChatRoomNotificationAttachment(type);
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
