/*
 * Defines the callbacks a voice room screen implements so that room logic can drive it: toasts,
 * mic and speaker state, heart rate, seats and seat actions, managers, members and online count,
 * room end and room info, apply dialogs, and chat messages. Release, announcement, input hint and
 * bottom-action hooks have empty default bodies, so implementers override them only when needed.
 */
package app.lantaren.manager

import app.chat.ChatListItem
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.maybe.bean.HeartRateWrapper
import cn.lannenia.maybe.bean.VRBaseInfo
import cn.lannenia.maybe.bean.LantaRenEndBean
import cn.lannenia.maybe.dialog.GiftSendDialog

interface LantaRenListener {

    fun showToast(tips: String?)

    fun onLeaveChatRoom(isUserActive: Boolean)

    /**
     * Mic and speaker state arrive together, while setSpeakerEnabled below changes only the
     * speaker.
     */
    fun setMicState(isMicOpen: Boolean, isSpeakerEnable: Boolean)

    fun updateHeartRate(heartRate: HeartRateWrapper?)

    fun setSpeakerEnabled(isSpeakerEnable: Boolean)

    fun clearState()

    fun release() {
    }

    /**
     * Takes the whole seat list, which may be null; updateSeat takes one non-null seat.
     */
    fun updateSeats(seats: List<LantaRenSeat>?)

    fun updateSeat(seat: LantaRenSeat)

    /**
     * 管理员列表
     */
    fun addManagers(
        clearExisting: Boolean,
        users: ArrayList<IMUserInfo>?,
        extra: (() -> String?)?
    )

    fun addUsers(users: List<IMUserInfo?>?)

    fun onOnlineUserCount(onlineCount: Int)

    fun updateMembers(clear: Boolean, add: Boolean, members: ArrayList<IMUserInfo>?)

    /**
     * 麦位操作
     */
    fun onSeatAction(
        isCloseMic: Boolean, isOpenMic: Boolean, isSit: Boolean,
        micUrl: String?, seat: LantaRenSeat?,
        callback: GiftSendDialog.SeatActionListener?
    )

    fun onSeatMuted()

    fun onSeatClosed()

    fun showRoomEnd(routeUrl: String?, lantaRenEndBean: LantaRenEndBean)

    fun prepareRoom()

    /**
     * Shows the seat application; the block applies for the seat.
     */
    fun showApplyDialog(applySeatListener: () -> Unit)

    /**
     * Shows the own seat applications; the block cancels the own application.
     */
    fun showMyApplyList(cancelMySeatApplyListener: () -> Unit)

    fun updateRoomInfo(base: VRBaseInfo)

    /**
     * Takes a possibly null item and may return null, so callers must handle both.
     */
    fun loadMessages(robotAttachment: ChatListItem?): List<ChatListItem?>?

    fun handleAttachment(robotAttachment: ChatListItem, iAttachment: IAttachmentBean): Boolean

    fun popNeedFinish(): Boolean

    fun showAnnouncement() {
    }

    fun updateInputHint(hint: String?) {
    }

    fun updateBottomActions() {
    }
}
