/*
 * Factory that returns a new, empty linked list of chat item lists on each call.
 */
package cn.lannenia.maybe.message.lantaren

import app.chat.ChatListItem

import java.util.LinkedList

public object NestedListFactory : () -> LinkedList<LinkedList<ChatListItem>> {
  public override fun invoke(): LinkedList<LinkedList<ChatListItem>> {
    return LinkedList<LinkedList<ChatListItem>>()
  }
}
