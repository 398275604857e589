package app.userprofile

import cn.lannenia.maybe.bean.AchievementBean

/**
 * Supplies a fresh, empty adapter on each call, so no two lists share backing data.
 */
internal object AchievementListFactory : (() -> UserProfileFragment2.AchievementAdapter) {
    override fun invoke(): UserProfileFragment2.AchievementAdapter =
        UserProfileFragment2.AchievementAdapter(ArrayList<AchievementBean>())
}
