/*
 * Holds one task entry; only task_status and status_tips are var, so they can change after
 * creation.
 */
package cn.lannenia.maybe.message.meet.bean

import androidx.annotation.Keep

@Keep
data class MeetTaskInfo(
    val task_icon: String?,
    val task_desc: String?,
    val award_desc: String?,
    val task_type: String?,
    var task_status: Int?,
    var status_tips: String?,
    val toast_tips: String?
)
