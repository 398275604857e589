/*
 * Holds an icon, two tip texts and a scheme string, and each of them may be null.
 */
package cn.lannenia.maybe.bean

data class HomeQyContent(
    val icon: String?,
    val tip1: String?,
    val tip2: String?,
    val scheme: String?
)
