/*
 * Holds a nullable status; hasJoin is true only when it equals 1, so null gives false.
 */
package cn.lannenia.maybe.message.group.bean

import androidx.annotation.Keep

@Keep
data class GroupDealBean(val deal_with_status: Int?) {
    fun hasJoin(): Boolean = deal_with_status != null && 1 == deal_with_status
}
