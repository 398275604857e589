/*
 * Returns true only when the session user's sex value equals 1.
 */
package cn.lannenia.maybe.makefriends

import app.prefs.UserSession

object FeatureEnabledCheck : Function0<Boolean> {
    override fun invoke(): Boolean {
        return isFeatureEnabled()
    }

    private fun isFeatureEnabled(): Boolean {
        return UserSession.getSex() == 1
    }

}
