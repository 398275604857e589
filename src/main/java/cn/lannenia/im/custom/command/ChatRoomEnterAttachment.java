/*
 * Describes a room-entry effect: an animation URL, its adjust method and a background bean. It
 * inherits visible_uids, is marked @Keep and always returns an empty summary.
 */
package cn.lannenia.im.custom.command;

import androidx.annotation.Keep;

import cn.lannenia.common.bean.IncomeBG;
import cn.lannenia.im.custom.ChatConstant;

@Keep
public class ChatRoomEnterAttachment extends ChatRoomBaseAttachment {
    public String income_ani_adjust_method;
    public String income_ani_url;
    public IncomeBG income_bg;

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "CHAT_ROOM_ENTER";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_ENTER;
    }
}
