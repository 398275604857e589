/*
 * Holds a piece of text with a changeable color string and a schema string.
 */
package cn.lannenia.maybe.bean

data class MsgHighLightTextBean(val text: String?, var color: String?, val schema: String?)
