/*
 * Holds a single account id that defaults to an empty string.
 */
package cn.lannenia.maybe.bean

data class ImAccountBean(
    val accid: String? = ""
)
