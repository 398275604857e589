/*
 * Binds a fetched user profile to the room's effect helper, routing gifting through
 * GiftSendCallback, and toasts a message when the profile request fails.
 */
package cn.lannenia.maybe.message.lantaren

import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.util4.showActivityToast

import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.UserProfileBean

public class UserProfileCallback(
  public val activity: LantaRenActivity,
  public val uid: Long,
  public val name: String,
  public val avatar: String,
) : DefaultObserver<UserProfileBean>() {
  public override fun onNext(userProfileBean: UserProfileBean?) {
    super.onNext(userProfileBean)
    userProfileBean?.let { profile ->
      activity.roomEffectHelper.bind(profile, activity, false, GiftSendCallback(this))
    }
  }

  public override fun onError(error: ApiException?) {
    super.onError(error)
    // Uses the generic network error string when the exception or its message is null.
    val msg = error?.message ?: activity.getString(R.string.net_error)
    showActivityToast(activity, msg)
  }
}
