package cn.lannenia.maybe.message.lantaren

import app.chat.MessageItem2

import java.util.LinkedList

/**
 * Each call returns a new, empty list of lists, never a shared one.
 */
public object NestedListFactory : () -> LinkedList<LinkedList<MessageItem2>> {
  public override fun invoke(): LinkedList<LinkedList<MessageItem2>> {
    return LinkedList<LinkedList<MessageItem2>>()
  }
}
