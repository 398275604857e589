/*
 * Holds one optional-field entry listed in blind-box gifting page data.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

@Keep
data class SendBlindBoxInfo(val name: String?, val son_tips: String?, val son_title: String?, val time_millis: Long?, val type: String?)
