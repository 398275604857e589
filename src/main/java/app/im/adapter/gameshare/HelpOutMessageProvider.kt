/*
 * Renders the outgoing-side game-help row. After the avatar base binds, the holder registers a
 * click on cs_audio_container, and GameHelpMessageManager.bindGameHelp fills the content with true
 * as its last argument.
 */
package app.im.adapter.gameshare

import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarOutMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class HelpOutMessageProvider : WithAvatarOutMessageItem() {

    override fun getItemLayout(): Int {
        return R.layout.list_item_message_game_help_out
    }

    override fun convert(helper: DefaultViewHolder, item: ChatListItem?, position: Int) {
        super.convert(helper, item, position)
        helper.addOnClickListener(R.id.cs_audio_container)
        GameHelpMessageManager.bindGameHelp(helper, item, position, true)
    }

    /**
     * Type 71 keeps this row apart from the game-share types 72 and 73.
     */
    override fun viewType(): Int = 71
}
