/*
 * Callback contract for chat-room entry status changes and successful entry.
 */
package im.chatroom.enter;

public interface EnterCallback {

    void onStatusChanged(int state);

    void onEnterSuccess(ChatRoomResult data);
}
