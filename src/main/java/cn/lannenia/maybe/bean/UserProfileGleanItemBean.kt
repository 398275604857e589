/*
 * One reward entry: a description text and an icon, both nullable.
 */
package cn.lannenia.maybe.bean

data class UserProfileGleanItemBean(
    val reward_des: String?,
    val reward_icon: String?
)
