/*
 * Fills a gift message row from a GiftChatRoomAttachment read straight off the message's
 * CommandAttachment. The gift part shows the name, count and icon. The recipient part shows
 * nickname and avatar and decides the reply button, whose icon and tracked event depend on who
 * sent the gift, to whom, and whether it is a group message. Finally, the optional gift tip is
 * aligned to the bubble's side and given highlighted, clickable parts.
 */
package app.im.adapter.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.filter.ChatHelper;
import app.chat.ChatListItem;
import app.util2.SchemeClickListener;
import app.util2.UiUtils;
import app.tracking.EventTracker;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class GiftChatRoomRenderer {

    public static void renderGiftChatRoom(Context context, DefaultViewHolder helper, ChatListItem message, boolean isOut, SchemeClickListener clickListener) {
        MsgAttachment messageAttachment = message.getAttachment();
        // Non-command attachments and commands of other kinds return before any view is touched.
        if (!(messageAttachment instanceof CommandAttachment)) {
            return;
        }
        IAttachmentBean msgCommand = ((CommandAttachment) messageAttachment).getData();
        if (!(msgCommand instanceof GiftChatRoomAttachment)) {
            return;
        }

        TextView name = helper.getView(R.id.tv_gift_name);
        TextView nick = helper.getView(R.id.tv_gift_nick);
        NetImageView image = helper.getView(R.id.iv_image);
        NetImageView avatar = helper.getView(R.id.iv_target_avatar);//送给谁
        ImageView mGiftReplyBtn = helper.getView(R.id.gift_button_iv);
        // The reply button is hidden first so a recycled row does not keep a button from an
        // earlier gift; only the recipient branch below can show it again.
        mGiftReplyBtn.setVisibility(View.GONE);

        GiftChatRoomAttachment giftAttachment = (GiftChatRoomAttachment) msgCommand;
        if (null != giftAttachment.gift) {
            // For example, a gift named Rose with gift_num 3 reads "[Rose] x3".
            name.setText("[" + giftAttachment.gift.name + "] x" + giftAttachment.gift.gift_num);
            image.loadImage(giftAttachment.gift.icon, R.drawable.img_loading_placeholder);
        }
        if (null != giftAttachment.target_user) {
            if(giftAttachment.showButton()) {
                mGiftReplyBtn.setVisibility(View.VISIBLE);
                // Group and one-to-one messages use different event ids and pass 14 and 5
                // respectively. In every case, the button is then registered with the adapter so
                // taps on it are dispatched.
                boolean isGroup = giftAttachment.isGroupMessage();
                // Sent by the current user: track the continue-send view and show the send-again
                // icon.
                if (isOut) {// 自己发的
                    EventTracker.trackView(context, isGroup ? -1061L : -1225L,  isGroup ? 14 : 5);
                    mGiftReplyBtn.setImageResource(R.mipmap.icon_gift_continue_send_chat_room);
                } else {
                    long uid = ChatHelper.getUid();
                    // The uid counts only when positive, so without one every incoming gift falls
                    // into the sent-to-others branch.
                    if (uid > 0L && giftAttachment.target_user.uid == uid) {// 别人发另外送给自己
                        EventTracker.trackView(context, isGroup ? -1062L : -1226L,  isGroup ? 14 : 5);
                        mGiftReplyBtn.setImageResource(R.mipmap.icon_gift_reply_chat_room);
                    } else {// 别人送给他人
                        EventTracker.trackView(context, isGroup ? -1063L : -1227L,  isGroup ? 14 : 5);
                        mGiftReplyBtn.setImageResource(R.mipmap.icon_gift_send_chat_room);
                    }
                }
                // 回复添加点击事件
                helper.addOnClickListener(R.id.gift_button_iv);
            }else {//如果不显示回复按钮
                mGiftReplyBtn.setVisibility(View.GONE);
            }
            nick.setText("送给 " + giftAttachment.target_user.nick_name);
            avatar.loadImage(giftAttachment.target_user.avatar, R.drawable.icon_avatar_default);
        }

        TextView tips = helper.getView(R.id.tv_tips);
        // The tip is hidden when there is no gift or the gift has no tip text.
        if (null == giftAttachment.gift || TextUtils.isEmpty(giftAttachment.gift.gift_tip)) {
            // With no gift or an empty gift_tip, the tip view is hidden and its layout rules are
            // left as they were.
            tips.setVisibility(View.GONE);
        } else {
            // The cast requires tv_tips to sit in a RelativeLayout. Both side rules are removed
            // before one is added, because a recycled view may still carry the other direction's
            // rule.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tips.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(isOut ? RelativeLayout.ALIGN_PARENT_END : RelativeLayout.ALIGN_PARENT_START);
            tips.setVisibility(View.VISIBLE);
            // Parts listed in gift_tip_hl_parts are highlighted and routed to clickListener.
            tips.setText(UiUtils.highlightWithScheme(helper.itemView.getContext(), giftAttachment.gift.gift_tip, giftAttachment.gift.gift_tip_hl_parts, R.color.color_c1c1c1, clickListener));
        }
    }
}
