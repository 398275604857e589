/*
 * Holds one match response: the matched user's avatar, ids and wait time, plus the fake avatars
 * the presenter cycles through.
 */
package app.couples.model.bean

import cn.lannenia.maybe.bean.BaseResultBean

data class CouplesMatchBean(
    val content: String?,
    var match_avatar: String?,
    var match_nim_id: String?,
    val match_uid: Long?,
    val wait_time: Int?,
    val fake_avatars: List<String>?
) : BaseResultBean()
