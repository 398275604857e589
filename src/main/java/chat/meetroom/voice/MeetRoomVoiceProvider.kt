/*
 * Chat-list provider for meet-room voice rows. It registers the clickable children and hands all
 * binding to MeetRoomVoiceHelper, passing the viewer's sex from the constructor.
 */
package chat.meetroom.voice

import app.chat.ChatListItem
import app.core.chat.ui.item.base.BaseMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class MeetRoomVoiceProvider(val sex: Int) : BaseMessageItem() {
  override fun convert(helper: DefaultViewHolder, data: ChatListItem, i: Int) {
    helper.addOnClickListener(R.id.ll_audio_container, R.id.avatar_iv, R.id.light_iv)
    MeetRoomVoiceHelper.bindVoiceItem(mContext, helper, data, true, sex);
  }

  override fun layout() = R.layout.list_item_message_meet_room_voice

  override fun viewType() = 67
}
