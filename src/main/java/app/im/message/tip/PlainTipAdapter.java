/*
 * Shows a chat item's plain content string as a tip row under view type 11, in the shared
 * layout_item_tip, without reading any attachment. TextTipAdapter binds the same way under view
 * type 7.
 */
package app.im.message.tip;

import app.core.chat.ui.item.base.BaseMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

import app.chat.ChatListItem;

public class PlainTipAdapter extends BaseMessageItem {
    @Override
    public int viewType() {
        return 11;
    }

    @Override
    public int layout() {
        return R.layout.layout_item_tip;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        helper.setText(R.id.tv_tips, item.getContent());
    }
}
