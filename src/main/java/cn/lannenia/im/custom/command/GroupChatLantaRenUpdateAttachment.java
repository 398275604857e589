/*
 * Carries a GroupLantaRenInfoBean and the group_id it belongs to, under the key
 * GROUP_CHAT_VOICE_ROOM_UPDATE. getDesc is empty, so the message has no text summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.GroupLantaRenInfoBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class GroupChatLantaRenUpdateAttachment implements IAttachmentBean {
    public GroupLantaRenInfoBean voice_room_info;
    public long group_id;

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "GROUP_CHAT_VOICE_ROOM_UPDATE";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_GROUP_CHAT_VOICE_ROOM_UPDATE;
    }
}
