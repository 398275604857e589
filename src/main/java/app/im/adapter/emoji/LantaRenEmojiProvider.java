/*
 * Binds an emoji message in the LantaRen-style row. After the base binding, an emoji attachment is
 * drawn by EmotionRenderer. When the item also carries a chat bubble with an icon, BubbleLoader
 * paints that icon as the background of the emoji container.
 */
package app.im.adapter.emoji;

import android.text.TextUtils;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.LantaRenMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;

import com.example.work.bean.keep.ChatBubbleBean;

import com.lib.common.BubbleLoader;

public class LantaRenEmojiProvider extends LantaRenMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.item_message_voice_room_emoji;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        super.convert(helper, data, position);
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(data);
        if (bean instanceof ChatRoomEmojiAttachment) {
            EmotionRenderer.renderEmotion(mContext, helper, (ChatRoomEmojiAttachment) bean);
        }

        ChatBubbleBean bubbleBean = data.getChatBubble();
        // With no bubble, or an empty bubble_icon, the container background is not touched, so it
        // keeps what the layout or an earlier bind set.
        if (bubbleBean != null && !TextUtils.isEmpty(bubbleBean.bubble_icon)){
            BubbleLoader loader = new BubbleLoader();
            loader.loadBackground(mContext, helper.getView(R.id.cs_emoji_container), bubbleBean.bubble_icon, null);
        }
    }

    @Override
    public int viewType() {
        return 47;
    }
}
