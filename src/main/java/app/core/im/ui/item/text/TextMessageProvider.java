package app.core.im.ui.item.text;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

/**
 * A text message sent in a one-to-one or group chat: its text in the bubble.
 */
public class TextMessageProvider extends WithAvatarOutMessageItem {

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_text_out;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        super.convert(helper, item, position);
        helper.setText(R.id.tv_content, item.getContent());
    }
}
