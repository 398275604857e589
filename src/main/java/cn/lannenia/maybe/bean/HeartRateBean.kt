/*
 * Wraps a single heart-rate reading, which is kept as a nullable string rather than a number.
 */
package cn.lannenia.maybe.bean

data class HeartRateBean(val heart_rate: String?)
