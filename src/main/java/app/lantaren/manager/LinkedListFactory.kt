/*
 * Produces a new, empty LinkedList of chat room items on each call.
 */
package app.lantaren.manager

import app.chat.ChatRoomItem
import java.util.LinkedList

internal object LinkedListFactory : () -> LinkedList<ChatRoomItem> {
    override fun invoke(): LinkedList<ChatRoomItem> {
        return LinkedList<ChatRoomItem>()
    }
}
