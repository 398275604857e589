/*
 * Groups heart-rate readings with an integer status, and either of them may be absent.
 */
package cn.lannenia.maybe.bean

data class HeartRateWrapper(val heart_rate_list: List<HeartRateBean>?, val status: Int?)
