/*
 * Incoming-side group welcome row. The avatar base binds first, then
 * GroupInviteBinder.bindGroupWelcome fills it with false, while the compat provider passes true.
 */
package app.im.adapter.manor

import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarInMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class GroupWelcomeProvider : WithAvatarInMessageItem() {

    override fun getItemLayout(): Int {
        return R.layout.layout_item_group_welcome
    }

    override fun convert(holder: DefaultViewHolder, item: ChatListItem?, position: Int) {
        super.convert(holder, item, position)
        GroupInviteBinder.bindGroupWelcome(holder, item,false)
    }

    /**
     * Type 65, paired with 66 for the outgoing variant; both inflate layout_item_group_welcome.
     */
    override fun viewType(): Int = 65

}
