/*
 * Renders the one-to-one chat list. getViewType turns each message's type and direction into a
 * numeric view type, registerItemProvider supplies the providers that draw those types, and
 * onCreateDefViewHolder inflates an inner layout into avatar-style rows when a holder is first
 * built. convert then shows or hides each row's time label from the timeTipUuids set that the base
 * class fills as messages are added or prepended. sessionId comes in through the constructor and
 * is stored by the base class before registration, so the meet-pair provider receives the caller's
 * value rather than 0.
 */
package cn.lannenia.im.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.util2.SchemeClickListener;
import app.core.time.DateUtils;

import app.chat.ChatListItem;
import app.core.chat.ui.item.UndefinedMessageItem;
import app.core.chat.ui.item.base.AvatarMessageItem;
import app.core.chat.ui.item.call.DraviNoInMessageItem;
import app.core.chat.ui.item.call.DraviNoOutMessageItem;
import app.core.chat.ui.item.call.CallRequestInMessageItem;
import app.core.chat.ui.item.call.CallRequestOutMessageItem;
import cn.lannenia.im.cp.express.item.CpExpressItemProvider;
import app.im.adapter.emoji.EmotionInProvider;
import app.im.adapter.emoji.EmotionOutProvider;
import app.im.adapter.gameshare.GameHelpItemProvider;
import app.im.adapter.gameshare.GameShareProvider;
import app.im.adapter.gameshare.GameShareProviderCompat;
import app.im.adapter.gameshare.HelpOutMessageProvider;
import app.im.adapter.gift.GiftInProvider;
import app.im.adapter.gift.GiftOutProvider;
import app.im.adapter.manor.GroupInviteInProvider;
import app.im.adapter.manor.GroupInviteOutProvider;
import app.im.adapter.manor.GroupManorShareCompatProvider;
import app.im.adapter.manor.GroupManorShareProvider;
import app.im.adapter.manor.GroupWelcomeCompatProvider;
import app.im.adapter.manor.GroupWelcomeProvider;
import app.im.image.ImageMessageInProvider;
import app.im.image.ImageMessageOutProvider;
import app.im.voiceroominvite.LantaRenInviteInProvider;
import app.im.voiceroominvite.LantaRenInviteOutProvider;
import app.im.adapter.meetpair.MeetPairSuccessProvider;
import app.core.im.ui.item.packet.PacketInProvider;
import app.core.im.ui.item.packet.PacketOutProvider;
import app.im.adapter.question.QuestionEmojiInProvider;
import app.im.adapter.question.QuestionEmojiOutProvider;
import app.im.adapter.question.QuestionEndProvider;
import app.im.adapter.question.QuestionInProvider;
import app.im.adapter.question.QuestionOptionInProvider;
import app.im.adapter.question.QuestionOptionOutProvider;
import app.im.adapter.question.QuestionOutProvider;
import app.im.adapter.question.QuestionTipProvider;
import app.im.adapter.gift.BirthdayCardInProvider;
import app.im.adapter.gift.BirthdayCardOutProvider;
import app.im.adapter.gift.ChatRewardInProvider;
import app.im.adapter.gift.ChatRewardOutProvider;
import app.im.adapter.gift.GiftChatRoomInProvider;
import app.im.adapter.gift.GiftChatRoomOutProvider;
import app.core.im.ui.item.reward.RewardInProvider;
import app.core.im.ui.item.reward.RewardOutProvider;
import app.core.im.ui.item.text.TextInMessageProvider;
import app.core.im.ui.item.text.TextMessageProvider;
import app.im.message.tip.DiamondRefundTipAdapter;
import app.im.message.tip.FemaleMaleTipAdapter;
import app.im.message.tip.FemaleVoiceAdapter;
import app.im.message.tip.FemaleVoiceSelfAdapter;
import app.im.message.tip.GroupWelcomeTipAdapter;
import app.im.message.tip.GuideAVChatTipAdapter;
import app.im.message.tip.HighLightTipAdapter;
import app.im.message.tip.LessDiamondTipAdapter;
import app.im.message.tip.MultiTipAdapter;
import app.im.message.tip.PlainTipAdapter;
import app.im.message.tip.RedPackageTipAdapter;
import app.im.message.tip.TextTipAdapter;
import app.im.message.tip.TipActionAdapter;
import chat.trade.TradeShareLeftProvider;
import chat.trade.TradeShareRightProvider;
import im.trend.message.provider.TrendLeftProvider;
import im.trend.message.provider.TrendRightProvider;
import chat.meetroom.voice.VoiceInProvider;
import chat.meetroom.voice.VoiceOutProvider;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.List;

