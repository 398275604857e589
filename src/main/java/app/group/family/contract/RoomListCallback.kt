/*
 * View contract for a paged invite-member list, plus a room page toggle and a request-failure
 * signal.
 */
package app.group.family.contract

import app.group.square.InviteMemberBean
import app.mvp.view.MvpView

interface RoomListCallback : MvpView {

    fun setDataWithLoadMore(
        contentList: List<InviteMemberBean>,
        is_refresh:  Boolean,
        hasNext:     Boolean
    )

    fun showRoomPage(canShow: Boolean, roomId: Long, pause_right: Int)

    fun onRequestFailed()
}
