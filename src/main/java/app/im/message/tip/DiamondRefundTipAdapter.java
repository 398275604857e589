/*
 * Renders a chat item whose attachment is a command wrapping a ChatDiamondRefundAttachment as a
 * one-line tip, using the shared tip layout under view type 20. The list picks the row with
 * viewType, inflates it with layout, and then calls convert to fill tv_tips from the bean.
 */
package app.im.message.tip;

import app.core.chat.ui.item.base.BaseMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatDiamondRefundAttachment;

import app.chat.ChatListItem;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

public class DiamondRefundTipAdapter extends BaseMessageItem {
    @Override
    public int viewType() {
        return 20;
    }

    @Override
    public int layout() {
        return R.layout.layout_item_tip;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        // The attachment comes from the chat item. instanceof is false for null, so an item with
        // no attachment falls through with the row unchanged, just like a command of any other
        // type.
        MsgAttachment attachment = item.getAttachment();
        if (attachment instanceof CommandAttachment) {
            IAttachmentBean bean = ((CommandAttachment) attachment).getData();
            if (bean instanceof ChatDiamondRefundAttachment) {
                // An outgoing message shows male_text, any other direction shows female_text; a
                // non-matching attachment leaves the previous text in place.
                helper.setText(R.id.tv_tips, item.getDirect() == MsgDirectionEnum.Out.getValue() ?
                        ((ChatDiamondRefundAttachment) bean).male_text : ((ChatDiamondRefundAttachment) bean).female_text);
            }
        }
    }
}
