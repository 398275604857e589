package cn.lannenia.im.lantaren.model.impl;

/**
 * ChatRoomMessage 消息附加属性 key
 */
public interface ChatRoomMsgExtKey {

    /**
     * 消息类型
     */
    String KEY_TYPE = "type";

    /**
     * 事件消息
     */
    int TYPE_EVENT = 1;
}
