/*
 * Renders a plain text row that shows the item's content over the rounded dark background.
 */
package app.im.message.tip;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.BaseMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class LantaRenTextProvider extends BaseMessageItem {
    @Override
    public int viewType() {
        return 7;
    }

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_text;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        // Background and text are set on every bind with no type check, so any item mapped to this
        // view type is shown as text.
        helper.setBackgroundRes(R.id.tv_content, R.drawable.shape_black20_r13);
        helper.setText(R.id.tv_content, data.getContent());
    }
}
