/*
 * Holds a task outcome: nullable funds amount and a toast message string.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

@Keep
data class ManorTaskResult(
        val funds: Long?,
        val toast: String?
)