/**
 * 人人消息列表，封装加载provider方法
 */
public class CommonMessageListAdapter extends BaseMessageListAdapter {

    public CommonMessageListAdapter(List<ChatListItem> mDataList,
                                    SchemeClickListener onClickItemListener,
                                    long sessionId) {
        // The base constructor registers the providers below, reads them back and hands
        // onClickItemListener to each BaseMessageItem among them.
        super(mDataList, onClickItemListener, sessionId);
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item) {
        super.convert(helper, item);
        // Rows whose layout has no tv_post_time keep whatever their provider bound and get no time
        // label.
        if (helper.getView(R.id.tv_post_time) == null) {
            return;
        }

        // The label shows only when the base class put this message's UUID in timeTipUuids; the
        // text is the relative form of the item's own time.
        if (isTimeTipShown(item.getRawMessage())) {
            helper.setText(R.id.tv_post_time, DateUtils.getSimpleRelativeTime(item.getTime()));
            helper.setVisible(R.id.tv_post_time, true);
        } else {
            // The false argument hides the label; without it a recycled holder would keep the
            // label of the message it showed before.
            helper.setGone(R.id.tv_post_time, false);
        }

    }

    @Override
    public int getViewType(ChatListItem messageItem) {
        int messageType = messageItem.getMessageType();
        int direct = messageItem.getDirect();
        // Custom messages carry their real type inside the attachment, so messageType is swapped
        // for that type before any matching.
        if (messageType == ChatConstant.MESSAGE_TYPE_CUSTOM) {
            MsgAttachment attachment = messageItem.getAttachment();
            if (attachment != null) {

                // A CommandAttachment with data takes data.getType(); if its data is null,
                // messageType stays MESSAGE_TYPE_CUSTOM and is matched as it is.
                if (attachment instanceof CommandAttachment) {
                    CommandAttachment mAttachment = ((CommandAttachment) attachment);
                    IAttachmentBean data = mAttachment.getData();
                    if (data != null) {
                        messageType = data.getType();
                    }
                } else {
                    // Any other attachment class, like a missing attachment below, becomes
                    // MESSAGE_TYPE_UNDEF.
                    messageType = ChatConstant.MESSAGE_TYPE_UNDEF;
                }
            } else {
                messageType = ChatConstant.MESSAGE_TYPE_UNDEF;
            }
        }

        // 按消息类型和方向选择 item 类型
        if (messageType == ChatConstant.MESSAGE_TYPE_TEXT || messageType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TOP_MSG) {
            // Paired types use the second id of each pair for outgoing messages, for example 2
            // against 1. Unpaired ids render the same either way.
            return direct == MsgDirectionEnum.Out.getValue() ? 2 : 1;
        }

        // Any direct value other than Out, In included, gets the lower, incoming id, so an
        // incoming audio message gives 3 and an outgoing one gives 4.
        if (messageType == ChatConstant.MESSAGE_TYPE_AUDIO) {
            return direct == MsgDirectionEnum.Out.getValue() ? 4 : 3;
        }
        // Image messages use the pair 5 and 6.
        if (messageType == ChatConstant.MESSAGE_TYPE_IMAGE) {
            return direct == MsgDirectionEnum.Out.getValue() ? 6 : 5;
        }
        // Several message types can share one view type, for example TIP and TIP_LOCAL both map to
        // 7.
        if (messageType == ChatConstant.MESSAGE_TYPE_TIP || messageType == ChatConstant.MESSAGE_TYPE_TIP_LOCAL) {
            return 7;
        }

        // Text tip messages get the single id 8, the same in both directions.
        if (messageType == ChatConstant.MESSAGE_TYPE_TIP_TEXT_MSG) {
            return 8;
        }

        // Both call types share the pair 9 and 10.
        if (messageType == ChatConstant.MESSAGE_TYPE_AV_CHAT_CUSTOM || messageType == ChatConstant.MESSAGE_TYPE_NETC_NETCALL) {
            return direct == MsgDirectionEnum.Out.getValue() ? 10 : 9;
        }
        if (messageType == ChatConstant.MESSAGE_TYPE_BECOME_FRIEND) {
            return 11;
        }
        if (messageType == ChatConstant.MESSAGE_TYPE_CHAT_PICKUP) {
            return direct == MsgDirectionEnum.Out.getValue() ? 13 : 12;
        }
        if (messageType == ChatConstant.MESSAGE_TYPE_CHAT_TREND) {
            return direct == MsgDirectionEnum.Out.getValue() ? 15 : 14;
        }
        if (messageType == ChatConstant.MESSAGE_TYPE_CHAT_GIFT) {
            return direct == MsgDirectionEnum.Out.getValue() ? 17 : 16;
        }
        // This method never returns 18 or 19; refund tips jump to 20.
        if (messageType == ChatConstant.MESSAGE_TYPE_TIP_DIAMOND_REFUND) {
            return 20;
        }
        // Video and audio call requests share the pair 21 and 22.
        if (messageType == ChatConstant.MESSAGE_TYPE_VIDEO_CHAT_REQUEST || messageType == ChatConstant.MESSAGE_TYPE_AUDIO_CHAT_REQUEST) {
            return direct == MsgDirectionEnum.Out.getValue() ? 22 : 21;
        }
        if (messageType == ChatConstant.FEMALE_MALE_TEXT_TIP) {
            return 23;
        }
        // Chat room gifts use 24 and 25; the voice room list returns 24 for every room gift.
        if (messageType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_GIFT) {
            return direct == MsgDirectionEnum.Out.getValue() ? 25 : 24;
        }
        if (messageType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_RED_PACKAGE) {
            return direct == MsgDirectionEnum.Out.getValue() ? 27 : 26;
        }

        if (messageType == ChatConstant.MESSAGE_TYPE_OPEN_RED_PACKAGE) {
            return 28;
        }

        if (messageType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_COMMON_MIDDLE_TIP) {
            return 29;
        }

        // The ids 31 to 34 are never returned here; first chat rewards take 35 and 36.
        if (messageType == ChatConstant.MESSAGE_TYPE_FIRST_CHAT_REWARD) {
            return direct == MsgDirectionEnum.Out.getValue() ? 36 : 35;
        }

        // 37 is skipped here and is returned only by the voice room list; voice room invites take
        // 38 and 39, and 40 is never returned.
        if (messageType == ChatConstant.MESSAGE_TYPE_VOICE_ROOM_INVITE) {
            return direct == MsgDirectionEnum.Out.getValue() ? 39 : 38;
        }

        if (messageType == ChatConstant.MESSAGE_TYPE_FEMALE_VOICE_SEND) {
            return direct == MsgDirectionEnum.Out.getValue() ? 42 : 41;
        }

        // Each check returns at once, so the order of checks only matters if two constants share a
        // value, and then the earlier check wins.
        if (messageType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TEXT_MSG) {
            return 30;
        }

        if (messageType == ChatConstant.MESSAGE_GUIDE_AV_CHAT) {
            return 43;
        }

        if (messageType == ChatConstant.MESSAGE_GROUP_INVITE) {
            return direct == MsgDirectionEnum.Out.getValue() ? 45 : 44;
        }

        if (messageType == ChatConstant.MESSAGE_GROUP_WELCOME) {
            return 46;
        }

        if (messageType == ChatConstant.MESSAGE_TYPE_VOICE_ROOM_EMOJI) {
            return direct == MsgDirectionEnum.Out.getValue() ? 48 : 47;
        }

        if (messageType == ChatConstant.MESSAGE_LESS_DIAMOND_REMIND_TIP) {
            return 49;
        }

        if (messageType == ChatConstant.MESSAGE_CP_EXPRESS) {
            return 50;
        }

        if (messageType == ChatConstant.MESSAGE_SECRET_QUESTION) {
            return direct == MsgDirectionEnum.Out.getValue() ? 52 : 51;
        }

        if (messageType == ChatConstant.MESSAGE_SECRET_QUESTION_OPTION) {
            return direct == MsgDirectionEnum.Out.getValue() ? 54 : 53;
        }

        if (messageType == ChatConstant.MESSAGE_SECRET_QUESTION_END) {
            return 55;
        }

        // 60 sits out of order because 56 to 59 are taken by birthday cards and trade shares
        // below.
        if (messageType == ChatConstant.MESSAGE_SECRET_QUESTION_TIP) {
            return 60;
        }

        if (messageType == ChatConstant.MESSAGE_BIRTHDAY_CARD) {
            return direct == MsgDirectionEnum.Out.getValue() ? 57 : 56;
        }

        if (messageType == ChatConstant.MESSAGE_TRADE_GOODS_SHARE) {
            return direct == MsgDirectionEnum.Out.getValue() ? 59 : 58;
        }

        if (messageType == ChatConstant.MESSAGE_SECRET_QUESTION_EMOJI) {
            return direct == MsgDirectionEnum.Out.getValue() ? 62 : 61;
        }

        if (messageType == ChatConstant.MESSAGE_GROUP_MANOR_SHARE) {
            return direct == MsgDirectionEnum.Out.getValue() ? 64 : 63;
        }

        if (messageType == ChatConstant.MESSAGE_GROUP_WELCOME_CONTENT) {
            return direct == MsgDirectionEnum.Out.getValue() ? 66 : 65;
        }

        // Meet room voice, meet room tips and meet pair success each map to one id, 67 to 69, in
        // both directions.
        if (messageType == ChatConstant.MESSAGE_MEET_ROOM_VOICE) {
            return 67;
        }

        if (messageType == ChatConstant.MESSAGE_MEET_ROOM_TIPS) {
            return 68;
        }

        if (messageType == ChatConstant.MESSAGE_MEET_PAIR_SUCCESS_MSG) {
            return 69;
        }

        if (messageType == ChatConstant.MESSAGE_GAME_HELP) {
            return direct == MsgDirectionEnum.Out.getValue() ? 71 : 70;
        }

        if (messageType == ChatConstant.MESSAGE_GAME_SHARE) {
            return direct == MsgDirectionEnum.Out.getValue() ? 73 : 72;
        }

        // Any type not matched above returns -1.
        return -1;
    }


