package app.core.im.ui.item.text;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

/**
 * A text message received in a one-to-one or group chat: its text in the bubble.
 */
public class TextInMessageProvider extends WithAvatarInMessageItem {

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_text_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        super.convert(helper, item, position);
        helper.setText(R.id.tv_content, item.getContent());
    }
}
