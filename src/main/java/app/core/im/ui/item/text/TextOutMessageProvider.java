package app.core.im.ui.item.text;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.LantaRenMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

/**
 * A text message in a voice room's chat: the sender's name line, then the text.
 */
public class TextOutMessageProvider extends LantaRenMessageItem {

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_message_voice_room_text;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        super.convert(helper, data, position);
        helper.setText(R.id.tv_content, data.getContent());
    }
}
