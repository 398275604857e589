/*
 * Holds one call record row and turns raw codes into display flags: live_status 1 means in a room,
 * 2 means on a seat.
 */
package app.callrecord.bean

import cn.lannenia.maybe.bean.BaseResultBean
import cn.lannenia.maybe.bean.UserInfo

data class AVChatRecordBean(
    val time: Long,
    val live_status: Int,
    val call_action_type: Int,
    val call_type: String?,
    val record_tip: String?,
    val user_info: UserInfo?
) : BaseResultBean() {

    val isInRoom: Boolean
        get() = live_status == 1
    /**
     * Seat status wins: live_status 2 yields the first label, 1 the second, and anything else an
     * empty string.
     */
    val liveTag: String
        get() = if (isOnSeat) "语聊中" else if (isInRoom) "房间中" else ""
    val isOnSeat: Boolean
        get() = live_status == 2

    val isShowChatIcon: Boolean
        get() = call_action_type == 1
    val isVideo: Boolean
        get() = call_type == "VIDEO"
}
