/*
 * Fills a private chat gift row from the message attachment. Only a CommandAttachment whose data
 * is a GiftAttachment is drawn; any other message returns without touching the views. The gift's
 * name, count and icon are set, the reply button follows showButton(), and a non-empty tip is
 * shown with its highlighted parts wired to clickListener.
 */
package app.im.adapter.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.SchemeClickListener;
import app.util2.UiUtils;
import app.tracking.EventTracker;

import app.chat.ChatListItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GiftAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Private chat gift row. Nothing is drawn when gift is null, so the views keep recycled content.
 */
public class GiftRenderer {

    public static void renderGift(Context context, DefaultViewHolder helper, ChatListItem message, boolean isOut, SchemeClickListener clickListener) {
        MsgAttachment messageAttachment = message.getAttachment();
        // Both type checks return early, so another attachment type leaves the row as a recycled
        // view left it.
        if (!(messageAttachment instanceof CommandAttachment)) {
            return;
        }
        IAttachmentBean msgCommand = ((CommandAttachment) messageAttachment).getData();
        if (!(msgCommand instanceof GiftAttachment)) {
            return;
        }
        GiftAttachment giftAttachment = (GiftAttachment) msgCommand;
        if (null != giftAttachment.gift) {
            helper.setText(R.id.tv_name, giftAttachment.gift.name);
            // gift_num is turned into its decimal text, so a count of 3 shows as "3".
            helper.setText(R.id.tv_count, String.valueOf(giftAttachment.gift.gift_num));
            NetImageView image = helper.getView(R.id.iv_image);
            image.loadDefault(giftAttachment.gift.icon);
            TextView tips = helper.getView(R.id.tv_tips);
            ImageView mGiftReplyBtn = helper.getView(R.id.gift_button_iv);
            // Visibility is set on both branches, so a recycled row never keeps the previous
            // message's button state.
            if (giftAttachment.showButton()) {
                mGiftReplyBtn.setVisibility(View.VISIBLE);
                // The tracking id depends on direction: -1224 for out and -1223 for in, both with
                // code 5.
                EventTracker.trackView(context, isOut ? -1224L : -1223L, 5);// 回复
                //回复添加点击事件
                helper.addOnClickListener(R.id.gift_button_iv);
            } else {
                mGiftReplyBtn.setVisibility(View.GONE);
            }
            // The tip is hidden when empty so a recycled row does not show an old tip.
            if (TextUtils.isEmpty(giftAttachment.gift.gift_tip)) {
                tips.setVisibility(View.GONE);
            } else {
                tips.setVisibility(View.VISIBLE);
                // The parts listed in gift_tip_hl_parts are coloured and made clickable through
                // clickListener, using the item view's context.
                tips.setText(UiUtils.highlightWithScheme(helper.itemView.getContext(), giftAttachment.gift.gift_tip, giftAttachment.gift.gift_tip_hl_parts, R.color.color_c1c1c1, clickListener));
            }
        }
    }
}
