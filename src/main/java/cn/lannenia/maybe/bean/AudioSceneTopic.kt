/*
 * Plain data pair of optional text content and a numeric id.
 */
package cn.lannenia.maybe.bean

data class AudioSceneTopic(
    val content: String?,
    val id: Long
)
