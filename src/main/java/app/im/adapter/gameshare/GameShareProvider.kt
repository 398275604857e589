/*
 * Supplies the incoming-side game-share row. The avatar base class binds its part first, then
 * GameShareBinder fills the share content and passes on the inherited clickListener for taps.
 */
package app.im.adapter.gameshare

import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarInMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class GameShareProvider : WithAvatarInMessageItem() {

    override fun getItemLayout(): Int {
        return R.layout.list_item_message_game_share
    }

    override fun convert(helper: DefaultViewHolder, item: ChatListItem?, position: Int) {
        super.convert(helper, item, position)
        GameShareBinder.bindGameShare(helper, item, position, false,clickListener)
    }

    /**
     * Row type 72; the outgoing variant, with the same layout, uses 73.
     */
    override fun viewType(): Int = 72
}
