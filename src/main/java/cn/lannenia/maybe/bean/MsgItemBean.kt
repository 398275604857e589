/*
 * Holds one message item's text, avatar, schema and highlighted text parts, all nullable.
 */
package cn.lannenia.maybe.bean

data class MsgItemBean(val text: String?,
                       val avatar: String?,
                       val schema: String?,
                       val hl_parts: List<MsgHighLightTextBean>?)
