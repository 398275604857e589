/*
 * Describes an emoji sent in a voice room, together with the sender's nick, seat index and video
 * flag. Its summary is built from the emoji's name. The class is marked @Keep so code shrinking
 * leaves it in place.
 */
package cn.lannenia.im.custom.command;

import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.lannenia.common.bean.EmoticonBean;
import cn.lannenia.im.custom.ChatConstant;

@Keep
public class ChatRoomEmojiAttachment extends ChatRoomBaseAttachment {
    public String nick;
    /**
     * Starts at -1 until a seat is assigned.
     */
    public int seat_index = -1;
    public EmoticonBean emoji;
    public boolean isFirst;
    public String video_flag;

    @Override
    public String getDesc(boolean isSender) {
        // A null emoji or an empty or null name gives the fixed Chinese emoji tag. A name such as
        // smile gives [smile].
        EmoticonBean emoticonBean = this.emoji;
        if (emoticonBean == null || TextUtils.isEmpty(emoticonBean.name)) {
            return "[表情]";
        }
        return "[" + this.emoji.name + "]";
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_EMOJI";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_EMOJI;
    }
}
