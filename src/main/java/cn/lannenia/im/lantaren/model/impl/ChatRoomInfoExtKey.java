package cn.lannenia.im.lantaren.model.impl;

/**
 * ChatRoomInfoExt 字段
 */
public interface ChatRoomInfoExtKey {
    /**
     * 主播静音
     */
    String ANCHOR_MUTE = "anchorMute";

    /**
     * 语音聊天房 开关麦
     */
    String ROOM_VOICE_OPEN = "room_voice_open";
}
