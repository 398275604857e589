/*
 * Supplies the outgoing-side game-share row. The avatar base binds first, then GameShareBinder
 * fills the share content with the inherited clickListener.
 */
package app.im.adapter.gameshare

import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarOutMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class GameShareProviderCompat : WithAvatarOutMessageItem() {

    override fun getItemLayout(): Int {
        return R.layout.list_item_message_game_share
    }

    override fun convert(helper: DefaultViewHolder, item: ChatListItem?, position: Int) {
        super.convert(helper, item, position)
        GameShareBinder.bindGameShare(helper, item, position, false,clickListener)
    }

    /**
     * Row type 73, next to 72 for the incoming variant; both inflate list_item_message_game_share.
     */
    override fun viewType(): Int = 73
}
