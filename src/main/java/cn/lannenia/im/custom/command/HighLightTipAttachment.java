/*
 * Mid-screen tip for a chat room: a HighLightTextBean holds the text, and bg_color gives the
 * background colour.
 */
package cn.lannenia.im.custom.command;

import android.text.TextUtils;

import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.im.custom.ChatConstant;

/**
 * 聊天室文本 消息
 */
public class HighLightTipAttachment extends ChatRoomBaseAttachment {
    public HighLightTextBean tip_msg;
    // 背景颜色
    public String bg_color;

    @Override

    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_COMMON_MIDDLE_TIP;

    }

    @Override
    public String getDesc(boolean isSelf) {
        // Falls back to "" when tip_msg is null or its text is empty, so the summary is never
        // null.
        if (tip_msg != null && !TextUtils.isEmpty(tip_msg.text)) {
            return tip_msg.text;
        }
        return "";
    }

    @Override
    public String getMsgType() {
        return "CHAT_ROOM_COMMON_MIDDLE_TIP";
    }

}
