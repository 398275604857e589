/*
 * Holds typed references to the views of the user profile layout, each looked up once by its id so
 * callers can reach them without searching the tree again. The inflate methods build the view tree
 * from R.layout.fragment_user_profile and pass its root to bind. bind finds each child in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException that names it;
 * when all are present it passes them, with the root, to the constructor. getRoot hands back the
 * top ConstraintLayout for the caller to display or attach. Every reference is final, so a binding
 * always points at the one tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.FlowLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Immutable holder: there are no setters, and each field is assigned exactly once in the
 * constructor. To get views for a fresh tree, inflate again or call bind on that tree; do not
 * reuse an old binding.
 */
public final class FragmentUserProfileBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object, and every
   * other field is a descendant of it or the root itself.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Declared as a TextView even though its name reads like an image view; bind looks it up as a
   * TextView, so code using this field must treat it as text.
   */
  @NonNull
  public final TextView bgIv;

  @NonNull
  public final ConstraintLayout couplesCs;

  @NonNull
  public final TextView couplesTipsTv;

  @NonNull
  public final ConstraintLayout csAction;

  @NonNull
  public final LinearLayout csActionLeft;

  @NonNull
  public final ConstraintLayout csBroadcasting;

  @NonNull
  public final ConstraintLayout csInfo;

  @NonNull
  public final ConstraintLayout csLatestTrend;

  @NonNull
  public final ConstraintLayout csTitle;

  @NonNull
  public final ConstraintLayout csUserFishpond;

  @NonNull
  public final ConstraintLayout csUserGroup;

  @NonNull
  public final ConstraintLayout csWealthAndCharm;

  @NonNull
  public final FlowLayout flLabel;

  @NonNull
  public final ImageView ivAudioPlay;

  /**
   * An IconButtonTextView rather than a plain ImageView, looked up from R.id.iv_back; the same
   * holds for ivMore below.
   */
  @NonNull
  public final IconButtonTextView ivBack;

  @NonNull
  public final NetImageView ivBtnTip;

  @NonNull
  public final NetImageView ivCar;

  @NonNull
  public final ImageView ivCarTag;

  @NonNull
  public final ImageView ivChatAudio;

  @NonNull
  public final ImageView ivChatVideo;

  @NonNull
  public final NetImageView ivGuardAvatar;

  @NonNull
  public final NetImageView ivGuardDress;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final IconButtonTextView ivMore;

  @NonNull
  public final NetImageView ivPickupGift;

  @NonNull
  public final NetImageView ivRecentAchievement;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final ImageView ivUserFishpond;

  @NonNull
  public final NetImageView leftAvatarIv;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final LinearLayout llChatOrPickUp;

  @NonNull
  public final LoadingView loadView;

  /**
   * Both this field and loveIv are LottieAnimationView instances, found from R.id.lottie and
   * R.id.love_iv.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final LottieAnimationView loveIv;

  @NonNull
  public final NetImageView rightAvatarIv;

  @NonNull
  public final RecyclerView rvAchievement;

  @NonNull
  public final RecyclerView rvGiftWall;

  @NonNull
  public final RecyclerView rvLatestTrend;

  @NonNull
  public final RecyclerView rvUserFishpond;

  @NonNull
  public final RecyclerView rvUserGroup;

  @NonNull
  public final RecyclerView rvUserInfo;

  @NonNull
  public final RecyclerView rvVerifyInfo;

  /**
   * The NestedScrollView found under R.id.scroll_view, kept alongside the rest so callers can
   * control scrolling through the binding.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView signatureIv;

  /**
   * A Space view that draws nothing, kept so callers can read or change its size and visibility
   * like any other view; spaceGuide2 is the same kind of view.
   */
  @NonNull
  public final Space spaceGuide1;

  @NonNull
  public final Space spaceGuide2;

  @NonNull
  public final TextView tvAchievement;

  @NonNull
  public final TextView tvAudioDuration;

  @NonNull
  public final TextView tvBroadcasting;

  /**
   * Looked up by the camel-case id R.id.tvCharmLevel, unlike most ids here, which are snake_case;
   * tvWealthLevel follows the same pattern.
   */
  @NonNull
  public final TextView tvCharmLevel;

  @NonNull
  public final TextView tvChatOrPickUp;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvGiftWall;

  @NonNull
  public final TextView tvGiftWallCount;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLatestTrend;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvOfficial;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvSignatureTitle;

  @NonNull
  public final TextView tvTrendTip;

  @NonNull
  public final TextView tvUserFishpond;

  @NonNull
  public final TextView tvUserFishpondHint;

  @NonNull
  public final TextView tvUserGroup;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final TextView tvVerifyInfo;

  @NonNull
  public final TextView tvWealthLevel;

  @NonNull
  public final NetImageView vipIv;

  public FragmentUserProfileBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull TextView bgIv, @NonNull ConstraintLayout couplesCs,
      @NonNull TextView couplesTipsTv, @NonNull ConstraintLayout csAction,
      @NonNull LinearLayout csActionLeft, @NonNull ConstraintLayout csBroadcasting,
      @NonNull ConstraintLayout csInfo, @NonNull ConstraintLayout csLatestTrend,
      @NonNull ConstraintLayout csTitle, @NonNull ConstraintLayout csUserFishpond,
      @NonNull ConstraintLayout csUserGroup, @NonNull ConstraintLayout csWealthAndCharm,
      @NonNull FlowLayout flLabel, @NonNull ImageView ivAudioPlay,
      @NonNull IconButtonTextView ivBack, @NonNull NetImageView ivBtnTip,
      @NonNull NetImageView ivCar, @NonNull ImageView ivCarTag, @NonNull ImageView ivChatAudio,
      @NonNull ImageView ivChatVideo, @NonNull NetImageView ivGuardAvatar,
      @NonNull NetImageView ivGuardDress, @NonNull ImageView ivLike, @NonNull IconButtonTextView ivMore,
      @NonNull NetImageView ivPickupGift, @NonNull NetImageView ivRecentAchievement,
      @NonNull ImageView ivReward, @NonNull ImageView ivUserFishpond,
      @NonNull NetImageView leftAvatarIv, @NonNull LinearLayout llAudio,
      @NonNull LinearLayout llChatOrPickUp, @NonNull LoadingView loadView,
      @NonNull LottieAnimationView lottie, @NonNull LottieAnimationView loveIv,
      @NonNull NetImageView rightAvatarIv, @NonNull RecyclerView rvAchievement,
      @NonNull RecyclerView rvGiftWall, @NonNull RecyclerView rvLatestTrend,
      @NonNull RecyclerView rvUserFishpond, @NonNull RecyclerView rvUserGroup,
      @NonNull RecyclerView rvUserInfo, @NonNull RecyclerView rvVerifyInfo,
      @NonNull NestedScrollView scrollView, @NonNull ImageView signatureIv,
      @NonNull Space spaceGuide1, @NonNull Space spaceGuide2, @NonNull TextView tvAchievement,
      @NonNull TextView tvAudioDuration, @NonNull TextView tvBroadcasting,
      @NonNull TextView tvCharmLevel, @NonNull TextView tvChatOrPickUp,
      @NonNull TextView tvEdit, @NonNull TextView tvGiftWall, @NonNull TextView tvGiftWallCount,
      @NonNull TextView tvIndicator, @NonNull TextView tvLabel, @NonNull TextView tvLatestTrend,
      @NonNull TextView tvNick, @NonNull TextView tvOfficial, @NonNull TextView tvOnlineStatus,
      @NonNull TextView tvPost, @NonNull TextView tvSignature, @NonNull TextView tvSignatureTitle,
      @NonNull TextView tvTrendTip, @NonNull TextView tvUserFishpond,
      @NonNull TextView tvUserFishpondHint, @NonNull TextView tvUserGroup,
      @NonNull TextView tvUserInfo, @NonNull TextView tvVerifyInfo, @NonNull TextView tvWealthLevel,
      @NonNull NetImageView vipIv) {
    // Assignments follow the parameter order; the order itself does not matter here, because each
    // field has its own name.
    this.rootView = rootView;
    this.banner = banner;
    this.bgIv = bgIv;
    this.couplesCs = couplesCs;
    this.couplesTipsTv = couplesTipsTv;
    this.csAction = csAction;
    this.csActionLeft = csActionLeft;
    this.csBroadcasting = csBroadcasting;
    this.csInfo = csInfo;
    this.csLatestTrend = csLatestTrend;
    this.csTitle = csTitle;
    this.csUserFishpond = csUserFishpond;
    this.csUserGroup = csUserGroup;
    this.csWealthAndCharm = csWealthAndCharm;
    this.flLabel = flLabel;
    this.ivAudioPlay = ivAudioPlay;
    this.ivBack = ivBack;
    this.ivBtnTip = ivBtnTip;
    this.ivCar = ivCar;
    this.ivCarTag = ivCarTag;
    this.ivChatAudio = ivChatAudio;
    this.ivChatVideo = ivChatVideo;
    this.ivGuardAvatar = ivGuardAvatar;
    this.ivGuardDress = ivGuardDress;
    this.ivLike = ivLike;
    this.ivMore = ivMore;
    this.ivPickupGift = ivPickupGift;
    this.ivRecentAchievement = ivRecentAchievement;
    this.ivReward = ivReward;
    this.ivUserFishpond = ivUserFishpond;
    this.leftAvatarIv = leftAvatarIv;
    this.llAudio = llAudio;
    this.llChatOrPickUp = llChatOrPickUp;
    this.loadView = loadView;
    this.lottie = lottie;
    this.loveIv = loveIv;
    this.rightAvatarIv = rightAvatarIv;
    this.rvAchievement = rvAchievement;
    this.rvGiftWall = rvGiftWall;
    this.rvLatestTrend = rvLatestTrend;
    this.rvUserFishpond = rvUserFishpond;
    this.rvUserGroup = rvUserGroup;
    this.rvUserInfo = rvUserInfo;
    this.rvVerifyInfo = rvVerifyInfo;
    this.scrollView = scrollView;
    this.signatureIv = signatureIv;
    this.spaceGuide1 = spaceGuide1;
    this.spaceGuide2 = spaceGuide2;
    this.tvAchievement = tvAchievement;
    this.tvAudioDuration = tvAudioDuration;
    this.tvBroadcasting = tvBroadcasting;
    this.tvCharmLevel = tvCharmLevel;
    this.tvChatOrPickUp = tvChatOrPickUp;
    this.tvEdit = tvEdit;
    this.tvGiftWall = tvGiftWall;
    this.tvGiftWallCount = tvGiftWallCount;
    this.tvIndicator = tvIndicator;
    this.tvLabel = tvLabel;
    this.tvLatestTrend = tvLatestTrend;
    this.tvNick = tvNick;
    this.tvOfficial = tvOfficial;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvPost = tvPost;
    this.tvSignature = tvSignature;
    this.tvSignatureTitle = tvSignatureTitle;
    this.tvTrendTip = tvTrendTip;
    this.tvUserFishpond = tvUserFishpond;
    this.tvUserFishpondHint = tvUserFishpondHint;
    this.tvUserGroup = tvUserGroup;
    this.tvUserInfo = tvUserInfo;
    this.tvVerifyInfo = tvVerifyInfo;
    this.tvWealthLevel = tvWealthLevel;
    this.vipIv = vipIv;
  }

  /**
   * Returns the root passed to bind, not a copy, so changes made through it affect the live
   * layout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, the inflater has no parent
   * from which to build layout parameters for the root, so the caller sets those when adding the
   * root to a container.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; otherwise the addView call below throws
   * a NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach. With attachToRoot
    // true, LayoutInflater.inflate returns the parent instead of the layout root, and bind needs
    // the layout root, which it later casts to ConstraintLayout. Passing parent still lets the
    // inflater build layout parameters that suit that parent.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    // Attaching is done by hand, so the returned root is the layout's own root in both cases; the
    // parent receives it as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the just-inflated tree, so every lookup in bind searches only this
    // fresh hierarchy.
    return bind(root);
  }

  /**
   * Builds a binding from any view tree that holds the expected ids; rootView itself must be a
   * ConstraintLayout. The cast happens only after every lookup has succeeded, so a wrong root type
   * shows up as a ClassCastException, not as the missing-view error. findViewById searches
   * rootView and all its descendants and returns the first match, so a duplicated id binds
   * whichever copy the search reaches first.
   */
  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // viewName holds the name of the view being looked up; it is reported if the view is missing.
    int id;
    // This is assigned before each lookup, so whenever the code breaks out, it names the view that
    // was just sought. Java's definite-assignment rule requires this on every path to the throw
    // statement.
    String viewName;
    // A labeled block, not a loop. Each failed lookup breaks out of it and skips the return,
    // landing on the throw; the block completes normally only by returning.
    missingId: {
      // id changes before each lookup, but only viewName reaches the error message, so the message
      // shows the field name, not the resource name.
      id = R.id.banner;
      viewName = "banner";
      // findViewById returns a generic type, and the cast to the local variable's type happens
      // here. If a view with this id has a different class, the result is a ClassCastException
      // rather than the missing-view error below.
      Banner banner = rootView.findViewById(id);
      // Lookups run in a fixed order and stop at the first null, so only one missing view is ever
      // reported. For example, if both bg_iv and tv_nick are absent, banner is found, bg_iv fails,
      // and the message reads "Missing required view with ID: bgIv"; the tv_nick check never runs.
      if (banner == null) {
        break missingId;
      }

      // Looked up as a TextView; if the layout gives this id to an ImageView, the cast on the next
      // line fails with a ClassCastException, not the NullPointerException.
      id = R.id.bg_iv;
      viewName = "bgIv";
      TextView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.couples_cs;
      viewName = "couplesCs";
      ConstraintLayout couplesCs = rootView.findViewById(id);
      if (couplesCs == null) {
        break missingId;
      }

      id = R.id.couples_tips_tv;
      viewName = "couplesTipsTv";
      TextView couplesTipsTv = rootView.findViewById(id);
      if (couplesTipsTv == null) {
        break missingId;
      }

      id = R.id.cs_action;
      viewName = "csAction";
      ConstraintLayout csAction = rootView.findViewById(id);
      if (csAction == null) {
        break missingId;
      }

      id = R.id.cs_action_left;
      viewName = "csActionLeft";
      LinearLayout csActionLeft = rootView.findViewById(id);
      if (csActionLeft == null) {
        break missingId;
      }

      id = R.id.cs_broadcasting;
      viewName = "csBroadcasting";
      ConstraintLayout csBroadcasting = rootView.findViewById(id);
      if (csBroadcasting == null) {
        break missingId;
      }

      id = R.id.cs_info;
      viewName = "csInfo";
      ConstraintLayout csInfo = rootView.findViewById(id);
      if (csInfo == null) {
        break missingId;
      }

      id = R.id.cs_latest_trend;
      viewName = "csLatestTrend";
      ConstraintLayout csLatestTrend = rootView.findViewById(id);
      if (csLatestTrend == null) {
        break missingId;
      }

      id = R.id.cs_title;
      viewName = "csTitle";
      ConstraintLayout csTitle = rootView.findViewById(id);
      if (csTitle == null) {
        break missingId;
      }

      id = R.id.cs_user_fishpond;
      viewName = "csUserFishpond";
      ConstraintLayout csUserFishpond = rootView.findViewById(id);
      if (csUserFishpond == null) {
        break missingId;
      }

      id = R.id.cs_user_group;
      viewName = "csUserGroup";
      ConstraintLayout csUserGroup = rootView.findViewById(id);
      if (csUserGroup == null) {
        break missingId;
      }

      id = R.id.cs_wealth_and_charm;
      viewName = "csWealthAndCharm";
      ConstraintLayout csWealthAndCharm = rootView.findViewById(id);
      if (csWealthAndCharm == null) {
        break missingId;
      }

      id = R.id.fl_label;
      viewName = "flLabel";
      FlowLayout flLabel = rootView.findViewById(id);
      if (flLabel == null) {
        break missingId;
      }

      id = R.id.iv_audio_play;
      viewName = "ivAudioPlay";
      ImageView ivAudioPlay = rootView.findViewById(id);
      if (ivAudioPlay == null) {
        break missingId;
      }

      // IconButtonTextView is the expected type here, so the view under R.id.iv_back must be that
      // class or a subclass of it; a plain ImageView would fail the cast.
      id = R.id.iv_back;
      viewName = "ivBack";
      IconButtonTextView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_btn_tip;
      viewName = "ivBtnTip";
      NetImageView ivBtnTip = rootView.findViewById(id);
      if (ivBtnTip == null) {
        break missingId;
      }

      id = R.id.iv_car;
      viewName = "ivCar";
      NetImageView ivCar = rootView.findViewById(id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.iv_car_tag;
      viewName = "ivCarTag";
      ImageView ivCarTag = rootView.findViewById(id);
      if (ivCarTag == null) {
        break missingId;
      }

      id = R.id.iv_chat_audio;
      viewName = "ivChatAudio";
      ImageView ivChatAudio = rootView.findViewById(id);
      if (ivChatAudio == null) {
        break missingId;
      }

      id = R.id.iv_chat_video;
      viewName = "ivChatVideo";
      ImageView ivChatVideo = rootView.findViewById(id);
      if (ivChatVideo == null) {
        break missingId;
      }

      id = R.id.iv_guard_avatar;
      viewName = "ivGuardAvatar";
      NetImageView ivGuardAvatar = rootView.findViewById(id);
      if (ivGuardAvatar == null) {
        break missingId;
      }

      id = R.id.iv_guard_dress;
      viewName = "ivGuardDress";
      NetImageView ivGuardDress = rootView.findViewById(id);
      if (ivGuardDress == null) {
        break missingId;
      }

      id = R.id.iv_like;
      viewName = "ivLike";
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_more;
      viewName = "ivMore";
      IconButtonTextView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_pickup_gift;
      viewName = "ivPickupGift";
      NetImageView ivPickupGift = rootView.findViewById(id);
      if (ivPickupGift == null) {
        break missingId;
      }

      id = R.id.iv_recent_achievement;
      viewName = "ivRecentAchievement";
      NetImageView ivRecentAchievement = rootView.findViewById(id);
      if (ivRecentAchievement == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      viewName = "ivReward";
      ImageView ivReward = rootView.findViewById(id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.iv_user_fishpond;
      viewName = "ivUserFishpond";
      ImageView ivUserFishpond = rootView.findViewById(id);
      if (ivUserFishpond == null) {
        break missingId;
      }

      id = R.id.left_avatar_iv;
      viewName = "leftAvatarIv";
      NetImageView leftAvatarIv = rootView.findViewById(id);
      if (leftAvatarIv == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      viewName = "llAudio";
      LinearLayout llAudio = rootView.findViewById(id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.ll_chat_or_pick_up;
      viewName = "llChatOrPickUp";
      LinearLayout llChatOrPickUp = rootView.findViewById(id);
      if (llChatOrPickUp == null) {
        break missingId;
      }

      // The LoadingView is required like every other view; a layout without R.id.load_view makes
      // bind throw even if the rest are present.
      id = R.id.load_view;
      viewName = "loadView";
      LoadingView loadView = rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }

      // Two separate Lottie views are required; having only one of R.id.lottie or R.id.love_iv
      // still fails the bind.
      id = R.id.lottie;
      viewName = "lottie";
      LottieAnimationView lottie = rootView.findViewById(id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.love_iv;
      viewName = "loveIv";
      LottieAnimationView loveIv = rootView.findViewById(id);
      if (loveIv == null) {
        break missingId;
      }

      id = R.id.right_avatar_iv;
      viewName = "rightAvatarIv";
      NetImageView rightAvatarIv = rootView.findViewById(id);
      if (rightAvatarIv == null) {
        break missingId;
      }

      id = R.id.rv_achievement;
      viewName = "rvAchievement";
      RecyclerView rvAchievement = rootView.findViewById(id);
      if (rvAchievement == null) {
        break missingId;
      }

      id = R.id.rv_gift_wall;
      viewName = "rvGiftWall";
      RecyclerView rvGiftWall = rootView.findViewById(id);
      if (rvGiftWall == null) {
        break missingId;
      }

      id = R.id.rv_latest_trend;
      viewName = "rvLatestTrend";
      RecyclerView rvLatestTrend = rootView.findViewById(id);
      if (rvLatestTrend == null) {
        break missingId;
      }

      id = R.id.rv_user_fishpond;
      viewName = "rvUserFishpond";
      RecyclerView rvUserFishpond = rootView.findViewById(id);
      if (rvUserFishpond == null) {
        break missingId;
      }

      id = R.id.rv_user_group;
      viewName = "rvUserGroup";
      RecyclerView rvUserGroup = rootView.findViewById(id);
      if (rvUserGroup == null) {
        break missingId;
      }

      id = R.id.rv_user_info;
      viewName = "rvUserInfo";
      RecyclerView rvUserInfo = rootView.findViewById(id);
      if (rvUserInfo == null) {
        break missingId;
      }

      id = R.id.rv_verify_info;
      viewName = "rvVerifyInfo";
      RecyclerView rvVerifyInfo = rootView.findViewById(id);
      if (rvVerifyInfo == null) {
        break missingId;
      }

      // The scroll container is checked after views that come earlier in this sequence, so if the
      // scroll view is missing, any absent view checked earlier is reported first.
      id = R.id.scroll_view;
      viewName = "scrollView";
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.signature_iv;
      viewName = "signatureIv";
      ImageView signatureIv = rootView.findViewById(id);
      if (signatureIv == null) {
        break missingId;
      }

      // Each Space is mandatory even though it draws nothing; removing one from the layout makes
      // every bind fail, at this point in the sequence.
      id = R.id.space_guide1;
      viewName = "spaceGuide1";
      Space spaceGuide1 = rootView.findViewById(id);
      if (spaceGuide1 == null) {
        break missingId;
      }

      id = R.id.space_guide2;
      viewName = "spaceGuide2";
      Space spaceGuide2 = rootView.findViewById(id);
      if (spaceGuide2 == null) {
        break missingId;
      }

      id = R.id.tv_achievement;
      viewName = "tvAchievement";
      TextView tvAchievement = rootView.findViewById(id);
      if (tvAchievement == null) {
        break missingId;
      }

      id = R.id.tv_audio_duration;
      viewName = "tvAudioDuration";
      TextView tvAudioDuration = rootView.findViewById(id);
      if (tvAudioDuration == null) {
        break missingId;
      }

      id = R.id.tv_broadcasting;
      viewName = "tvBroadcasting";
      TextView tvBroadcasting = rootView.findViewById(id);
      if (tvBroadcasting == null) {
        break missingId;
      }

      // Uses the camel-case id R.id.tvCharmLevel; renaming that id in the layout to the snake_case
      // style used elsewhere means updating this lookup too.
      id = R.id.tvCharmLevel;
      viewName = "tvCharmLevel";
      TextView tvCharmLevel = rootView.findViewById(id);
      if (tvCharmLevel == null) {
        break missingId;
      }

      id = R.id.tv_chat_or_pick_up;
      viewName = "tvChatOrPickUp";
      TextView tvChatOrPickUp = rootView.findViewById(id);
      if (tvChatOrPickUp == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      viewName = "tvEdit";
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_gift_wall;
      viewName = "tvGiftWall";
      TextView tvGiftWall = rootView.findViewById(id);
      if (tvGiftWall == null) {
        break missingId;
      }

      id = R.id.tv_gift_wall_count;
      viewName = "tvGiftWallCount";
      TextView tvGiftWallCount = rootView.findViewById(id);
      if (tvGiftWallCount == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      viewName = "tvIndicator";
      TextView tvIndicator = rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.tv_label;
      viewName = "tvLabel";
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_latest_trend;
      viewName = "tvLatestTrend";
      TextView tvLatestTrend = rootView.findViewById(id);
      if (tvLatestTrend == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      viewName = "tvNick";
      TextView tvNick = rootView.findViewById(id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_official;
      viewName = "tvOfficial";
      TextView tvOfficial = rootView.findViewById(id);
      if (tvOfficial == null) {
        break missingId;
      }

      id = R.id.tv_online_status;
      viewName = "tvOnlineStatus";
      TextView tvOnlineStatus = rootView.findViewById(id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tv_post;
      viewName = "tvPost";
      TextView tvPost = rootView.findViewById(id);
      if (tvPost == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      viewName = "tvSignature";
      TextView tvSignature = rootView.findViewById(id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_signature_title;
      viewName = "tvSignatureTitle";
      TextView tvSignatureTitle = rootView.findViewById(id);
      if (tvSignatureTitle == null) {
        break missingId;
      }

      id = R.id.tv_trend_tip;
      viewName = "tvTrendTip";
      TextView tvTrendTip = rootView.findViewById(id);
      if (tvTrendTip == null) {
        break missingId;
      }

      id = R.id.tv_user_fishpond;
      viewName = "tvUserFishpond";
      TextView tvUserFishpond = rootView.findViewById(id);
      if (tvUserFishpond == null) {
        break missingId;
      }

      id = R.id.tv_user_fishpond_hint;
      viewName = "tvUserFishpondHint";
      TextView tvUserFishpondHint = rootView.findViewById(id);
      if (tvUserFishpondHint == null) {
        break missingId;
      }

      id = R.id.tv_user_group;
      viewName = "tvUserGroup";
      TextView tvUserGroup = rootView.findViewById(id);
      if (tvUserGroup == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      viewName = "tvUserInfo";
      TextView tvUserInfo = rootView.findViewById(id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_verify_info;
      viewName = "tvVerifyInfo";
      TextView tvVerifyInfo = rootView.findViewById(id);
      if (tvVerifyInfo == null) {
        break missingId;
      }

      // Also camel-case, R.id.tvWealthLevel, so it follows the same rule as tvCharmLevel above.
      id = R.id.tvWealthLevel;
      viewName = "tvWealthLevel";
      TextView tvWealthLevel = rootView.findViewById(id);
      if (tvWealthLevel == null) {
        break missingId;
      }

      // The last lookup. Only when this one succeeds does control reach the constructor call
      // below.
      id = R.id.vip_iv;
      viewName = "vipIv";
      NetImageView vipIv = rootView.findViewById(id);
      if (vipIv == null) {
        break missingId;
      }

      // Arguments are positional and must match the constructor's parameter order exactly; the
      // cast of rootView to ConstraintLayout happens here, after all lookups.
      return new FragmentUserProfileBinding((ConstraintLayout) rootView, banner, bgIv, couplesCs,
          couplesTipsTv, csAction, csActionLeft, csBroadcasting, csInfo, csLatestTrend, csTitle,
          csUserFishpond, csUserGroup, csWealthAndCharm, flLabel, ivAudioPlay, ivBack, ivBtnTip,
          ivCar, ivCarTag, ivChatAudio, ivChatVideo, ivGuardAvatar, ivGuardDress, ivLike, ivMore,
          ivPickupGift, ivRecentAchievement, ivReward, ivUserFishpond, leftAvatarIv, llAudio,
          llChatOrPickUp, loadView, lottie, loveIv, rightAvatarIv, rvAchievement, rvGiftWall,
          rvLatestTrend, rvUserFishpond, rvUserGroup, rvUserInfo, rvVerifyInfo, scrollView,
          signatureIv, spaceGuide1, spaceGuide2, tvAchievement, tvAudioDuration, tvBroadcasting,
          tvCharmLevel, tvChatOrPickUp, tvEdit, tvGiftWall, tvGiftWallCount, tvIndicator, tvLabel,
          tvLatestTrend, tvNick, tvOfficial, tvOnlineStatus, tvPost, tvSignature, tvSignatureTitle,
          tvTrendTip, tvUserFishpond, tvUserFishpondHint, tvUserGroup, tvUserInfo, tvVerifyInfo,
          tvWealthLevel, vipIv);
    }
    // Reached only by a break from the labeled block. concat attaches the field name of the first
    // missing view, for example "Missing required view with ID: vipIv" when only R.id.vip_iv is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(viewName));
  }
}
