package cn.lannenia.im.custom.command;

/**
 * A signal with no fields that prompts a user-info refresh.
 */
public class RefreshUserInfoAttachment extends ChatRoomBaseAttachment {
    @Override
    public int getType() {
        return 48;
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
