/*
 * Gives AvatarMessageItem the incoming-with-avatar row layout and keeps its isMine-false binding.
 */
package app.core.chat.ui.item.base;

import cn.lannenia.im.R;

public abstract class WithAvatarInMessageItem extends AvatarMessageItem {

    @Override
    public int layout() {
        return R.layout.list_item_message_with_avatar_in;
    }
}
