/*
 * Carries a nullable integer like status for one item.
 */
package cn.lannenia.maybe.bean

data class LikeStatusBean(
    /* 是否点赞 */
    val like_status: Int?
)
