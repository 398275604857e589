/*
 * Wraps one page of recommended voice records with topic choices, paging and autoplay settings;
 * the lists and texts may be null.
 */
package cn.lannenia.maybe.bean

data class AudioRecommendItemWrapper(
    val content: List<AudioFateItem>?,
    val default_topic: AudioSceneItem?,
    val has_next: Boolean,
    val animation_start_seconds: Int,
    val auto_play: Boolean,
    val topic_items: List<AudioSceneItem>?,
    val no_topic_toast_msg: String?
)
