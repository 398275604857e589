package cn.lannenia.maybe.bean

/**
 *
 * @Package:        cn.lannenia.maybe.bean
 * @ClassName:      VoiceSeatWaitListWrapper
 */
data class VoiceSeatWaitListWrapper(val has_next: Boolean,
                                    val queue_size: Int,
                                    val serving_type: String?,
                                    val content: List<VoiceSeatWaitUser>?)
