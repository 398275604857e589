/*
 * Holds two icons, a text and its colour, each defaulting to empty.
 */
package cn.lannenia.maybe.bean

class CardInfoBean(
        val open_icon: String? = "",
        val retract_icon: String? = "",
        val text: String? = "",
        val text_color: String? = ""
)
