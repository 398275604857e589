/*
 * Holds group and user gold bean amounts plus a contribution rule tip.
 */
package cn.lannenia.maybe.message.group.bean

import androidx.annotation.Keep

@Keep
data class GroupWalletBean(val group_gold_bean_amount: String?,
    val user_gold_bean_amount: String?,
    val contribute_rule_tip: String?)
