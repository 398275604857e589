/*
 * Groups a tip message and icon with optional left and right buttons.
 */
package cn.lannenia.maybe.bean

data class LandOperationRemindDialog(
    val message_tip: String?,
    val dialog_icon: String?,
    val right_btn: LandOperationRemindBtn?,
    val left_btn: LandOperationRemindBtn?
)
