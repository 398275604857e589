/*
 * Renders a FemaleMaleTipAttachment command message as a one-line tip under view type 23, using
 * the same tip layout as the other plain tips. convert unwraps the command attachment. It then
 * picks one of the bean's two texts from both the message direction and the item's gender, so four
 * combinations map onto two strings.
 */
package app.im.message.tip;

import app.core.chat.ui.item.base.BaseMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.FemaleMaleTipAttachment;

import app.chat.ChatListItem;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

public class FemaleMaleTipAdapter extends BaseMessageItem {
    @Override
    public int viewType() {
        return 23;
    }

    @Override
    public int layout() {
        return R.layout.layout_item_tip;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        MsgAttachment attachment = item.getAttachment();
        if (attachment instanceof CommandAttachment) {
            IAttachmentBean bean = ((CommandAttachment) attachment).getData();
            if (bean instanceof FemaleMaleTipAttachment) {
                // The two branches swap the texts: when outgoing, gender 1 picks male_text,
                // otherwise gender 1 picks female_text, so both sides see the opposite-sided
                // wording.
                if (item.getDirect() == MsgDirectionEnum.Out.getValue()) {
                    // Any gender value other than 1, for example 0 or 2, takes the other text. An
                    // outgoing item with gender 2 shows female_text, and an incoming item with
                    // gender 2 shows male_text.
                    helper.setText(R.id.tv_tips, item.getGender() == 1 ? ((FemaleMaleTipAttachment) bean).male_text : ((FemaleMaleTipAttachment) bean).female_text);
                } else {
                    helper.setText(R.id.tv_tips, item.getGender() == 1 ? ((FemaleMaleTipAttachment) bean).female_text : ((FemaleMaleTipAttachment) bean).male_text);
                }
            }
        }
    }
}
