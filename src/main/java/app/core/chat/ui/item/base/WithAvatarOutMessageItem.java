/*
 * Outgoing counterpart of the avatar row: it uses the outgoing-with-avatar layout, and convert
 * binds with isMine true so send progress, failure text and resend are shown.
 */
package app.core.chat.ui.item.base;

import app.chat.ChatListItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public abstract class WithAvatarOutMessageItem extends AvatarMessageItem {

    @Override
    public void convert(DefaultViewHolder holder, ChatListItem item, int position) {
        super.bindMessage(holder, item, position, true);
    }

    @Override
    public int layout() {
        return R.layout.list_item_message_with_avatar_out;
    }

}
