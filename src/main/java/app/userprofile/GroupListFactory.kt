package app.userprofile

import cn.lannenia.maybe.message.group.bean.GroupListBean

/**
 * Each call builds a new group adapter over its own empty list.
 */
internal object GroupListFactory : (() -> UserProfileFragment2.GroupAdapter) {
    override fun invoke(): UserProfileFragment2.GroupAdapter =
        UserProfileFragment2.GroupAdapter(ArrayList<GroupListBean>())
}
