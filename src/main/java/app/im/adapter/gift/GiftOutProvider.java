/*
 * Binds an outgoing private chat gift message to its row: convert lets the base class draw the
 * avatar part, then GiftRenderer fills the gift views with isOut set to true.
 */
package app.im.adapter.gift;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

/**
 * Outgoing gift row in private chat; view type 17.
 */
public class GiftOutProvider extends WithAvatarOutMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_gift_out;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        // The true flag selects the outgoing tracking id when the reply button is shown.
        super.convert(helper, data, position);
        GiftRenderer.renderGift(mContext, helper, data, true, clickListener);
    }

    @Override
    public int viewType() {
        return 17;
    }

}
