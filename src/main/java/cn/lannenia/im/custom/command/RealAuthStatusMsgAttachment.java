package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * Command telling the user's new real-name auth status ("PASS", "PENDING" or "DENY", the values
 * UserInfo.real_auth_status takes).
 */
public class RealAuthStatusMsgAttachment extends ChatRoomBaseAttachment {
    public String status;

    public String getStatus() {
        return status;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_REAL_AUTH_STATUS;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return ChatConstant.REAL_AUTH_STATUS;
    }
}
