/*
 * Carries the tip texts and the user shown for one liked voice item.
 */
package cn.lannenia.maybe.bean

data class AudioLikedItem(
    val love_remind_tip: String?,
    val time_tip: String?,
    val user_info: UserInfo?
)
