/*
 * Stores the fetched wallet's diamond count in the session, then posts CheckInPayload(false)
 * whether the request succeeded or failed.
 */
package cn.lannenia.maybe.makefriends

import app.events.CheckInPayload
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import cn.lannenia.maybe.bean.UserInfo
import org.greenrobot.eventbus.EventBus

class UserInfoCallback : DefaultObserver<UserInfo>() {

    override fun onNext(bean: UserInfo?) {
        super.onNext(bean)
        // A null bean or null wallet skips the store but still posts the event.
        bean?.wallet?.let {
            UserSession.setDiamond(it.diamond)
        }
        EventBus.getDefault().post(CheckInPayload(false))
    }

    override fun onError(e: ApiException?) {
        super.onError(e)
        EventBus.getDefault().post(CheckInPayload(false))
    }

}
