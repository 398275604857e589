/*
 * Summarises a closed voice room: cover, room name, live duration, a record id and two counts. It
 * inherits visible_uids and always returns an empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

public class CloseRoomAttach extends ChatRoomBaseAttachment {
    public String cover_img = "";
    /**
     * This field and participate_user_cnt are strings with no default, so they stay null until
     * assigned.
     */
    public String diamond_cnt;
    public String live_duration = "";
    public long live_record_id;
    public String participate_user_cnt;
    public String room_name = "";

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "CLOSE_VOICE_ROOM";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CLOSE_ROOM;
    }
}
