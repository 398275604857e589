/*
 * Holds tip text, its link and message items; show_interval defaults to 5000 unless the data sets
 * it.
 */
package cn.lannenia.maybe.bean

data class PublicScreenBean(
    val tip: String?,
    val tip_url: String?,
    val msg_items: MutableList<MsgItemBean>?,
    var show_interval: Long = 5000
)
