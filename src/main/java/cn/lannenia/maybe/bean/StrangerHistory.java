/*
 * Adapts one stranger-chat text record to the BaseChatMessage contract, so chat views can read
 * direction, text, time, sender id and profile straight from the public fields.
 */
package cn.lannenia.maybe.bean;

import app.prefs.UserSession;
import core.common.chat.message.BaseChatMessage;

import cn.lannenia.im.custom.ChatConstant;

/**
 * <pre>
 *     desc  : 陌生人聊天记录
 * </pre>
 *
 */

public class StrangerHistory extends BaseChatMessage {

    public String content = "", avatar = "", nickname = "";
    public long from;
    public long create_time;
    public long timestamp;

    @Override
    public int getDirect() {
        // The sender id is compared with the signed-in user's id on every call, so the direction
        // follows whoever is currently logged in.
        return UserSession.currentUid() == from ? 0 : 1;//0代表当前用户发出的，1为收到的
    }

    @Override
    public CharSequence getMessage() {
        return content;
    }

    @Override
    public long getMessageTime() {
        return create_time;
    }

    @Override
    public int getMessageType() {
        return ChatConstant.MESSAGE_TYPE_TEXT;
    }

    @Override
    public long getUid() {
        return from;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getNickName() {
        return nickname;
    }

    @Override
    public String getMessageId() {
        // Every record returns an empty id, so callers cannot tell these records apart by message
        // id.
        return "";
    }
}
