/*
 * Incoming-side row for a female voice command message, under view type 41. The avatar-in base
 * class supplies the frame, and FemaleVoiceBinder fills item_message_female_voice with its flag
 * set to false.
 */
package app.im.message.tip;

import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

import app.chat.ChatListItem;

public class FemaleVoiceAdapter extends WithAvatarInMessageItem {
    @Override
    public int viewType() {
        return 41;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_message_female_voice;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        FemaleVoiceBinder.bindVoice(helper, item, false);
    }
}
