/*
 * Renders a TipActionAttachment as an action tip with an optional icon, under view type 8 in
 * layout_item_tip_action. convert builds highlighted text from message and hl_texts using the
 * color_feb800 resource and the adapter's clickListener. It makes the text view tappable, and it
 * shows or hides the icon depending on whether its URL is empty.
 */
package app.im.message.tip;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.util2.UiUtils;
import app.core.chat.ui.item.base.BaseMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.TipActionAttachment;

import app.chat.ChatListItem;

public class TipActionAdapter extends BaseMessageItem {
    @Override
    public int viewType() {
        return 8;
    }

    @Override
    public int layout() {
        return R.layout.layout_item_tip_action;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        IAttachmentBean iAttachmentBean = CommandAttachmentUtil.getCommand(item);
        if (iAttachmentBean instanceof TipActionAttachment) {
            TipActionAttachment tipActionAttachment = (TipActionAttachment) iAttachmentBean;
            SpannableString text = UiUtils.highlightWithScheme(mContext, tipActionAttachment.message,
                    tipActionAttachment.hl_texts, R.color.color_feb800, clickListener);
            TextView tvTip = helper.getView(R.id.tv_tip);
            tvTip.setText(text);
            // LinkMovementMethod lets clickable spans in the highlighted text receive taps; a
            // TextView without it would ignore them.
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());

            NetImageView ivIcon = helper.getView(R.id.iv_icon);
            // Both branches set visibility, so a recycled row never shows the previous item's
            // icon.
            if (TextUtils.isEmpty(tipActionAttachment.icon)) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.loadDefault(tipActionAttachment.icon);
            }
        }
    }
}
