/*
 * Holds a wealth value and its explanation text, both nullable strings.
 */
package cn.lannenia.maybe.message.group.bean

import androidx.annotation.Keep

@Keep
data class GroupWealthBean(val wealth: String?,
    val explanation: String?)
