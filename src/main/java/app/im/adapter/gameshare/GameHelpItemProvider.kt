/*
 * Shows one game-help chat row: the avatar base class binds first, then the audio container and
 * gift button get click listeners, and the shared manager fills the content with sent set to
 * false.
 */
package app.im.adapter.gameshare

import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarInMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class GameHelpItemProvider : WithAvatarInMessageItem() {

    override fun getItemLayout() = R.layout.list_item_message_game_help_in

    override fun viewType(): Int = 70

    override fun convert(helper: DefaultViewHolder, item: ChatListItem?, position: Int) {
        super.convert(helper, item, position)
        helper.addOnClickListener(R.id.cs_audio_container, R.id.send_game_help_tv)
        GameHelpMessageManager.bindGameHelp(helper, item, position, false)
    }

}
