/*
 * Incoming birthday card row: the base class binds the avatar side, then BirthdayCardRenderer
 * fills the card with isOut false, on the same layout the outgoing row uses.
 */
package app.im.adapter.gift;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class BirthdayCardInProvider extends WithAvatarInMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_birthday_card;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        super.convert(helper, data, position);
        BirthdayCardRenderer.renderBirthdayCard(mContext, helper, data, false);
    }

    @Override
    public int viewType() {
        return 56;
    }

}
