/*
 * Wraps an existing view tree, whose root must be a ConstraintLayout, and exposes forty of its
 * children as typed final fields so callers avoid repeated id searches. The static bind method
 * looks up each id under the root in one fixed sequence, breaks out at the first that is absent
 * and throws a NullPointerException carrying that field's name. When every lookup succeeds, it
 * casts the root and passes all references to the constructor, which only stores them. No layout
 * is inflated here, so the caller supplies the root, and the references cannot change after
 * construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Carries no state beyond the view references and registers no listeners. Visibility, text, click
 * handling and adapters on these views are all set by the code that holds the binding.
 */
public final class AvChattingBinding {
    /**
     * The exact object bind was given, cast to ConstraintLayout; getRoot returns this same
     * reference.
     */
    public final ConstraintLayout root;

    public final ConstraintLayout csActionLeft;

    public final ConstraintLayout csChatBottom;

    public final ConstraintLayout csLocalVideoMask;

    public final ConstraintLayout csOutDiamondTip;

    /**
     * Declared as FrameLayout, so the view under fl_local_video_container must be a FrameLayout or
     * subclass. This binding only finds it and adds no children.
     */
    public final FrameLayout flLocalVideoContainer;

    public final TextView gameEntryTipsTv;

    public final ImageView gameModeBeautySettingIv;

    /**
     * Separate from lottieChatGift. The two Lottie views come from distinct ids,
     * game_mode_lottie_chat_gift and lottie_chat_gift, and both must be present for bind to
     * succeed.
     */
    public final LottieAnimationView gameModeLottieChatGift;

    public final NetImageView ivCallingAvatar;

    public final ImageView ivChatBeautySetting;

    public final ImageView ivChatCancel;

    public final ImageView ivChatGame;

    public final ImageView ivChatMini;

    public final ImageView ivChatReport;

    public final ImageView ivChatSpeaker;

    public final ImageView ivMask;

    public final ImageView ivTopCover;

    public final ImageView ivTopics;

    public final LinearLayout llTopic;

    public final LottieAnimationView lottieChatGift;

    public final ConstraintLayout oneKeyGiftCs;

    public final NetImageView oneKeyGiftImg;

    public final TextView oneKeyGiftTxt;

    public final ConstraintLayout redPackageCs;

    public final ImageView redPackageIv;

    public final TextView redPackageRewardTipsTv;

    public final TextView redPackageStatusTv;

    /**
     * Bound with no adapter or layout manager set here; the owner must supply both before the list
     * can show items.
     */
    public final RecyclerView rvEmotion;

    /**
     * Typed FrameLayout, so whatever the layout places under truth_or_dare_game_vs must be a
     * FrameLayout or subclass for the assignment in bind to succeed.
     */
    public final FrameLayout truthOrDareGameVs;

    public final TextView tvCallingNick;

    public final TextView tvCallingTips;

    public final TextView tvChatBeautySetting;

    public final TextView tvChatGame;

    public final TextView tvChatGift;

    public final TextView tvChatSpeaker;

    public final TextView tvChatTime;

    public final TextView tvDiamondLessTip;

    public final TextView tvRecharge;

    public final TextView tvReward;

    public final TextView tvTopic;

