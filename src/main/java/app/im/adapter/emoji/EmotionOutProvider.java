/*
 * Outgoing counterpart of EmotionInProvider: the same flow on the outgoing-avatar base class with
 * its own layout, handing emoji drawing to EmotionRenderer.
 */
package app.im.adapter.emoji;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;

public class EmotionOutProvider extends WithAvatarOutMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.item_message_common_emotion_out;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        super.convert(helper, data, position);
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(data);
        if (bean instanceof ChatRoomEmojiAttachment) {
            EmotionRenderer.renderEmotion(mContext, helper, (ChatRoomEmojiAttachment) bean);
        }
    }

    @Override
    public int viewType() {
        // Differs from the incoming row's 47, so the adapter can tell the two directions apart.
        return 48;
    }

}
