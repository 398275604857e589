/*
 * Binds a first-chat reward row from a FirstChatRewardAttachment, choosing the tip text by message
 * direction and loading the reward image.
 */
package app.im.adapter.gift;

import app.chat.ChatListItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.FirstChatRewardAttachment;

public class ChatRewardRenderer {

    //首次聊天奖励
    public static void renderChatReward(DefaultViewHolder holder, ChatListItem data, boolean isOut) {
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(data);
        if (bean instanceof FirstChatRewardAttachment) {
            // isOut picks send_tip for the sender's row and receive_tip for the receiver's. Any
            // other attachment kind leaves the row as it was.
            holder.setText(R.id.tv_desc, isOut ? ((FirstChatRewardAttachment) bean).send_tip : ((FirstChatRewardAttachment) bean).receive_tip);
            NetImageView iv_image = holder.getView(R.id.iv_image);
            iv_image.loadDefault(((FirstChatRewardAttachment) bean).image);
        }
    }

}
