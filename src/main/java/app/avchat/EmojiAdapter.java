/*
 * List adapter that inflates one emoji item layout for each row. It hands each chat-room emoji
 * attachment, together with its row holder and the adapter's context, to the shared emotion
 * renderer for drawing.
 */
package app.avchat;

import app.im.adapter.emoji.EmotionRenderer;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.favo.R;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class EmojiAdapter extends BaseQuickAdapter<ChatRoomEmojiAttachment, DefaultViewHolder> {

    public EmojiAdapter() {
        super(R.layout.item_message_av_chat_emoji);
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatRoomEmojiAttachment item) {
        EmotionRenderer.renderEmotion(mContext, helper, item);
    }
}
