/*
 * Each call yields a new IntroInfoAdapter over its own empty UserIntroInfoBean list.
 */
package app.userprofile

import cn.lannenia.maybe.bean.UserIntroInfoBean

internal object UserIntroListFactory : (() -> UserProfilePageFragment.IntroInfoAdapter) {
    override fun invoke(): UserProfilePageFragment.IntroInfoAdapter =
        UserProfilePageFragment.IntroInfoAdapter(ArrayList<UserIntroInfoBean>())
}
