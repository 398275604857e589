/*
 * Fills a birthday card row from its BirthdayCardAttachment. It records a view event, sets the
 * card text, loads the card image and registers the gift button so the adapter can dispatch taps
 * on it.
 */
package app.im.adapter.gift;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.chat.MessageItem;
import app.chat.ChatListItem;
import app.chat.NimMessageItem;
import app.tracking.EventTracker;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.BirthdayCardAttachment;

public class BirthdayCardRenderer {

    public static void renderBirthdayCard(Context mContext, DefaultViewHolder helper, ChatListItem data, boolean isOut) {
        IAttachmentBean birthdayCard = CommandAttachmentUtil.getCommand(data);
        // Items whose command is not a birthday card return before any tracking or view change.
        if (!(birthdayCard instanceof BirthdayCardAttachment)) {
            return;
        }
        // The tracked event depends on the item's class. An item that is neither MessageItem nor
        // NimMessageItem is rendered without tracking.
        if (data instanceof MessageItem) {
            EventTracker.trackView(mContext, -1313L, 14);
        } else if (data instanceof NimMessageItem) {
            EventTracker.trackView(mContext, -1314L, 5);
        }
        TextView cardContentTxt = helper.getView(R.id.card_content_txt);
        NetImageView cardImg = helper.getView(R.id.card_img);
        BirthdayCardAttachment attachment = (BirthdayCardAttachment) birthdayCard;
        cardContentTxt.setText(attachment.content);
        // The image view is shown after a successful load and hidden on failure, so a card without
        // a loadable picture shows only its text.
        cardImg.loadWithCallback(attachment.img, 0, new NetImageView.LoadCallback() {
            @Override
            public void onLoadFailed() {
                cardImg.setVisibility(View.GONE);
            }

            @Override
            public void onLoadSuccess() {
                cardImg.setVisibility(View.VISIBLE);
            }
        });
        // 回复添加点击事件
        helper.addOnClickListener(R.id.gift_button_iv);
    }

}
