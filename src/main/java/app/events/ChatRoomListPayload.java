/*
 * Carries a list of chat room beans, stored by reference as given.
 */
package app.events;

import cn.lannenia.maybe.bean.ChatRoomBean;

import java.util.List;

public class ChatRoomListPayload {

    public List<ChatRoomBean> chatRooms;

    public ChatRoomListPayload(List<ChatRoomBean> chatRooms) {
        this.chatRooms = chatRooms;
    }
}
