/*
 * Shows meeting-room chat messages through three item providers: the fallback undefined-message
 * item, the voice provider built with roomType, and the tips provider. Each message is then mapped
 * to the view type that picks one of those providers.
 */
package cn.lannenia.im.ui.adapter

import app.chat.ChatListItem
import app.core.chat.ui.item.UndefinedMessageItem
import app.im.message.tip.MeetRoomTipsProvider
import chat.meetroom.voice.MeetRoomVoiceProvider
import app.util2.SchemeClickListener
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.CommandAttachmentUtil

class MeetRoomMessageListAdapter(
    private val roomType: Int, list: List<ChatListItem>?, resultCallback: SchemeClickListener?
) : BaseMessageListAdapter(list, resultCallback) {


    init {
        // Clearing first drops any providers already in the delegate, so the list holds just the
        // three registered below with this adapter's roomType.
        mProviderDelegate.getItemProviders().clear()
        // 注册ViewHolder
        registerItemProvider()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(UndefinedMessageItem())
        mProviderDelegate.registerProvider(MeetRoomVoiceProvider(roomType))
        mProviderDelegate.registerProvider(MeetRoomTipsProvider())
    }

    override fun getViewType(messageWrapper: ChatListItem): Int {
        var itemViewType = messageWrapper.messageType
        if (itemViewType == ChatConstant.MESSAGE_TYPE_CUSTOM) {
            // Custom messages carry their real kind in the command attachment, so a custom message
            // whose command type is MESSAGE_MEET_ROOM_VOICE ends up as 67 below.
            itemViewType = CommandAttachmentUtil.getCommandType(messageWrapper)
        }
        // Only meet room tips and voice messages get a view type (68 and 67). Every other message
        // returns -1.
        if (itemViewType == ChatConstant.MESSAGE_MEET_ROOM_TIPS) {
            return 68
        }
        if (itemViewType == ChatConstant.MESSAGE_MEET_ROOM_VOICE) {
            return 67
        }

        return -1
    }


}
