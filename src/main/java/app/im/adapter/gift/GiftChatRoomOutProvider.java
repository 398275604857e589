/*
 * Outgoing gift row on the incoming row's layout. The true isOut flag makes GiftChatRoomRenderer
 * show the continue-sending button and align the tip to the parent's end.
 */
package app.im.adapter.gift;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

/**
 * 聊天室礼物消息
 */
public class GiftChatRoomOutProvider extends WithAvatarOutMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_gift_chat_room;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        super.convert(helper, data, position);
        GiftChatRoomRenderer.renderGiftChatRoom(mContext, helper, data, true, clickListener);
    }

    @Override
    public int viewType() {
        return 25;
    }

}
