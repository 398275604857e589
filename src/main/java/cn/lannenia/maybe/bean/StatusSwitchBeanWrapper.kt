/*
 * Groups the status items with a nullable show flag and a nullable next request time.
 */
package cn.lannenia.maybe.bean

data class StatusSwitchBeanWrapper(
    val female_user_status_infos: MutableList<StatusSwitchBean>?,
    val can_show: Boolean?,
    val next_req_time: Long?
)
