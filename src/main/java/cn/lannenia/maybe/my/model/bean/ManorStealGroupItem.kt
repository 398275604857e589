/*
 * Holds one group entry: cover, name, show_hand flag and nullable group id.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

@Keep
data class ManorStealGroupItem(val group_cover: String?, val group_name: String?, val show_hand: Boolean, val group_id: Long?)
