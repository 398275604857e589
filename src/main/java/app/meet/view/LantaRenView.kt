/*
 * MVP view contract for the room screen that extends LantaRenListener with room info, mute, mic
 * and seat refresh calls. It gives empty default bodies to prepareRoom, heart rate, clearState,
 * the two-argument showRoomEnd and onSeatAction, so implementers may skip them.
 */
package app.meet.view

import app.mvp.view.MvpView
import app.lantaren.manager.LantaRenListener
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.maybe.bean.HeartRateWrapper
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.bean.LantaRenEndBean
import cn.lannenia.maybe.dialog.GiftSendDialog

interface LantaRenView : MvpView, LantaRenListener {
    fun showRoomInfo(combineInfo: LantaRenCombineInfo?, inviteCode: String?)

    /**
     * A no-argument overload with an empty default, separate from the listener's two-argument
     * showRoomEnd.
     */
    fun showRoomEnd() {
    }

    fun updateUserMute(uid: Long, mute: Boolean)

    fun setMicOpen(turnOn: Boolean)

    fun refreshSeats()

    fun dismissDialog()

    override fun prepareRoom() {
    }

    override fun updateHeartRate(heartRate: HeartRateWrapper?) {
    }

    override fun clearState() {
    }

    override fun showRoomEnd(routeUrl: String?, lantaRenEndBean: LantaRenEndBean) {
    }

    override fun onSeatAction(
        isCloseMic: Boolean, isOpenMic: Boolean, isSit: Boolean,
        micUrl: String?, seat: LantaRenSeat?,
        callback: GiftSendDialog.SeatActionListener?
    ) {
    }
}
