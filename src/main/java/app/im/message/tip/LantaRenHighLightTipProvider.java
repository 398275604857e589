/*
 * Renders a highlighted tip row for messages whose command attachment holds a
 * HighLightTipAttachment. The attachment's tip_msg bean is turned into styled text over a rounded
 * dark background.
 */
package app.im.message.tip;

import android.text.SpannableStringBuilder;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.BaseMessageItem;
import app.util2.UiUtils;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.HighLightTipAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class LantaRenHighLightTipProvider extends BaseMessageItem {


    @Override
    public int viewType() {
        return 29;
    }

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_text;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        // Two type checks guard the casts: first the raw attachment must be a CommandAttachment,
        // then its parsed data must be a HighLightTipAttachment. If either check fails, the row is
        // left unchanged.
        MsgAttachment msgAttachment = data.getAttachment();
        if (!(msgAttachment instanceof CommandAttachment)) {
            return;
        }
        IAttachmentBean attachmentBean = ((CommandAttachment) msgAttachment).getData();
        if (!(attachmentBean instanceof HighLightTipAttachment)) {
            return;
        }

        // The background is set on every bind, so a reused row always gets the same rounded shape.
        helper.setBackgroundRes(R.id.tv_content, R.drawable.shape_black20_r13);

        HighLightTipAttachment command = (HighLightTipAttachment) attachmentBean;

        // tip_msg already carries the text, color and parts, so no bean is built here, unlike the
        // entry row.
        CharSequence highlight = UiUtils.highlightBean(mContext, command.tip_msg, R.color.white);
        helper.setText(R.id.tv_content, highlight);
    }
}
