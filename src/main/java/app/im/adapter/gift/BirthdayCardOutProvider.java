/*
 * Outgoing birthday card row. It matches the incoming one except for its outgoing-avatar base
 * class, the true isOut flag and view type 57.
 */
package app.im.adapter.gift;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class BirthdayCardOutProvider extends WithAvatarOutMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_birthday_card;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        super.convert(helper, data, position);
        BirthdayCardRenderer.renderBirthdayCard(mContext, helper, data, true);
    }

    @Override
    public int viewType() {
        return 57;
    }

}
