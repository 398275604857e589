package app.im.message.tip;

import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

import app.chat.ChatListItem;

/**
 * Outgoing voice card sharing the incoming layout; the binder receives true, but its result does
 * not depend on that flag.
 */
public class FemaleVoiceSelfAdapter extends WithAvatarOutMessageItem {
    @Override
    public int viewType() {
        return 42;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_message_female_voice;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        FemaleVoiceBinder.bindVoice(helper, item, true);
    }
}
