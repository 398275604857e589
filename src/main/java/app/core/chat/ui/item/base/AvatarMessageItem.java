/*
 * Binds the shared header of chat rows that show a sender avatar, choosing what to read by the
 * runtime type of the ChatListItem (ChatRoomItem, MessageItem or NimMessageItem). bindMessage
 * fills these in turn: the voice-room status badge, the avatar with its second URL, the wealth
 * icon, the member title, and the nickname with gender and age tag. It then sets the read marker
 * and, from the raw IM message, the send-status and pay-tip views. Most blocks look up their view
 * by id and skip it when the layout lacks that view, so incoming and outgoing layouts share this
 * code. convert binds with isMine false; outgoing subclasses pass true so send status is bound
 * too. Color strings go through parseColor or parseColorOrRes, which fall back to a resource color
 * instead of throwing.
 */
package app.core.chat.ui.item.base;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.ChatRoomItem;
import app.chat.ChatListItem;
import app.chat.NimMessageItem;
import app.util2.DensityUtils;
import app.log.Logger;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.bean.TagBean;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.work.view.AvatarView;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public abstract class AvatarMessageItem extends BaseMessageItem {

    /**
     * Binds as an incoming message: isMine is false, so the progress, failure and resend views are
     * not touched.
     */
    @Override
    public void convert(DefaultViewHolder holder, ChatListItem item, int position) {
        bindMessage(holder, item, position, false);
    }

    /**
     * The nick and gender views are used without a null check, so every layout bound here must
     * contain tv_nick and tv_gender. The pay tip is bound for both directions, while send status
     * is bound only when isMine is true.
     */
    public void bindMessage(DefaultViewHolder holder, ChatListItem item, int position, boolean isMine) {
        AvatarView viewIconAvatar = holder.getView(R.id.avatar_view);
        NetImageView ivWealth = holder.getView(R.id.iv_wealth);
        TextView tvLantaRenTag = holder.getView(R.id.tv_voice_room_tag);
        ConstraintLayout csLantaRenStatus = holder.getView(R.id.cs_voice_room_status);
        TextView tvMemberTitle = holder.getView(R.id.tv_member_title);
        //status
        if (csLantaRenStatus != null && tvLantaRenTag != null) {
            // Only items flagged isInLantaRen get a badge. An empty status text hides it;
            // otherwise live status 2 selects the f63882 shape and any other code the ba39fb
            // shape, e.g. status 1 with text "Live" shows the ba39fb badge.
            if (item instanceof ChatRoomItem && item.isInLantaRen()) {
                ChatRoomItem roomItem = (ChatRoomItem) item;
                String roomStatus = roomItem.getStatusText();
                if (TextUtils.isEmpty(roomStatus)) {
                    csLantaRenStatus.setVisibility(View.GONE);
                } else {
                    if (roomItem.getLiveStatus() == 2) {
                        csLantaRenStatus.setBackgroundResource(R.drawable.shape_f63882_r4_border_white60);
                    } else {
                        csLantaRenStatus.setBackgroundResource(R.drawable.shape_ba39fb_r4_border_white60);
                    }
                    tvLantaRenTag.setText(roomStatus);
                    csLantaRenStatus.setVisibility(View.VISIBLE);
                }
            } else if (item instanceof app.chat.MessageItem && item.isInLantaRen()) {
                // Same badge rules as for room items, read from the MessageItem's live status text
                // and code.
                app.chat.MessageItem messageItem = (app.chat.MessageItem) item;
                String liveStatus = messageItem.getLiveStatusText();
                if (TextUtils.isEmpty(liveStatus)) {
                    csLantaRenStatus.setVisibility(View.GONE);
                } else {
                    if (messageItem.getLiveStatus() == 2) {
                        csLantaRenStatus.setBackgroundResource(R.drawable.shape_f63882_r4_border_white60);
                    } else {
                        csLantaRenStatus.setBackgroundResource(R.drawable.shape_ba39fb_r4_border_white60);
                    }
                    tvLantaRenTag.setText(liveStatus);
                    csLantaRenStatus.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other type, or an item not in a voice room, hides the badge so a reused row
                // does not keep an earlier badge.
                csLantaRenStatus.setVisibility(View.GONE);
            }
        }
        //avatar & wealth
        String iconUrl = null;
        // isChatItem is reused below for the wealth icon and the nick/gender block.
        boolean isChatItem = item instanceof ChatRoomItem;
        // The second URL handed to setAvatarAndDress depends on type: cover URL for room items, hd
        // URL for MessageItem, head URL for NimMessageItem. Any other type leaves it null.
        if (isChatItem) {
            iconUrl = ((ChatRoomItem) item).getCoverUrl();
        } else if (item instanceof app.chat.MessageItem) {
            iconUrl = ((app.chat.MessageItem) item).getHdUrl();
        } else if (item instanceof NimMessageItem) {
            iconUrl = ((NimMessageItem) item).getHeadUrl();
        }

        if (viewIconAvatar != null) {
            viewIconAvatar.setVisibility(View.VISIBLE);
            // getAvatar must return a String or null, since its result is cast here.
            viewIconAvatar.setAvatarAndDress((String) item.getAvatar(), iconUrl);
        }

        if (ivWealth != null) {
            // Only room items and MessageItem carry a wealth icon URL; every other type hides the
            // view. An empty URL also hides it, e.g. a MessageItem whose getWealUrl() returns ""
            // ends with the view GONE.
            if (isChatItem || item instanceof app.chat.MessageItem) {
                String wealIconUrl = "";
                if (isChatItem) {
                    wealIconUrl = ((ChatRoomItem) item).getIconUrl();
                } else if (item instanceof app.chat.MessageItem) {
                    wealIconUrl = ((app.chat.MessageItem) item).getWealUrl();
                }

                if (TextUtils.isEmpty(wealIconUrl)) {
                    ivWealth.setVisibility(View.GONE);
                } else {
                    ivWealth.loadDefault(wealIconUrl);
                    ivWealth.setVisibility(View.VISIBLE);
                }
            } else {
                ivWealth.setVisibility(View.GONE);
            }
        }
        // member title
        if (tvMemberTitle != null) {
            // Hidden first so it stays hidden unless a MessageItem has a title tag with a
            // non-empty description.
            tvMemberTitle.setVisibility(View.GONE);
            if (item instanceof app.chat.MessageItem) {
                TagBean tagBean = ((app.chat.MessageItem) item).getTitleTag();
                if (tagBean != null && !TextUtils.isEmpty(tagBean.getDesc())) {
                    tvMemberTitle.setText(tagBean.getDesc());
                    GradientDrawable infoAcquireTvDrawable;
                    // A left-to-right gradient needs both end colors; if either is empty the
                    // background is plain white. Each end goes through parseColor, so a malformed
                    // value becomes color_333333.
                    if (!TextUtils.isEmpty(tagBean.getStart_bg_color()) && !TextUtils.isEmpty(tagBean.getEnd_bg_color())) {
                        infoAcquireTvDrawable = new GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{
                                        parseColor(tagBean.getStart_bg_color()), parseColor(tagBean.getEnd_bg_color())
                                }
                        );
                    } else {
                        infoAcquireTvDrawable = new GradientDrawable();
                        infoAcquireTvDrawable.setColor(Color.WHITE);
                    }
                    // A 10dp corner radius converted to pixels against mContext.
                    infoAcquireTvDrawable.setCornerRadius(DensityUtils.dp2px(mContext, 10.0F));
                    tvMemberTitle.setBackground(infoAcquireTvDrawable);
                    tvMemberTitle.setVisibility(View.VISIBLE);
                }
            }
        }
        //nick gender
        TextView tvUserName = holder.getView(R.id.tv_nick);
        TextView tvGender = holder.getView(R.id.tv_gender);
        if (isChatItem || item instanceof app.chat.MessageItem) {
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText((CharSequence) item.getName());
            // The nick color falls back to color_393939 when empty or unparsable.
            tvUserName.setTextColor(parseColorOrRes(item.getNickColor(), R.color.color_393939));

            tvGender.setVisibility(View.VISIBLE);
            // Gender 0 selects the f492bc style with the girl icon; any other value, including 1,
            // selects the 7a91ff style with the boy icon. The tag text is the age, e.g. 23 shows
            // "23".
            if (item.getGender() == 0) {
                tvGender.setTextColor(mContext.getResources().getColor(R.color.color_f492bc));
                tvGender.setBackgroundResource(R.drawable.shape_empty_f492bc_r10);
                tvGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_girl, 0, 0, 0);
            } else {
                tvGender.setTextColor(mContext.getResources().getColor(R.color.color_7a91ff));
                tvGender.setBackgroundResource(R.drawable.shape_empty_7a91ff_r10);
                tvGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_boy, 0, 0, 0);
            }
            tvGender.setText(String.valueOf(item.getAge()));
        } else {
            // NimMessageItem and any other type show neither nick nor gender.
            tvUserName.setVisibility(View.GONE);
            tvGender.setVisibility(View.GONE);
        }
        // read status
        if (showReadStatus()) {
            // The marker shows only when the item's gender is not 1 and the message was read
            // remotely. For example, gender 0 and read gives VISIBLE, while gender 1 gives GONE
            // whatever the read state.
            TextView messageReadStatus = holder.getView(R.id.read_status_txt);
            if (messageReadStatus != null) {
                messageReadStatus.setVisibility(item.getGender() != 1 && item.isRemoteRead() ? View.VISIBLE : View.GONE);
            }
        }

        // avatar_view is registered as a child click target on every bind, so the adapter's child
        // click listener receives avatar taps.
        holder.addOnClickListener(R.id.avatar_view);
        if (isMine) {
            bindSendStatus((BaseViewHolder) holder, item);
        }
        bindPayTip(holder, item);
    }

    /**
     * Converts a hex color string to a color int, adding a leading # when it is missing, e.g.
     * "ff0000" becomes "#ff0000". Empty or unparsable input returns color_333333.
     */
    public final int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return mContext.getResources().getColor(R.color.color_333333);
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (Exception e) {
            return mContext.getResources().getColor(R.color.color_333333);
        }
    }

    /**
     * Same parsing as parseColor, but the fallback is the caller's resource defRes.
     */
    public final int parseColorOrRes(String color, int defRes) {
        if (TextUtils.isEmpty(color)) {
            return mContext.getResources().getColor(defRes);
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (Exception e) {
            return mContext.getResources().getColor(defRes);
        }
    }

    /**
     * Shows send state from the raw IMMessage status: the progress bar while sending, failure text
     * and the resend button on fail, and all of them hidden for any other status. Items whose raw
     * message is not an IMMessage are left unchanged.
     */
    public final void bindSendStatus(BaseViewHolder holder, ChatListItem item) {
        Object rawMessage = item.getRawMessage();
        if (!(rawMessage instanceof IMMessage)) {
            return;
        }

        IMMessage msg = (IMMessage) rawMessage;
        ProgressBar pbSending = holder.getView(R.id.progress);
        TextView tvMsgSendFailed = holder.getView(R.id.tv_msg_send_failed);
        View btnResend = holder.getView(R.id.tv_msg_resend);

        MsgStatusEnum status = msg.getStatus();

        if (pbSending != null) {
            pbSending.setVisibility(status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        }

        if (tvMsgSendFailed != null) {
            if (status == MsgStatusEnum.fail) {
                tvMsgSendFailed.setVisibility(View.VISIBLE);
                Map<String, Object> extension = msg.getRemoteExtension();
                // A failure whose remote extension has the LESS_DIAMOND_MSG key gets the
                // insufficient-balance failure text; any other failure gets the plain send-failed
                // text.
                if (extension != null && extension.containsKey("LESS_DIAMOND_MSG")) {
                    tvMsgSendFailed.setText("余额不足，发送失败");
                } else {
                    tvMsgSendFailed.setText("发送失败");
                }
            } else {
                tvMsgSendFailed.setVisibility(View.GONE);
            }
        }


        if (btnResend != null) {
            if (status == MsgStatusEnum.fail) {
                // Resend becomes a click target only for a failed message.
                holder.addOnClickListener(R.id.tv_msg_resend);
                btnResend.setVisibility(View.VISIBLE);
            } else {
                btnResend.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the MSG_PAY_TIP string from the remote extension, or hides and clears the view when
     * that value is absent or empty. Any exception, such as a non-String value failing the cast,
     * is logged so binding of the row still completes.
     */
    public final void bindPayTip(DefaultViewHolder holder, ChatListItem item) {
        try {
            Object msgObj = item.getRawMessage();
            if (!(msgObj instanceof IMMessage)) {
                return;
            }
            IMMessage msg = (IMMessage) msgObj;
            TextView textView = holder.getView(R.id.msg_tip_txt);
            if (textView == null) {
                return;
            }

            Map<String, Object> stringObjectMap = msg.getRemoteExtension();
            if (stringObjectMap != null && !TextUtils.isEmpty((String) stringObjectMap.get("MSG_PAY_TIP"))) {
                textView.setVisibility(View.VISIBLE);
                textView.setText((String) stringObjectMap.get("MSG_PAY_TIP"));
            } else {
                textView.setVisibility(View.GONE);
                textView.setText("");
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Concrete items return a layout id here, separate from layout(), which the WithAvatar
     * subclasses set to the row frame.
     */
    public abstract int getItemLayout();

    /**
     * Returns true by default. An override returning false skips the read-marker block, leaving
     * that view as the layout or reused row had it.
     */
    public boolean showReadStatus() {
        return true;
    }

}
