/*
 * Binds a received pick-up greeting: super.convert does the base received-message binding first,
 * then the command attachment's description fills the bubble.
 */
package app.core.im.ui.item.reward;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A pick-up greeting (CHAT_PICKUP) received: its words in the bubble.
 */
public class RewardInProvider extends WithAvatarInMessageItem {

    @Override
    public int viewType() {
        return 12;
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_pickup_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        super.convert(helper, item, position);
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(item);
        // With no command attachment the bubble gets an empty string; this received side passes
        // false to getDesc, where RewardOutProvider passes true.
        helper.setText(R.id.tv_content, bean != null ? bean.getDesc(false) : "");
    }
}
