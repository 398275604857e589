/*
 * Incoming gift row. After the base binding, GiftChatRoomRenderer fills the gift, recipient and
 * tip with isOut false, using the inherited clickListener for highlighted tip parts.
 */
package app.im.adapter.gift;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

/**
 * 聊天室礼物消息
 */
public class GiftChatRoomInProvider extends WithAvatarInMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_gift_chat_room;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        super.convert(helper, data, position);
        GiftChatRoomRenderer.renderGiftChatRoom(mContext, helper, data, false, clickListener);
    }

    @Override
    public int viewType() {
        return 24;
    }
}
