/*
 * Renders a multi-part tip row for ChatRoomMultiTipAttachment commands. The message text with its
 * highlighted pieces becomes clickable spans that are wired to this item's clickListener.
 */
package app.im.message.tip;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.BaseMessageItem;
import app.util2.UiUtils;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment;

public class LantaRenMultiTipProvider extends BaseMessageItem {

    @Override
    public int viewType() {
        return 30;
    }

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_text;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {

        // CommandAttachmentUtil pulls the command bean straight from the item. Any other command
        // type, or none at all, leaves the row as it was.
        IAttachmentBean attachmentBean = CommandAttachmentUtil.getCommand(data);
        if (!(attachmentBean instanceof ChatRoomMultiTipAttachment)) {
            return;
        }

        TextView tipView = (TextView) helper.getView(R.id.tv_content);
        tipView.setBackgroundResource(R.drawable.shape_black20_r13);

        ChatRoomMultiTipAttachment tipAttachment = (ChatRoomMultiTipAttachment) attachmentBean;
        // The hl_texts pieces are turned into linked spans with white as the base color, and taps
        // on them go to this.clickListener.
        CharSequence builder = UiUtils.highlightWithScheme(mContext,
                tipAttachment.message,
                tipAttachment.hl_texts,
                R.color.white,
                this.clickListener);

        tipView.setText(builder);
        // Without LinkMovementMethod the TextView would not pass touches to the clickable spans,
        // so the links would not respond.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
