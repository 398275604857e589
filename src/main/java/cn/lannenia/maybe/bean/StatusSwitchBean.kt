/*
 * Holds one switchable status item with its text, control type and cid; switch_status can be
 * changed.
 */
package cn.lannenia.maybe.bean

data class StatusSwitchBean(
    val desc: String?,
    val female_user_control_type: String?,
    var switch_status: Int,
    val title: String?,
    val cid: Int
)
