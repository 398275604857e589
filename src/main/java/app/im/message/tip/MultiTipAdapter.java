/*
 * Renders a ChatRoomMultiTipAttachment as a tip with an optional icon and background, under view
 * type 30 in layout_item_multi_tip. convert builds highlighted text from message and hl_texts
 * using R.color.white and the adapter's clickListener. It then applies the optional text colour,
 * icon URL and background colour, hiding or resetting each one whose field is empty.
 */
package app.im.message.tip;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.ViewBackgroundUtil;
import app.util2.UiUtils;
import app.util2.DensityUtils;
import app.core.chat.ui.item.base.BaseMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment;

import app.chat.ChatListItem;

public class MultiTipAdapter extends BaseMessageItem {
    @Override
    public int viewType() {
        return 30;
    }

    @Override
    public int layout() {
        return R.layout.layout_item_multi_tip;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        IAttachmentBean attachment = CommandAttachmentUtil.getCommand(item);
        if (attachment instanceof ChatRoomMultiTipAttachment) {
            TextView tvTip = helper.getView(R.id.tv_tip);

            tvTip.setText(UiUtils.highlightWithScheme(mContext,
                    ((ChatRoomMultiTipAttachment) attachment).message,
                    ((ChatRoomMultiTipAttachment) attachment).hl_texts,
                    R.color.white, clickListener));
            // LinkMovementMethod lets clickable spans in the text receive taps; without it the
            // text would show but not react.
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());
            // An empty message_color leaves the view's current text colour as it is.
            if (!TextUtils.isEmpty(((ChatRoomMultiTipAttachment) attachment).message_color)) {
                tvTip.setTextColor(UiUtils.parseColorSafe(((ChatRoomMultiTipAttachment) attachment).message_color));
            }
            NetImageView ivIcon = helper.getView(R.id.iv_icon);
            // The icon is hidden when its URL is empty and loaded otherwise. Both branches set
            // visibility, so a recycled row cannot keep a stale icon visible.
            if (TextUtils.isEmpty(((ChatRoomMultiTipAttachment) attachment).icon)) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.loadDefault(((ChatRoomMultiTipAttachment) attachment).icon);
            }
            LinearLayout llTip = helper.getView(R.id.ll_tip_bg);
            // Padding starts at 0 and becomes 10dp only when there is a background colour, for
            // example 30px per side at density 3. It is applied to all four sides after either
            // branch, so both cases reset it.
            int pd = 0;
            if (TextUtils.isEmpty(((ChatRoomMultiTipAttachment) attachment).bg_color)) {
                llTip.setBackgroundResource(R.drawable.trans);
            } else {
                pd = DensityUtils.dpToPx(mContext, 10);
                ViewBackgroundUtil.setBackgroundRadius(llTip, 8, UiUtils.parseColorSafe(((ChatRoomMultiTipAttachment) attachment).bg_color));
            }
            llTip.setPadding(pd, pd, pd, pd);
        }

    }
}
