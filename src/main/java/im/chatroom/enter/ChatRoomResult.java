package im.chatroom.enter;

/**
 * What entering a chat room gives back to its EnterCallback.
 */
public interface ChatRoomResult {
}
