/*
 * Holds a group's input settings: an input bean, a mute-all flag and a group id. It inherits
 * visible_uids, is tagged GROUP_MUTE_MSG and always returns an empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.InputBean;
import cn.lannenia.im.custom.ChatConstant;

public class ChatInputAttachment extends ChatRoomBaseAttachment {
    public InputBean input;
    /**
     * A plain int; this class gives no value any meaning beyond storing it.
     */
    public int mute_all;
    public long group_id;

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "GROUP_MUTE_MSG";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_GROUP_MUTE_MSG;
    }
}
