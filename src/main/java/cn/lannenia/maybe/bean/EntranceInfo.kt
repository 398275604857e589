/*
 * Holds an entrance icon, a scheme URL and an optional cid.
 */
package cn.lannenia.maybe.bean

data class EntranceInfo(val entrance_icon: String?, val scheme_url: String?, val cid: Long? = null)