    /**
     * Stores each argument in the field of the same name with no null or type checks; only bind
     * guarantees that all forty-one references, root included, are non-null. Argument order
     * matches field declaration order, root first. Adding a view therefore means changing the
     * field list, this signature and the call in bind together.
     */
    public AvChattingBinding(ConstraintLayout rootView, ConstraintLayout csActionLeft,
                              ConstraintLayout csChatBottom, ConstraintLayout csLocalVideoMask,
                              ConstraintLayout csOutDiamondTip, FrameLayout flLocalVideoContainer,
                              TextView gameEntryTipsTv, ImageView gameModeBeautySettingIv,
                              LottieAnimationView gameModeLottieChatGift, NetImageView ivCallingAvatar,
                              ImageView ivChatBeautySetting, ImageView ivChatCancel, ImageView ivChatGame,
                              ImageView ivChatMini, ImageView ivChatReport, ImageView ivChatSpeaker,
                              ImageView ivMask, ImageView ivTopCover, ImageView ivTopics,
                              LinearLayout llTopic, LottieAnimationView lottieChatGift,
                              ConstraintLayout oneKeyGiftCs, NetImageView oneKeyGiftImg,
                              TextView oneKeyGiftTxt, ConstraintLayout redPackageCs, ImageView redPackageIv,
                              TextView redPackageRewardTipsTv, TextView redPackageStatusTv,
                              RecyclerView rvEmotion, FrameLayout truthOrDareGameVs,
                              TextView tvCallingNick, TextView tvCallingTips, TextView tvChatBeautySetting,
                              TextView tvChatGame, TextView tvChatGift, TextView tvChatSpeaker,
                              TextView tvChatTime, TextView tvDiamondLessTip, TextView tvRecharge,
                              TextView tvReward, TextView tvTopic) {
        this.root = rootView;
        this.csActionLeft = csActionLeft;
        this.csChatBottom = csChatBottom;
        this.csLocalVideoMask = csLocalVideoMask;
        this.csOutDiamondTip = csOutDiamondTip;
        this.flLocalVideoContainer = flLocalVideoContainer;
        this.gameEntryTipsTv = gameEntryTipsTv;
        this.gameModeBeautySettingIv = gameModeBeautySettingIv;
        this.gameModeLottieChatGift = gameModeLottieChatGift;
        this.ivCallingAvatar = ivCallingAvatar;
        this.ivChatBeautySetting = ivChatBeautySetting;
        this.ivChatCancel = ivChatCancel;
        this.ivChatGame = ivChatGame;
        this.ivChatMini = ivChatMini;
        this.ivChatReport = ivChatReport;
        this.ivChatSpeaker = ivChatSpeaker;
        this.ivMask = ivMask;
        this.ivTopCover = ivTopCover;
        this.ivTopics = ivTopics;
        this.llTopic = llTopic;
        this.lottieChatGift = lottieChatGift;
        this.oneKeyGiftCs = oneKeyGiftCs;
        this.oneKeyGiftImg = oneKeyGiftImg;
        this.oneKeyGiftTxt = oneKeyGiftTxt;
        this.redPackageCs = redPackageCs;
        this.redPackageIv = redPackageIv;
        this.redPackageRewardTipsTv = redPackageRewardTipsTv;
        this.redPackageStatusTv = redPackageStatusTv;
        this.rvEmotion = rvEmotion;
        this.truthOrDareGameVs = truthOrDareGameVs;
        this.tvCallingNick = tvCallingNick;
        this.tvCallingTips = tvCallingTips;
        this.tvChatBeautySetting = tvChatBeautySetting;
        this.tvChatGame = tvChatGame;
        this.tvChatGift = tvChatGift;
        this.tvChatSpeaker = tvChatSpeaker;
        this.tvChatTime = tvChatTime;
        this.tvDiamondLessTip = tvDiamondLessTip;
        this.tvRecharge = tvRecharge;
        this.tvReward = tvReward;
        this.tvTopic = tvTopic;
    }

