/*
 * Each invocation creates a GroupAdapter over a fresh empty GroupListBean list, so repeated calls
 * never share items.
 */
package app.userprofile

import cn.lannenia.maybe.message.group.bean.GroupListBean

internal object GroupListFactory : (() -> UserProfilePageFragment.GroupAdapter) {
    override fun invoke(): UserProfilePageFragment.GroupAdapter =
        UserProfilePageFragment.GroupAdapter(ArrayList<GroupListBean>())
}
