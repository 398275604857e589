/*
 * Defines a group notice attachment built on ChatRoomBaseAttachment, carrying the notice text and
 * the group id.
 */
package cn.lannenia.im.custom.command;

import androidx.annotation.Keep;

/**
 * 群公告
 */

@Keep
public class GroupNoticeAttachment extends ChatRoomBaseAttachment {

    // 内容
    public String notice;

    // 群组 id
    public long group_id;


    @Override
    public String getDesc(boolean remoteSync) {
        // notice has no initializer, so the summary is null until notice is set.
        return notice;
    }

    @Override
    public int getType() {
        return 118;
    }

    @Override
    public String getMsgType() {
        return "GROUP_NOTICE_MSG";
    }
}