    /**
     * Each provider is stored under the view type it declares, not by registration order, so every
     * id getViewType returns needs a provider here with that same view type; a second provider
     * with the same view type would replace the first.
     */
    @Override
    public void registerItemProvider() {
        // 未定义消息处理
        mProviderDelegate.registerProvider(new UndefinedMessageItem());
        // 文本
        mProviderDelegate.registerProvider(new TextMessageProvider());
        // 入文本
        mProviderDelegate.registerProvider(new TextInMessageProvider());
        // 入语音
        mProviderDelegate.registerProvider(new VoiceInProvider());
        // 出语音
        mProviderDelegate.registerProvider(new VoiceOutProvider());
        // 入图片
        mProviderDelegate.registerProvider(new ImageMessageInProvider());
        // 出图片
        mProviderDelegate.registerProvider(new ImageMessageOutProvider());
        // 文字消息提示
        mProviderDelegate.registerProvider(new TextTipAdapter());
        // Registered with the tip providers without a comment of its own; its view type comes from
        // the provider itself.
        mProviderDelegate.registerProvider(new TipActionAdapter());
        // IN 视频通话
        mProviderDelegate.registerProvider(new DraviNoInMessageItem());
        // OUT 视频通话
        mProviderDelegate.registerProvider(new DraviNoOutMessageItem());
        mProviderDelegate.registerProvider(new PlainTipAdapter());
        mProviderDelegate.registerProvider(new TrendLeftProvider());
        mProviderDelegate.registerProvider(new TrendRightProvider());
        // 收到礼物
        mProviderDelegate.registerProvider(new GiftInProvider());
        // 发送礼物
        mProviderDelegate.registerProvider(new GiftOutProvider());
        mProviderDelegate.registerProvider(new RewardInProvider());
        mProviderDelegate.registerProvider(new RewardOutProvider());
        //钻石退回
        mProviderDelegate.registerProvider(new DiamondRefundTipAdapter());
        // 入主叫请求
        mProviderDelegate.registerProvider(new CallRequestInMessageItem());
        // 出主叫请求
        mProviderDelegate.registerProvider(new CallRequestOutMessageItem());
        // 男女比例消息
        mProviderDelegate.registerProvider(new FemaleMaleTipAdapter());
        // 聊天室收到礼物
        mProviderDelegate.registerProvider(new GiftChatRoomInProvider());
        // 聊天室发送礼物
        mProviderDelegate.registerProvider(new GiftChatRoomOutProvider());
        // 收到红包
        mProviderDelegate.registerProvider(new PacketInProvider());
        // 发送红包
        mProviderDelegate.registerProvider(new PacketOutProvider());
        // 红包领取提示
        mProviderDelegate.registerProvider(new RedPackageTipAdapter());
        //高亮提示
        mProviderDelegate.registerProvider(new HighLightTipAdapter());
        //混合多种类型的提示
        mProviderDelegate.registerProvider(new MultiTipAdapter());
        //私聊 收到打赏
        mProviderDelegate.registerProvider(new ChatRewardInProvider());
        //私聊 发送打赏
        mProviderDelegate.registerProvider(new ChatRewardOutProvider());
        // Voice room invite providers for this list, registered as a pair like the other in and
        // out providers.
        mProviderDelegate.registerProvider(new LantaRenInviteInProvider());
        mProviderDelegate.registerProvider(new LantaRenInviteOutProvider());
        //女神语音
        mProviderDelegate.registerProvider(new FemaleVoiceAdapter());
        //自己发布女神语音
        mProviderDelegate.registerProvider(new FemaleVoiceSelfAdapter());
        mProviderDelegate.registerProvider(new GuideAVChatTipAdapter());
        // Im邀请进群
        mProviderDelegate.registerProvider(new GroupInviteInProvider());
        mProviderDelegate.registerProvider(new GroupInviteOutProvider());
        // 群欢迎
        mProviderDelegate.registerProvider(new GroupWelcomeTipAdapter());
        // Im 表情消息
        mProviderDelegate.registerProvider(new EmotionInProvider());
        mProviderDelegate.registerProvider(new EmotionOutProvider());

        mProviderDelegate.registerProvider(new CpExpressItemProvider());

        mProviderDelegate.registerProvider(new LessDiamondTipAdapter());

        // 提问
        mProviderDelegate.registerProvider(new QuestionInProvider());
        mProviderDelegate.registerProvider(new QuestionOutProvider());
        mProviderDelegate.registerProvider(new QuestionOptionInProvider());
        mProviderDelegate.registerProvider(new QuestionOptionOutProvider());
        mProviderDelegate.registerProvider(new QuestionEndProvider());
        mProviderDelegate.registerProvider(new QuestionTipProvider());
        mProviderDelegate.registerProvider(new QuestionEmojiInProvider());
        mProviderDelegate.registerProvider(new QuestionEmojiOutProvider());

        // 生日贺卡
        mProviderDelegate.registerProvider(new BirthdayCardInProvider());
        mProviderDelegate.registerProvider(new BirthdayCardOutProvider());

        mProviderDelegate.registerProvider(new TradeShareLeftProvider());
        mProviderDelegate.registerProvider(new TradeShareRightProvider());
        mProviderDelegate.registerProvider(new GroupManorShareProvider());
        mProviderDelegate.registerProvider(new GroupManorShareCompatProvider());
        mProviderDelegate.registerProvider(new GroupWelcomeProvider());
        mProviderDelegate.registerProvider(new GroupWelcomeCompatProvider());

        // sessionId is already stored by the base constructor when this runs, so the provider
        // receives the caller's value.
        mProviderDelegate.registerProvider(new MeetPairSuccessProvider(sessionId)); // meet-pair成功

        // Game help and game share providers come last, to match the pairs 70 and 71 and 72 and
        // 73.
        mProviderDelegate.registerProvider(new GameHelpItemProvider());
        mProviderDelegate.registerProvider(new HelpOutMessageProvider());
        mProviderDelegate.registerProvider(new GameShareProvider());
        mProviderDelegate.registerProvider(new GameShareProviderCompat());
    }


    @Override
    public DefaultViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The base creates the holder from the layout registered for viewType; anything added
        // below is built once per holder and kept while RecyclerView recycles it.
        DefaultViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // If itemProviders is null, the holder is returned as the base built it.
        if (itemProviders != null) {
            BaseItemProvider provider = itemProviders.get(viewType);
            // Only AvatarMessageItem providers get an inner layout; other providers use their
            // layout as it is.
            if (provider instanceof AvatarMessageItem) {
                int itemLayout = ((AvatarMessageItem) provider).getItemLayout();
                // 0 means the provider has no inner layout to add.
                if (itemLayout != 0) {
                    ViewGroup childParent = holder.itemView.findViewById(R.id.fl_msg_container);
                    // View.inflate attaches the inner layout to childParent; if the outer layout
                    // has no fl_msg_container, childParent is null and nothing gets attached.
                    View.inflate(parent.getContext(), itemLayout, childParent);
                }
            }
        }

        return holder;
    }
}
