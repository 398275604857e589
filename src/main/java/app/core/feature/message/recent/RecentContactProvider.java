package app.core.feature.message.recent;

import app.chat.ChatListItem;
import app.chat2.ConversationItemHelper;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.favo.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A single chat of the recent contacts (item type 1), bound by ConversationItemHelper; chatSource
 * is the list the row stands in.
 */
public class RecentContactProvider extends BaseItemProvider<ChatListItem, DefaultViewHolder> {
    public String chatSource;

    public RecentContactProvider(String chatSource) {
        this.chatSource = chatSource;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_recent_contact;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        ConversationItemHelper.bindConversation(helper, data, chatSource);
    }
}
