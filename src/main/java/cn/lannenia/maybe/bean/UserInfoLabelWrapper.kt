/*
 * Pairs an optional list of user labels with a maximum selection count.
 */
package cn.lannenia.maybe.bean

data class UserInfoLabelWrapper(
    val labels: List<UserInfo.UserLabel>?,
    val max_selected_cnt: Int
)
