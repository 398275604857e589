/*
 * One wealth flow entry: its title, time and amount tip text.
 */
package cn.lannenia.maybe.message.group.bean

import androidx.annotation.Keep

@Keep
data class GroupWealthFlow(val flow_title: String?,
    val flow_time: String?,
    val flow_amount_tip: String?)
