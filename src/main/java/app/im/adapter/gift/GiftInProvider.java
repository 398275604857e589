/*
 * Binds an incoming private chat gift message to its row: convert lets the base class draw the
 * avatar part, then GiftRenderer fills the gift views with isOut set to false.
 */
package app.im.adapter.gift;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

/**
 * Incoming gift row in private chat; view type 16.
 */
public class GiftInProvider extends WithAvatarInMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_gift_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        // Super runs first, so the base avatar drawing is done before the gift views are filled.
        super.convert(helper, data, position);
        GiftRenderer.renderGift(mContext, helper, data, false, clickListener);
    }

    @Override
    public int viewType() {
        return 16;
    }

}
