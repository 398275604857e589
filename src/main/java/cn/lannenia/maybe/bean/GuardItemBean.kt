/*
 * Plain data holder for one ranked entry: uid, nick, avatar, intimacy.
 */
package cn.lannenia.maybe.bean

data class GuardItemBean(
        val avatar: String?,
        val intimacy: Int,
        val nick: String?,
        val rank: Int,
        val uid: Long
)
