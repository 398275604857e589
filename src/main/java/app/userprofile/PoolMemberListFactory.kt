package app.userprofile

import cn.lannenia.maybe.pool.bean.PoolMember

/**
 * Each call builds a new adapter over its own empty member list.
 */
internal object PoolMemberListFactory : (() -> UserProfileFragment2.FishPondAdapter) {
    override fun invoke(): UserProfileFragment2.FishPondAdapter =
        UserProfileFragment2.FishPondAdapter(ArrayList<PoolMember>())
}
