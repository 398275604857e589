/*
 * Each invocation builds a new AchievementAdapter backed by its own empty list, so adapters never
 * share data.
 */
package app.userprofile

import cn.lannenia.maybe.bean.AchievementBean

internal object AchievementListFactory : (() -> UserProfilePageFragment.AchievementAdapter) {
    override fun invoke(): UserProfilePageFragment.AchievementAdapter =
        UserProfilePageFragment.AchievementAdapter(ArrayList<AchievementBean>())
}
