/*
 * Posts CheckInPayload(false) on the default EventBus each time it is invoked.
 */
package cn.lannenia.maybe.makefriends

import app.events.CheckInPayload
import org.greenrobot.eventbus.EventBus

object RefreshWalletEvent : Function0<Unit>{
    override fun invoke() {
        postRefreshEvent()
    }

    private fun postRefreshEvent() {
        EventBus.getDefault().post(CheckInPayload(false))
    }

}
