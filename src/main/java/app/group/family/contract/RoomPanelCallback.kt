/*
 * View contract for a live group room panel that receives room entry and gift messages, room info,
 * red packets, chat info, status, notice, mode, title, mute state and filtered messages. Most of
 * these arguments are nullable, so each handler must cope with null data.
 */
package app.group.family.contract

import app.chat.MessageItem
import app.chat.ChatListItem
import app.mvp.view.MvpView
import app.net.error.ApiException
import cn.lannenia.im.bean.keep.GroupLantaRenInfoBean
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment
import cn.lannenia.im.custom.command.GiftChatRoomAttachment
import cn.lannenia.maybe.bean.CommonRedPackageBean
import cn.lannenia.maybe.message.group.bean.GroupChatInfo

interface RoomPanelCallback : MvpView {

    fun onEnterRoom(messageItem: MessageItem, enterBean: ChatRoomEnterAttachment)

    fun onGiftReceived(messageItem: ChatListItem?, giftAttachment: GiftChatRoomAttachment?)

    fun showRoomInfo(roomBean: GroupLantaRenInfoBean?)

    fun showRedPackage(redPackageBean: CommonRedPackageBean?)

    fun showGroupChatInfo(info: GroupChatInfo)

    fun showRoomStatus(status: Int?)

    /**
     * canInvite defaults to true, so callers may pass only enabled.
     */
    fun setLantaRenView(enabled: Boolean, canInvite: Boolean = true)

    fun onRequestError(e: ApiException?)

    fun showNotice(notice: String?)

    fun setRoomMode(mode: Int)

    fun showTitle(title: String?)

    fun onPanelNoneChange(visible: Boolean)

    fun setLantaRenMuteState(muted: Boolean)

    fun onReceiveFilterMsg(item: ChatListItem)

    /**
     * The empty companion lets extension members be declared on RoomPanelCallback.Companion.
     */
    companion object
}
