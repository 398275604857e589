/*
 * Renders an incoming voice message row. The avatar layout comes from the base class, the audio
 * container is registered for click and long-click handling, and AudioPlayHelper binds the audio.
 */
package chat.meetroom.voice;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class VoiceInProvider extends WithAvatarInMessageItem {

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_voice_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        super.convert(helper, data, position);
        helper.addOnClickListener(R.id.cs_audio_container);
        helper.addOnLongClickListener(R.id.cs_audio_container);
        // Passing true lets updateUnreadState show the unread dot for incoming audio.
        AudioPlayHelper.bindAudio(mContext, helper, data, true);
    }
}
