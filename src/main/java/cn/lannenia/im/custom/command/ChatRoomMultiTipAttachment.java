/*
 * Describes a room text message with an icon, highlighted parts, colours and an avatar list. Its
 * summary is the message string, unchanged. One constructor fills message, icon and highlights;
 * the other leaves every field at its default.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.custom.ChatConstant;

import java.util.List;

public class ChatRoomMultiTipAttachment extends ChatRoomBaseAttachment {
    public String bg_color;
    public List<String> avatar_list;
    public List<HighLightBean> hl_texts;

    /**
     * These three fields start as empty strings; the lists and bg_color start as null.
     */
    public String message = "";
    public String icon = "";
    public String message_color = "";

    /**
     * message_color, bg_color and avatar_list are not set here and keep their defaults.
     */
    public ChatRoomMultiTipAttachment(String message, String icon, List<HighLightBean> hlTexts) {
        this.message = message;
        this.icon = icon;
        this.hl_texts = hlTexts;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return this.message;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "CHAT_ROOM_TEXT_MSG";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TEXT_MSG;
    }

    /**
     * Leaves message, icon and message_color as empty strings and both lists null.
     */
    public ChatRoomMultiTipAttachment() {
    }
}
