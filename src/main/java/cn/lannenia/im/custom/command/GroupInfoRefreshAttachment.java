/*
 * Signals that one group's info should be refreshed, naming the group by group_id. As a
 * ChatRoomBaseAttachment subclass it returns an empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * 群信息更新通知
 */
public class GroupInfoRefreshAttachment extends ChatRoomBaseAttachment {

    public long group_id;

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_GROUP_INFO_REFRESH_MSG;
    }

    @Override
    public String getMsgType() {
        return "GROUP_INFO_REFRESH_MSG";
    }
}
