/*
 * Outgoing first-chat reward row. Like the incoming one, it skips the base convert and lets
 * ChatRewardRenderer bind it, with isOut true selecting the sender's tip.
 */
package app.im.adapter.gift;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class ChatRewardOutProvider extends WithAvatarOutMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_chat_reward_out;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        ChatRewardRenderer.renderChatReward(helper, data, true);
    }

    @Override
    public int viewType() {
        return 36;
    }


}
