/*
 * Chat-room signal with no fields, a ChatRoomBaseAttachment subclass, keyed REFRESH_USER_INFO. Its
 * summary is empty.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

public class RefreshUserInfoAttachment extends ChatRoomBaseAttachment {
    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_REFRESH_USER_INFO;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "REFRESH_USER_INFO";
    }
}
