/*
 * Describes one recording topic: id, allowed duration range in milliseconds, short name and
 * example topics.
 */
package cn.lannenia.maybe.bean

data class AudioSceneDetails(
    val id: Long,
    val max_duration_ms: Long,
    val min_duration_ms: Long,
    val short_name: String?,
    val topic_examples: List<AudioSceneTopic>?,
)
