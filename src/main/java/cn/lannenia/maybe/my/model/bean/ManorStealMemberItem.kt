/*
 * Holds one member entry: avatar, nick_name, show_hand, nullable uid and sex.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

@Keep
data class ManorStealMemberItem(val avatar: String?, val nick_name: String?, val show_hand: Boolean, val uid: Long?, val sex: Int?)
