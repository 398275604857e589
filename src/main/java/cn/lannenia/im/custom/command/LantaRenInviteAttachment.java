/*
 * Voice-room invite message whose payload is the nested invite data; its description is that
 * payload's text.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

public class LantaRenInviteAttachment extends ChatRoomBaseAttachment {

    public int chatType;
    /**
     * Created up front with empty strings, so getDesc gives "" rather than null until the text is
     * set.
     */
    public InviteMessage invite_message = new InviteMessage();

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_INVITE;
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_INVITE";
    }

    @Override
    public String getDesc(boolean disPlay) {
        return invite_message.text;
    }

    public static class InviteMessage {
        public String icon = "";    // 图标
        public String text = "";    // 文案
        public String scheme = "";    // 直接跳转到语音厅
        public long voice_room_id;

    }
}
