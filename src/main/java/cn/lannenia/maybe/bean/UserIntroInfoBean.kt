/*
 * Pairs a name with a text value; neither may be null.
 */
package cn.lannenia.maybe.bean

data class UserIntroInfoBean(
    val name: String,
    val value: String
)
