/*
 * Describes one trend entry; every text field may be null, while create_time is a required Long.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

@Keep
data class ManorTrend(
        val header_tip: String?,
        val title_tip: String?,
        val desc_tip: String?,
        val icon_url: String?,
        val scheme_url: String?,
        val create_time: Long
)
