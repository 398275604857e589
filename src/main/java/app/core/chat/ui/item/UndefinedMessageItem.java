/*
 * Fallback chat row provider registered under view type -1 with its own layout. It binds nothing,
 * so rows show only what that layout holds statically.
 */
package app.core.chat.ui.item;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.BaseMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class UndefinedMessageItem extends BaseMessageItem {

    @Override
    public int viewType() {
        return -1;
    }

    @Override
    public int layout() {
        return R.layout.layout_item_message_undef;
    }

    @Override
    public void convert(DefaultViewHolder baseViewHolder, ChatListItem item, int viewType) {

    }
}
