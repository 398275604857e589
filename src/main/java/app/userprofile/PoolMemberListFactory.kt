/*
 * Each call creates a FishPondAdapter over a new empty PoolMember list, so callers never share
 * items.
 */
package app.userprofile

import cn.lannenia.maybe.pool.bean.PoolMember

internal object PoolMemberListFactory : (() -> UserProfilePageFragment.FishPondAdapter) {
    override fun invoke(): UserProfilePageFragment.FishPondAdapter =
        UserProfilePageFragment.FishPondAdapter(ArrayList<PoolMember>())
}
