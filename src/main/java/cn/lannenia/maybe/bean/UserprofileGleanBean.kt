/*
 * Groups a title, a nullable list of reward items and a toast text.
 */
package cn.lannenia.maybe.bean

data class UserprofileGleanBean(
    val des_title: String?,
    val glean_item_list: List<UserProfileGleanItemBean>?,
    val glean_toast: String?
)
