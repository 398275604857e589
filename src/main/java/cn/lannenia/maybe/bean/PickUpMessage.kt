/*
 * Carries a single nullable title for a pick-up message.
 */
package cn.lannenia.maybe.bean

data class PickUpMessage(val title: String?)
