/*
 * Wraps the nullable list of ManorTask entries returned together as one object.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

@Keep
data class ManorTaskInfo(val task_infos: List<ManorTask>?)
