/*
 * Renders an outgoing voice message row. The avatar layout comes from the base class, the audio
 * container is registered for click and long-click handling, and AudioPlayHelper binds the audio.
 */
package chat.meetroom.voice;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class VoiceOutProvider extends WithAvatarOutMessageItem {


    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_voice_out;
    }

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        super.convert(helper, data, position);
        helper.addOnClickListener(R.id.cs_audio_container);
        helper.addOnLongClickListener(R.id.cs_audio_container);
        // Passing false always keeps the unread dot hidden for outgoing audio, whatever the
        // message status.
        AudioPlayHelper.bindAudio(mContext, helper, data, false);
    }
}
