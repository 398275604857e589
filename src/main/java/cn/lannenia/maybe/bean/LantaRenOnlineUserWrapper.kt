/*
 * Holds one page of VoiceSeatWaitUser entries, an online user count, and whether more pages
 * follow.
 */
package cn.lannenia.maybe.bean

data class LantaRenOnlineUserWrapper(
    val has_next: Boolean,
    val online_user_cnt: Int,
    var content: List<VoiceSeatWaitUser>?
)
