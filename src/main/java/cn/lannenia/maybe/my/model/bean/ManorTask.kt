/*
 * Describes one manor task for display, with status_tips and task_status mutable so its state can
 * be updated in place.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

@Keep
data class ManorTask(
        val task_name: String?,
        val task_icon: String?,
        val task_desc: String?,
        val task_scheme: String?,
        val task_type: String?,
        val action_type: String?,
        var status_tips: String?,
        var task_status: Int//1 已完成
) {
    /**
     * Only the value 1 counts as finished; 0 or any other number gives false.
     */
    fun isFinishStatus(): Boolean {
        return task_status == 1
    }

    /**
     * The match is exact and case-sensitive, so null or "share" give false.
     */
    fun isShare(): Boolean {
        return action_type == "SHARE"
    }

}
