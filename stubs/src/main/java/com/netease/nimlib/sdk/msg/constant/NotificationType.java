// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): the kinds of change a chat room's notification
// message tells its members of.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomInfoUpdated, ChatRoomQueueChange
}
