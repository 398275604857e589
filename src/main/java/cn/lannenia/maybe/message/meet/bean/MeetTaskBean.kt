/*
 * Wraps the meet task entries; the list itself may be null.
 */
package cn.lannenia.maybe.message.meet.bean

import androidx.annotation.Keep

@Keep
data class MeetTaskBean(
    val task_infos: List<MeetTaskInfo>?
)
