/*
 * Presents a chat-room entry result as a ChatRoomResult value.
 */
package im.chatroom.enter;

import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public class ChatRoomEnterState implements ChatRoomResult {
    public ChatRoomEnterState(EnterChatRoomResultData result){

    }
}
