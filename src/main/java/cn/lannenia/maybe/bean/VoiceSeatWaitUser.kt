package cn.lannenia.maybe.bean

import cn.lannenia.common.bean.TagBean

/**
 * @desc 排麦等待中的用户信息
 */
data class VoiceSeatWaitUser(
    val rank: Int,
    val uid: Long,
    val avatar: String?,
    val apply_mike: Int,
    val tags: List<TagBean>?,
    val nick: String?,
    val sex: Int,
    val accid: String?,
    var select: Boolean = false,
    val contribution: String?
)
