/*
 * Carries one guard ranking page: the front entries, the main entries, and a flag saying whether
 * more pages follow.
 */
package cn.lannenia.maybe.bean

data class GuardListWrapper(
    val front_rank_list: List<GuardItemBean>?,
    val rank_list: List<GuardItemBean>?,
    val has_next: Boolean
)
