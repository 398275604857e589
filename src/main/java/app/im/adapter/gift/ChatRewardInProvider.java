/*
 * Incoming first-chat reward row. convert does not call the base class's convert and hands all
 * binding to ChatRewardRenderer with isOut false.
 */
package app.im.adapter.gift;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class ChatRewardInProvider extends WithAvatarInMessageItem {
    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_chat_reward_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        ChatRewardRenderer.renderChatReward(helper, data, false);
    }

    @Override
    public int viewType() {
        return 35;
    }


}
