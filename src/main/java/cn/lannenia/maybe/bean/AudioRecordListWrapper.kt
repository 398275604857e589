/*
 * Wraps one page of topic voice records, a has_next paging flag and an optional toast text.
 */
package cn.lannenia.maybe.bean

data class AudioRecordListWrapper(
    val content: List<AudioSceneFateItem>?,
    val has_next: Boolean,
    val no_topic_toast_msg: String?
)
