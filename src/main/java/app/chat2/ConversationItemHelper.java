/*
 * Binds rows of the message and friend lists onto recycled BaseViewHolder views. bindConversation
 * and bindFriend each work out the row-specific parts, such as badges, status hints and the
 * preview text with its coloured tags and prefixes. Both then hand the shared fields to
 * bindItemView, which sets the avatar, nickname, message, time and sex icon. Most views are looked
 * up by id and null-checked, so one method serves layouts that lack some of them. Because rows are
 * recycled, optional views are explicitly shown or hidden on each bind rather than only when
 * shown.
 */
package app.chat2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.InitConfig;
import app.util4.AppUtilKt;
import app.core.time.DateUtils;
import app.chat.ChatListItem;
import app.chat.RecentContactItem;
import app.prefs.UserSession;
import app.location.LocationReporter;
import app.span.DialogMessage;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.IMFriendServerEx;
import cn.lannenia.im.bean.keep.UserInfoEx;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.FemaleMaleTipAttachment;
import cn.lannenia.im.custom.command.FirstChatRewardAttachment;
import cn.lannenia.maybe.bean.func.FriendBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.work.view.AvatarView;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.math.BigDecimal;

/**
 * <br/> - 消息会话适配
 * <br/>
 */
public class ConversationItemHelper {
    /**
     * Fills a friend-list row. The gender tag is pink with a girl icon when sex is 0, and blue
     * with a boy icon for any other value. The row then goes through bindItemView with no dress,
     * no nick colour, time 0 (so the time view is hidden) and isNewFriend false.
     */
    public static void bindFriend(BaseViewHolder holder, FriendBean bean) {
        // The online hint reuses tv_hint_bt, the view that conversation rows use for the unread
        // count.
        ConversationItemHelper.setOnlineStatus((TextView) holder.getView(R.id.tv_hint_bt), bean.status);
        TextView tvGender = holder.getView(R.id.tv_gender);
        if (bean.sex == 0) {
            tvGender.setTextColor(tvGender.getContext().getResources().getColor(R.color.color_f492bc));
            tvGender.setBackgroundResource(R.drawable.shape_empty_f492bc_r10);
            tvGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_girl, 0, 0, 0);
        } else {
            tvGender.setTextColor(tvGender.getContext().getResources().getColor(R.color.color_7a91ff));
            tvGender.setBackgroundResource(R.drawable.shape_empty_7a91ff_r10);
            tvGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_boy, 0, 0, 0);
        }
        // The tag never shows less than 18: age 15 shows 18, and age 25 shows 25.
        tvGender.setText(String.valueOf(Math.max(bean.age, 18)));
        bindItemView(holder,
                bean.avatar,
                "",
                bean.nick_name,
                "",
                buildAgeLocation(bean.age, bean.address),
                0,
                bean.sex,
                bean.isVip(), false);
    }

    /**
     * Binds a conversation row. The unread hint is set for any item, but everything else,
     * including the call to bindItemView, runs only when the item is a RecentContactItem. The tag
     * "NEW_SESSION" marks the new-session list, where the real-name badge, wealth badge,
     * close-friend badge and custom subtitle are skipped, and the time slot shows a fixed label.
     */
    public static void bindConversation(BaseViewHolder helper, ChatListItem item, String tag) {
        // This value is both the unread count and, further down, the "status > 0" test that marks
        // received first-chat gifts and voice messages.
        int status = item.getStatus();
        TextView tvHint = helper.getView(R.id.tv_hint_bt);
        setUnreadCount(tvHint, status);
        TextView itemOfficialView = helper.getView(R.id.tv_official);
        View viewStatus = helper.getView(R.id.view_status);
        TextView tvLantaRenTag = helper.getView(R.id.tv_voice_room_tag);
        ConstraintLayout csLantaRenStatus = helper.getView(R.id.cs_voice_room_status);
        boolean isNewFriend = TextUtils.equals(tag, "NEW_SESSION");
        // Starts from the item's own preview text; the attachment checks below may replace it or
        // add a prefix.
        CharSequence content = item.getContent();
        if (item instanceof RecentContactItem) {
            RecentContactItem contactItem = (RecentContactItem) item;
            // 语聊标识处理
            if (tvLantaRenTag != null && csLantaRenStatus != null) {
                if (item.isInLantaRen()) {
                    tvLantaRenTag.setText("语聊中");
                    csLantaRenStatus.setVisibility(View.VISIBLE);
                } else {
                    csLantaRenStatus.setVisibility(View.GONE);
                }
            }
            // 绑定在线状态标识
            if (viewStatus != null) {
                if(TextUtils.equals(contactItem.getOnlineStatus(), "ONLINE")) {
                    viewStatus.setVisibility(View.VISIBLE);
                } else {
                    viewStatus.setVisibility(View.GONE);
                }
            }
            // 绑定官方标识
            if (itemOfficialView != null) {
                itemOfficialView.setVisibility(contactItem.isOfficial() ? View.VISIBLE : View.GONE);
            }

            // 绑定实名认证标记
            NetImageView realAuthView = helper.getView(R.id.iv_real_auth);
            if (realAuthView != null && !isNewFriend) {
                String url = contactItem.getRapUrl();
                if (TextUtils.isEmpty(url)) {
                    realAuthView.setVisibility(View.GONE);
                } else {
                    realAuthView.setVisibility(View.VISIBLE);
                    realAuthView.loadDefault(url);
                }
            }
            //绑定财富等级
            NetImageView wealthView = helper.getView(R.id.iv_wealth);
            if (wealthView != null && !isNewFriend) {
                String url = contactItem.getWeal();
                if (TextUtils.isEmpty(url)) {
                    wealthView.setVisibility(View.GONE);
                } else {
                    wealthView.setVisibility(View.VISIBLE);
                    wealthView.loadDefault(url);
                }
            }
            ConstraintLayout intimateLayout = helper.getView(R.id.cs_intimate);
            ImageView sameCityView = helper.getView(R.id.iv_same_city);
            TextView tvMsg = helper.getView(R.id.tv_msg_ex);
            // These three views are shared by the red-packet, city, distance and intimacy
            // displays. They are reset first, and at most one branch below makes any of them
            // visible again.
            intimateLayout.setVisibility(View.GONE);
            sameCityView.setVisibility(View.GONE);
            tvMsg.setVisibility(View.GONE);
            UserInfoEx userInfoEx = contactItem.getUserInfoEx();
            IMFriendServerEx friendEx = contactItem.getFriendEx();
            // 绑定聊天红包
            if (null != friendEx && friendEx.isShowRedPack(UserSession.getUid())) {
                sameCityView.setVisibility(View.VISIBLE);
                sameCityView.setImageResource(R.drawable.icon_red_packet);
            } else if (!isNewFriend){
                // 内容自定义
                switch (UserSession.getUserInfo().message_list_show_logic) {
                    case 1:
                        if (userInfoEx != null && !TextUtils.isEmpty(userInfoEx.city)) {
                            tvMsg.setText(userInfoEx.city);
                            tvMsg.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        // 同城显示
                        if (userInfoEx != null) {
                            String cityCode = UserSession.getCityCode();
                            // Uses the session's city code, and falls back to the one from
                            // LocationReporter when it is empty.
                            if (userInfoEx.canShowSameCity(TextUtils.isEmpty(cityCode) ? LocationReporter.getCityCode() : cityCode)) {
                                sameCityView.setVisibility(View.VISIBLE);
                                sameCityView.setImageResource(R.drawable.img_same_city);
                            }
                        }
                        break;
                    case 3:
                        if (userInfoEx != null) {
                            tvMsg.setVisibility(View.VISIBLE);
                            tvMsg.setText(userInfoEx.getDistance());
                        }
                        break;
                    case 0:
                        // 亲密度
                        if (friendEx != null) {
                            if (friendEx.showIntimacy()) {
                                intimateLayout.setVisibility(View.VISIBLE);
                                TextView intimateCountTxt = helper.getView(R.id.intimate_count_txt);
                                // The count is divided by 100 and kept to one decimal, rounding
                                // half up, so 1234 shows 12.3 and 1235 shows 12.4.
                                BigDecimal divide = new BigDecimal(friendEx.intimacy_cnt).divide(
                                        new BigDecimal(100), 1, BigDecimal.ROUND_HALF_UP);
                                intimateCountTxt.setText(intimateCountTxt.getContext().getString(R.string.degree, divide.toString()));
                            } else {
                                intimateLayout.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            //显示亲密好友图标
            NetImageView iconFriend = helper.getView(R.id.iv_close_friend);
            if (iconFriend != null && !isNewFriend) {
                // The close-friend, shake and pair badges each compare a stored time with the
                // current epoch milliseconds. Each shows only while that time is in the future and
                // the configured icon URL is non-empty. The close-friend badge is also skipped on
                // the new-session list; the shake and pair badges are not.
                if (friendEx != null && friendEx.close_friend_end_time > System.currentTimeMillis()) {
                    String url = InitConfig.getCloseFriendIcon();
                    if (TextUtils.isEmpty(url)) {
                        iconFriend.setVisibility(View.GONE);
                    } else {
                        iconFriend.loadDefault(url);
                        iconFriend.setVisibility(View.VISIBLE);
                    }
                } else {
                    iconFriend.setVisibility(View.GONE);
                }
            }
            //显示晃一晃标签
            NetImageView iconShake = helper.getView(R.id.iv_shake_tag);
            if (iconShake != null) {
                if (friendEx != null && friendEx.shake > System.currentTimeMillis()) {
                    String url = InitConfig.getShakeIcon();
                    if (TextUtils.isEmpty(url)) {
                        iconShake.setVisibility(View.GONE);
                    } else {
                        iconShake.loadDefault(url);
                        iconShake.setVisibility(View.VISIBLE);
                    }
                } else {
                    iconShake.setVisibility(View.GONE);
                }
            }
            //显示情侣标签
            NetImageView iconPair = helper.getView(R.id.iv_pair_tag);
            if (iconPair != null) {
                if (friendEx != null && friendEx.pair_end_time > System.currentTimeMillis()) {
                    String url = InitConfig.getPairIcon();
                    if (TextUtils.isEmpty(url)) {
                        iconPair.setVisibility(View.GONE);
                    } else {
                        iconPair.loadDefault(url);
                        iconPair.setVisibility(View.VISIBLE);
                    }
                } else {
                    iconPair.setVisibility(View.GONE);
                }
            }
            Context context = helper.itemView.getContext();
            // 自定义消息的呈现
            if (item.getAttachment() instanceof CommandAttachment) {
                CommandAttachment attachment = (CommandAttachment) item.getAttachment();
                IAttachmentBean bean = attachment.getData();
                if (bean instanceof FemaleMaleTipAttachment) {
                    // 异性消息提示数据
                    if (UserSession.getSex() == 1) {
                        content = ((FemaleMaleTipAttachment)bean).male_text;
                    } else {
                        content = ((FemaleMaleTipAttachment)bean).female_text;
                    }
                } else if (bean instanceof FirstChatRewardAttachment) {
                    // 只有收到的首聊搭讪礼才标示
                    boolean isFirstChat = item.getDirect() != MsgDirectionEnum.Out.getValue() && status > 0;
                    if (isFirstChat) {
                        DialogMessage giftTag = new DialogMessage();
                        giftTag.append("[搭讪礼物]");
                        giftTag.setForegroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_ff6868));
                        content = TextUtils.concat(giftTag.build(), content);
                    }
                }
            }
            // 礼物消息标红
            if (content.toString().startsWith("[礼物]") && UserSession.getSex() != 1) {
                int giftStartIndex = content.toString().indexOf("[礼物]");
                SpannableString content2 = new SpannableString(content);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        androidx.core.content.ContextCompat.getColor(context, R.color.color_ff6868));
                content2.setSpan(colorSpan, giftStartIndex, giftStartIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content = content2;
            } else if (item.getAttachment() instanceof AudioAttachment) {
                // 语音消息设置为红色
                boolean isFirstChat = item.getDirect() != MsgDirectionEnum.Out.getValue() && status > 0;
                if (isFirstChat) {
                    DialogMessage voiceTag = new DialogMessage();
                    voiceTag.append("[语音消息]");
                    voiceTag.setForegroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_ff6868));
                    content = voiceTag.build();
                } else {
                    content = "[语音消息]";
                }
            }
            // 已读处理
            if (UserSession.isFemale() && item.getDirect() == MsgDirectionEnum.Out.getValue()
                    && item.isRemoteRead()) {
                content = TextUtils.concat("[已读]", content);
            }
            // Registers the avatar as a child view, so the adapter receives its taps as child
            // clicks.
            helper.addOnClickListener(R.id.avatar_view);
            bindItemView(helper,
                    contactItem.getAvatar(),
                    contactItem.getHeadImage(),
                    contactItem.getName(),
                    item.getNickColor(),
                    content,
                    item.getTime(),
                    item.getGender(),
                    item.isVip(),
                    isNewFriend);
        }
    }

    /**
     * Sets the fields common to every row type; each view is skipped when the layout lacks it. On
     * the new-session list, the time slot shows a fixed unreplied label in its own colour instead
     * of a time; otherwise a time of 0 hides the slot. Sex 1 gets the boy icon, and every other
     * value gets the girl icon.
     */
    public static void bindItemView(
            BaseViewHolder helper, String avatarUrl, String dressUrl, String username, String nickColor, CharSequence content,
            long time, int sex, boolean vip, boolean isNewFriend) {
        AvatarView avatarView = helper.getView(R.id.avatar_view);
        if (avatarView != null) {
            avatarView.setAvatarAndDress(avatarUrl, dressUrl);
        }
        //username
        TextView usernameView = helper.getView(R.id.tv_nick_name);
        if (usernameView != null) {
            usernameView.setText(username);
            usernameView.setTextColor(AppUtilKt.parseColorOrDefaultColor(nickColor, R.color.color_393939));
        }
        //message
        TextView msgView = helper.getView(R.id.tv_message);
        if (msgView != null) {
            msgView.setVisibility(View.VISIBLE);
            msgView.setText(content);
        }

        //time
        TextView timeView = helper.getView(R.id.tv_time);
        if (timeView != null) {
            if (isNewFriend) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText("未回复");
                timeView.setTextColor(AppUtilKt.parseColorOrDefaultColor("", R.color.color_ffab00));
            } else {
                timeView.setVisibility(0 == time ? View.GONE : View.VISIBLE);
                timeView.setText(DateUtils.getSimpleRelativeTime(time));
                timeView.setTextColor(AppUtilKt.parseColorOrDefaultColor("", R.color.color_c1c1c1));
            }
        }
        final ImageView sexView = helper.getView(R.id.iv_sex);
        if (sexView != null) {
            sexView.setImageResource(sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);
        }
    }

    //X岁 | xxx
    // 未知地方显示地球
    public static String buildAgeLocation(int age, String local) {
        StringBuilder sb = new StringBuilder();
        if (age <= 0) {
            age = 18;
        }
        sb.append(age).append("岁").append(" | ");
        if (TextUtils.isEmpty(local)) {
            sb.append("地球");
        } else {
            sb.append(local);
        }
        return sb.toString();
    }

    /**
     * 设置在线状态
     */
    public static void setOnlineStatus(TextView tv, String status) {
        if(tv == null) {
            return;
        }
        String statusDesc = "";
        switch (status) {
            case "OFFLINE":
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.color_999999));
                break;
            case "LIVING":
            case "ONLINE":
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.color_14c95e));
                statusDesc = "在线";
                break;
            default:
                break;
        }

        // 离线状态不展示在线标识
        if(TextUtils.isEmpty(statusDesc)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(statusDesc);
        }
    }

    /**
     * 设置未读数
     */
    public static void setUnreadCount(TextView tvHint, int status) {
        if (tvHint != null) {
            tvHint.setVisibility(status > 0 ? View.VISIBLE : View.INVISIBLE);
            if (status < 100) {
                tvHint.setText(String.valueOf(status));
            } else {
                tvHint.setText(R.string.holder_99);
            }
        }
    }
}