    /**
     * Returns the root stored at construction. When the binding came from bind this is never null,
     * because a null rootView would already have thrown at the first findViewById.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * rootView must be a ConstraintLayout: a root of another type clears all forty lookups and
     * then fails the cast with ClassCastException. Each findViewById searches rootView and its
     * descendants, so ids may sit at any depth. A view found under the right id but of a different
     * class fails its assignment with ClassCastException instead of the NullPointerException
     * below.
     */
    public static AvChattingBinding bind(View rootView) {
        // Always holds the name of the lookup about to run, so at a break it identifies exactly
        // the id that came back null.
        String missingId;
        // The labeled block turns every null result into a jump to the throw after it; the
        // successful path returns from inside the block and never reaches that throw.
        missingId: {
        missingId = "csActionLeft";
        // Lookups follow field order, and the first null ends the method, so if several ids are
        // absent only the earliest is named. Example: with cs_chat_bottom and tv_topic both
        // missing, bind stops at the second lookup, reports csChatBottom and never searches the
        // remaining thirty-eight.
        ConstraintLayout csActionLeft = rootView.findViewById(R.id.cs_action_left);
        if (csActionLeft == null) {
            break missingId;
        }
        missingId = "csChatBottom";
        ConstraintLayout csChatBottom = rootView.findViewById(R.id.cs_chat_bottom);
        if (csChatBottom == null) {
            break missingId;
        }
        missingId = "csLocalVideoMask";
        ConstraintLayout csLocalVideoMask = rootView.findViewById(R.id.cs_local_video_mask);
        if (csLocalVideoMask == null) {
            break missingId;
        }
        missingId = "csOutDiamondTip";
        ConstraintLayout csOutDiamondTip = rootView.findViewById(R.id.cs_out_diamond_tip);
        if (csOutDiamondTip == null) {
            break missingId;
        }
        missingId = "flLocalVideoContainer";
        FrameLayout flLocalVideoContainer = rootView.findViewById(R.id.fl_local_video_container);
        if (flLocalVideoContainer == null) {
            break missingId;
        }
        missingId = "gameEntryTipsTv";
        TextView gameEntryTipsTv = rootView.findViewById(R.id.game_entry_tips_tv);
        if (gameEntryTipsTv == null) {
            break missingId;
        }
        missingId = "gameModeBeautySettingIv";
        ImageView gameModeBeautySettingIv = rootView.findViewById(R.id.game_mode_beauty_setting_iv);
        if (gameModeBeautySettingIv == null) {
            break missingId;
        }
        missingId = "gameModeLottieChatGift";
        LottieAnimationView gameModeLottieChatGift = rootView.findViewById(R.id.game_mode_lottie_chat_gift);
        if (gameModeLottieChatGift == null) {
            break missingId;
        }
        missingId = "ivCallingAvatar";
        // The view under iv_calling_avatar must be a NetImageView or subclass for this typed
        // assignment to succeed; the same holds for oneKeyGiftImg further down.
        NetImageView ivCallingAvatar = rootView.findViewById(R.id.iv_calling_avatar);
        if (ivCallingAvatar == null) {
            break missingId;
        }
        missingId = "ivChatBeautySetting";
        ImageView ivChatBeautySetting = rootView.findViewById(R.id.iv_chat_beauty_setting);
        if (ivChatBeautySetting == null) {
            break missingId;
        }
        missingId = "ivChatCancel";
        ImageView ivChatCancel = rootView.findViewById(R.id.iv_chat_cancel);
        if (ivChatCancel == null) {
            break missingId;
        }
        missingId = "ivChatGame";
        ImageView ivChatGame = rootView.findViewById(R.id.iv_chat_game);
        if (ivChatGame == null) {
            break missingId;
        }
        missingId = "ivChatMini";
        ImageView ivChatMini = rootView.findViewById(R.id.iv_chat_mini);
        if (ivChatMini == null) {
            break missingId;
        }
        missingId = "ivChatReport";
        ImageView ivChatReport = rootView.findViewById(R.id.iv_chat_report);
        if (ivChatReport == null) {
            break missingId;
        }
        missingId = "ivChatSpeaker";
        ImageView ivChatSpeaker = rootView.findViewById(R.id.iv_chat_speaker);
        if (ivChatSpeaker == null) {
            break missingId;
        }
        missingId = "ivMask";
        ImageView ivMask = rootView.findViewById(R.id.iv_mask);
        if (ivMask == null) {
            break missingId;
        }
        missingId = "ivTopCover";
        ImageView ivTopCover = rootView.findViewById(R.id.iv_top_cover);
        if (ivTopCover == null) {
            break missingId;
        }
        missingId = "ivTopics";
        ImageView ivTopics = rootView.findViewById(R.id.iv_topics);
        if (ivTopics == null) {
            break missingId;
        }
        missingId = "llTopic";
        LinearLayout llTopic = rootView.findViewById(R.id.ll_topic);
        if (llTopic == null) {
            break missingId;
        }
        missingId = "lottieChatGift";
        LottieAnimationView lottieChatGift = rootView.findViewById(R.id.lottie_chat_gift);
        if (lottieChatGift == null) {
            break missingId;
        }
        missingId = "oneKeyGiftCs";
        ConstraintLayout oneKeyGiftCs = rootView.findViewById(R.id.one_key_gift_cs);
        if (oneKeyGiftCs == null) {
            break missingId;
        }
        missingId = "oneKeyGiftImg";
        NetImageView oneKeyGiftImg = rootView.findViewById(R.id.one_key_gift_img);
        if (oneKeyGiftImg == null) {
            break missingId;
        }
        missingId = "oneKeyGiftTxt";
        TextView oneKeyGiftTxt = rootView.findViewById(R.id.one_key_gift_txt);
        if (oneKeyGiftTxt == null) {
            break missingId;
        }
        missingId = "redPackageCs";
        ConstraintLayout redPackageCs = rootView.findViewById(R.id.red_package_cs);
        if (redPackageCs == null) {
            break missingId;
        }
        missingId = "redPackageIv";
        ImageView redPackageIv = rootView.findViewById(R.id.red_package_iv);
        if (redPackageIv == null) {
            break missingId;
        }
        missingId = "redPackageRewardTipsTv";
        TextView redPackageRewardTipsTv = rootView.findViewById(R.id.red_package_reward_tips_tv);
        if (redPackageRewardTipsTv == null) {
            break missingId;
        }
        missingId = "redPackageStatusTv";
        TextView redPackageStatusTv = rootView.findViewById(R.id.red_package_status_tv);
        if (redPackageStatusTv == null) {
            break missingId;
        }
        missingId = "rvEmotion";
        RecyclerView rvEmotion = rootView.findViewById(R.id.rv_emotion);
        if (rvEmotion == null) {
            break missingId;
        }
        missingId = "truthOrDareGameVs";
        FrameLayout truthOrDareGameVs = rootView.findViewById(R.id.truth_or_dare_game_vs);
        if (truthOrDareGameVs == null) {
            break missingId;
        }
        missingId = "tvCallingNick";
        TextView tvCallingNick = rootView.findViewById(R.id.tv_calling_nick);
        if (tvCallingNick == null) {
            break missingId;
        }
        missingId = "tvCallingTips";
        TextView tvCallingTips = rootView.findViewById(R.id.tv_calling_tips);
        if (tvCallingTips == null) {
            break missingId;
        }
        missingId = "tvChatBeautySetting";
        TextView tvChatBeautySetting = rootView.findViewById(R.id.tv_chat_beauty_setting);
        if (tvChatBeautySetting == null) {
            break missingId;
        }
        missingId = "tvChatGame";
        TextView tvChatGame = rootView.findViewById(R.id.tv_chat_game);
        if (tvChatGame == null) {
            break missingId;
        }
        missingId = "tvChatGift";
        TextView tvChatGift = rootView.findViewById(R.id.tv_chat_gift);
        if (tvChatGift == null) {
            break missingId;
        }
        missingId = "tvChatSpeaker";
        TextView tvChatSpeaker = rootView.findViewById(R.id.tv_chat_speaker);
        if (tvChatSpeaker == null) {
            break missingId;
        }
        missingId = "tvChatTime";
        TextView tvChatTime = rootView.findViewById(R.id.tv_chat_time);
        if (tvChatTime == null) {
            break missingId;
        }
        missingId = "tvDiamondLessTip";
        TextView tvDiamondLessTip = rootView.findViewById(R.id.tv_diamond_less_tip);
        if (tvDiamondLessTip == null) {
            break missingId;
        }
        missingId = "tvRecharge";
        TextView tvRecharge = rootView.findViewById(R.id.tv_recharge);
        if (tvRecharge == null) {
            break missingId;
        }
        missingId = "tvReward";
        TextView tvReward = rootView.findViewById(R.id.tv_reward);
        if (tvReward == null) {
            break missingId;
        }
        missingId = "tvTopic";
        TextView tvTopic = rootView.findViewById(R.id.tv_topic);
        if (tvTopic == null) {
            break missingId;
        }
        // Reached only when all forty lookups returned non-null; the cast of rootView is the last
        // check. Arguments must stay in constructor order, because many share a type and a swap
        // would compile silently.
        return new AvChattingBinding((ConstraintLayout) rootView, csActionLeft, csChatBottom,
                csLocalVideoMask, csOutDiamondTip, flLocalVideoContainer, gameEntryTipsTv,
                gameModeBeautySettingIv, gameModeLottieChatGift, ivCallingAvatar,
                ivChatBeautySetting, ivChatCancel, ivChatGame, ivChatMini, ivChatReport,
                ivChatSpeaker, ivMask, ivTopCover, ivTopics, llTopic, lottieChatGift,
                oneKeyGiftCs, oneKeyGiftImg, oneKeyGiftTxt, redPackageCs, redPackageIv,
                redPackageRewardTipsTv, redPackageStatusTv, rvEmotion, truthOrDareGameVs,
                tvCallingNick, tvCallingTips, tvChatBeautySetting, tvChatGame, tvChatGift,
                tvChatSpeaker, tvChatTime, tvDiamondLessTip, tvRecharge, tvReward, tvTopic);
        }
        // The message carries the field name rather than the resource id, e.g. "Missing required
        // view with ID: redPackageStatusTv" for a missing red_package_status_tv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
