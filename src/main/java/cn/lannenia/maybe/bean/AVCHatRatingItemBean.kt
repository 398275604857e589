/*
 * Holds one rating option: icon URL, description, tag and cid, all nullable.
 */
package cn.lannenia.maybe.bean

data class AVCHatRatingItemBean(
    val icon_url: String?,
    val desc: String?,
    val tag: String?,
    val cid: Int?
)
