package app.userprofile

import cn.lannenia.maybe.bean.UserIntroInfoBean

/**
 * Each call builds a new intro adapter over its own empty list.
 */
internal object UserIntroListFactory : (() -> UserProfileFragment2.IntroInfoAdapter) {
    override fun invoke(): UserProfileFragment2.IntroInfoAdapter =
        UserProfileFragment2.IntroInfoAdapter(ArrayList<UserIntroInfoBean>())
}
