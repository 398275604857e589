/*
 * Holds a tip picture and how many times it is shown.
 */
package cn.lannenia.maybe.bean

data class TipBean(
    val tip_pic: String?,
    val view_time: Int? //显示的次数
)
