/*
 * Outgoing-side group welcome row. After the avatar base binds, GroupInviteBinder.bindGroupWelcome
 * fills it with true, while GroupWelcomeProvider passes false.
 */
package app.im.adapter.manor

import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarOutMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class GroupWelcomeCompatProvider : WithAvatarOutMessageItem() {

    override fun getItemLayout(): Int {
        return R.layout.layout_item_group_welcome
    }

    override fun convert(holder: DefaultViewHolder, item: ChatListItem?, position: Int) {
        super.convert(holder, item, position)
        GroupInviteBinder.bindGroupWelcome(holder, item,true)
    }

    /**
     * Type 66, paired with 65 for the incoming variant; both inflate the same layout.
     */
    override fun viewType(): Int = 66

}
