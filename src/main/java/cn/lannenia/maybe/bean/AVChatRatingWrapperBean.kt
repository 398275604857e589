/*
 * Groups the rating options with countdown, title and tip texts, all nullable.
 */
package cn.lannenia.maybe.bean

data class AVChatRatingWrapperBean(
    val list: List<AVCHatRatingItemBean>?,
    val count_down_time: Int?,
    val title: String?,
    val reward_tips: String?,
    val rating_result_tips: String?
)
