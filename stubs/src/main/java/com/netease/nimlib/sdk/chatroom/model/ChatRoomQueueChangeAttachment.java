// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a chat room notification message's attachment
// telling that an entry of the room's queue (its key-value state) was set: the key and its content.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomQueueChangeAttachment extends ChatRoomNotificationAttachment {
    private final String key;
    private final String content;

    public ChatRoomQueueChangeAttachment(String key, String content) {
        super(NotificationType.ChatRoomQueueChange);
        this.key = key;
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject(super.toJson(send)).put("key", key).put("content", content).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ChatRoomQueueChangeAttachment fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new ChatRoomQueueChangeAttachment(o.optString("key"), o.optString("content"));
        } catch (JSONException e) {
            return null;
        }
    }
}
