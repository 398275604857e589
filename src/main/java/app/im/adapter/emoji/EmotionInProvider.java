/*
 * Binds an incoming emoji message row. The base class fills the avatar side first. Then the
 * command attachment is read from the list item and, when it is an emoji attachment, handed to
 * EmotionRenderer.
 */
package app.im.adapter.emoji;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;

/**
 * Incoming emoji message row. Shares view type 47 with LantaRenEmojiProvider, so the two should
 * not be registered in the same adapter.
 */
public class EmotionInProvider extends WithAvatarInMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.item_message_common_emotion_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        super.convert(helper, data, position);
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(data);
        // Any other attachment, or none, skips emoji rendering entirely.
        if (bean instanceof ChatRoomEmojiAttachment) {
            EmotionRenderer.renderEmotion(mContext, helper, (ChatRoomEmojiAttachment) bean);
        }
    }

    @Override
    public int viewType() {
        return 47;
    }

}
