/*
 * Wraps a nullable, mutable list of voice-message items plus two timing values.
 */
package cn.lannenia.maybe.message.meet.bean

import androidx.annotation.Keep

@Keep
data class MeetVoiceMsgBean(
    val next_req_time: Long?,
    val speed_time: Long?,
    val voice_msg_infos: MutableList<MeetVoiceMsgItemBean>?
)
