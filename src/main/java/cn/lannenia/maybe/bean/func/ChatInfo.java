/*
 * Describes one private chat session: the peer user, payment and pre-check flags, online and room
 * status, gift, banner, card and couple-space entries, and assorted tips. It is a plain data
 * holder with no parcelling. Its helper methods turn raw int and string codes into booleans and a
 * label. For example, live_status 2 counts as on-seat and any non-zero value as in a room, so
 * getLiveTag must check the stricter case first.
 */
package cn.lannenia.maybe.bean.func;

import farmland.bean.FarmlandBean;

import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.im.bean.keep.ChatGuideInfoBean;
import cn.lannenia.im.bean.keep.FloatTipBean;
import cn.lannenia.im.bean.keep.ForbiddenWords;
import cn.lannenia.im.bean.keep.NoDiamondRemindTip;
import cn.lannenia.im.bean.keep.QuestionEmojiBean;
import cn.lannenia.maybe.bean.BannerBean;
import cn.lannenia.maybe.bean.CardInfoBean;
import cn.lannenia.maybe.bean.QuickChatBean;
import cn.lannenia.maybe.bean.UserInfo;
import cn.lannenia.maybe.my.model.bean.WishGiftItemBean;

import com.example.work.bean.keep.ChatInteractiveBean;
import com.example.work.bean.keep.GiftBean;
import com.example.work.bean.keep.OneKeyGiftBean;
import com.example.work.bean.keep.PickupInteractive;
import cn.lannenia.maybe.bean.func.SendMsgLimit;
import cn.lannenia.im.bean.keep.SingleTopicPrompt;

import java.util.List;

/**
 * 私聊信息
 */
public class ChatInfo {
    public int need_pay;
    public String next_not_read = "";
    public int friend;
    public String distance_tag;
    public boolean has_pay;
    public UserInfo user;
    public int msg_pre_check;
    public String online_status;//用户在线状态
    public String online_status_desc;//线上描述
    public String lock_qy_text;
    public String disable_send_audio_msg;
    public OneKeyGiftBean one_key_gift;
    public List<ForbiddenWords> forbidden_words;
    public NoDiamondRemindTip no_diamond_remind_tip;
    public List<QuickChatBean> quick_chat_words;//快捷回复数据
    public List<WishGiftItemBean> wish_gifts;//心愿单礼物
    public List<String> random_tag_list;
    public SingleTopicPrompt topic_prompt;//题目提示
    public PickupInteractive pickup_interactive;
    public ChatGuideInfoBean chat_guide_info;
    public ChatInteractiveBean chat_interactive;
    public HighLightTextBean male_cost_tip;
    public HighLightTextBean male_refund_tip;
    public int show_card;
    public CardInfoBean info_card;
    public List<BannerBean> ad_list;
    public ChatPrice chat_price;
    public FloatTipBean input_float_tip;
    public boolean new_gift_flag;
    public String wish_gift_entry;//心愿单入口标识
    public CpSpaceEntrance cp_space; //CP空间入口
    public CpRankEntrance cp_rank; //cp榜
    public FarmlandBean user_farmland;//农场信息
    public List<QuestionEmojiBean> secret_question_emoji_list;

    public CpGuideBean cp_express_guide;

    public SendMsgLimit send_msg_limit;

    public long voice_room_id; //在房间的ID
    public int live_status; //0不在房间，2在麦上

    /**
     * Only live_status 2 counts; per the field comment, that value means on the mic.
     */
    public boolean isOnSeat() {
        return 2 == live_status;
    }

    /**
     * True for any non-zero live_status, so it is also true whenever isOnSeat is.
     */
    public boolean isInLantaRen() {
        return 0 != live_status;
    }

    public String getLiveTag() {
        // Order matters: status 2 passes both checks, and testing isInLantaRen first would label
        // it 房间中 instead of 语聊中. Status 0 gives an empty string.
        if (isOnSeat()) return "语聊中";

        if (isInLantaRen()) return "房间中";
        return "";
    }

    public boolean needPay() {
        // True only when need_pay is 0 and the peer is not the fixed uid matched by isCS; a null
        // user makes isCS false.
        return need_pay == 0 && !isCS();
    }

    public boolean isCS() {
        // The null check keeps a missing user from throwing, and any other uid returns false.
        return user != null && user.uid == 4005674;
    }

    public boolean needPreCheck() {
        return msg_pre_check == 1;
    }

    public boolean isOnline() {
        // Both ONLINE and LIVING count as online; calling equals on the literal makes a null
        // online_status return false.
        return "ONLINE".equals(online_status) || "LIVING".equals(online_status);
    }

    /**
     * 是否有广告位
     *
     * @return true 有广告；反之
     */
    public boolean hasBanner() {
        return ad_list != null && ad_list.size() > 0;
    }

    /**
     * 是否有一键返礼
     *
     * @return true 有返礼；反之
     */
    public boolean hasOneKeyGift() {
        if (one_key_gift != null) {
            List<GiftBean> gift_list = one_key_gift.gift_list;
            return gift_list != null && gift_list.size() > 0;
        }
        return false;
    }

    public boolean showCard() {
        return show_card == 1;
    }

}
