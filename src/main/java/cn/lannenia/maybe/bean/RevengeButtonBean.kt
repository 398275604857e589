/*
 * Title and scheme of one button; RevengeListBean holds two of these.
 */
package cn.lannenia.maybe.bean

data class RevengeButtonBean(
    val button_title: String?,
    val scheme: String?
)
