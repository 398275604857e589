/*
 * Binds the thirty-one children of the layout_fragment_make_friends_game_version layout to final
 * fields, with the root itself held as a PullRefreshLayout. The children include lists, an app
 * bar, an indicator and pager, image, Lottie and SVGA views, a flipper and text views. Either
 * inflate overload builds the tree unattached, optionally adds it to the parent and calls bind.
 * bind resolves each child by ID in a fixed order inside a labeled block and throws on the first
 * one missing, so a binding from bind has all thirty-two fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MakeFriendsGameVersionBinding {

  /**
   * The root passed to bind, cast to PullRefreshLayout. This field, not the rootView field, is
   * what getRoot returns.
   */
  public final PullRefreshLayout root;

  public final RecyclerView actionRecycleView;

  public final AppBarLayout appBar;

  /**
   * A ConstraintLayout Barrier is a helper view with its own ID, so it is found and required like
   * any other child.
   */
  public final Barrier barrier;

  public final AppCompatTextView couplesMatchMoreTv;

  public final RecyclerView couplesMatchRecycleView;

  public final TextView couplesMatchTitleTv;

  public final FrameLayout entranceFl;

  public final NetImageView entranceImg;

  public final SVGAImageView entranceSvga;

  public final MagicIndicator indicator;

  public final ImageView ivPickUpSwitch;

  public final ImageView ivPickUpSwitchGuide;

  public final LoadingView loadView;

  public final NetImageView matchAvatar;

  public final ConstraintLayout matchAvatarCs;

  public final NetImageView matchAvatarNext;

  public final ConstraintLayout matchEntranceCs;

  public final LottieAnimationView matchLottieView;

  public final ImageView newbieRewardsBgIv;

  public final RecyclerView newbieRewardsRecycleView;

  public final NetImageView newbieRewardsTitleIv;

  /**
   * Looked up separately by R.id.refreshLayout. View.findViewById also matches the view it is
   * called on, so if the root carries that ID, this field and root refer to the same object.
   */
  public final PullRefreshLayout refreshLayout;

  /**
   * Despite its name, this is the descendant with ID R.id.rootView, typed CoordinatorLayout, and
   * not the layout's root.
   */
  public final CoordinatorLayout rootView;

  public final ImageView searchUserImg;

  public final ConstraintLayout titleBar;

  public final ConstraintLayout topActionCs;

  public final ConstraintLayout topContentCs;

  public final TextView tvHowToOnPublicScreen;

  public final TextView videoCardTipTv;

  public final ViewFlipper viewFlipper;

  public final ViewPager viewPager;

  /**
   * Stores all thirty-two views as given, with no null checks; only bind guarantees each one was
   * found.
   */
  public MakeFriendsGameVersionBinding(PullRefreshLayout root, RecyclerView actionRecycleView,
      AppBarLayout appBar, Barrier barrier, AppCompatTextView couplesMatchMoreTv,
      RecyclerView couplesMatchRecycleView, TextView couplesMatchTitleTv, FrameLayout entranceFl,
      NetImageView entranceImg, SVGAImageView entranceSvga, MagicIndicator indicator,
      ImageView ivPickUpSwitch, ImageView ivPickUpSwitchGuide, LoadingView loadView,
      NetImageView matchAvatar, ConstraintLayout matchAvatarCs, NetImageView matchAvatarNext,
      ConstraintLayout matchEntranceCs, LottieAnimationView matchLottieView,
      ImageView newbieRewardsBgIv, RecyclerView newbieRewardsRecycleView,
      NetImageView newbieRewardsTitleIv, PullRefreshLayout refreshLayout,
      CoordinatorLayout rootView, ImageView searchUserImg, ConstraintLayout titleBar,
      ConstraintLayout topActionCs, ConstraintLayout topContentCs, TextView tvHowToOnPublicScreen,
      TextView videoCardTipTv, ViewFlipper viewFlipper, ViewPager viewPager) {
    this.root = root;
    this.actionRecycleView = actionRecycleView;
    this.appBar = appBar;
    this.barrier = barrier;
    this.couplesMatchMoreTv = couplesMatchMoreTv;
    this.couplesMatchRecycleView = couplesMatchRecycleView;
    this.couplesMatchTitleTv = couplesMatchTitleTv;
    this.entranceFl = entranceFl;
    this.entranceImg = entranceImg;
    this.entranceSvga = entranceSvga;
    this.indicator = indicator;
    this.ivPickUpSwitch = ivPickUpSwitch;
    this.ivPickUpSwitchGuide = ivPickUpSwitchGuide;
    this.loadView = loadView;
    this.matchAvatar = matchAvatar;
    this.matchAvatarCs = matchAvatarCs;
    this.matchAvatarNext = matchAvatarNext;
    this.matchEntranceCs = matchEntranceCs;
    this.matchLottieView = matchLottieView;
    this.newbieRewardsBgIv = newbieRewardsBgIv;
    this.newbieRewardsRecycleView = newbieRewardsRecycleView;
    this.newbieRewardsTitleIv = newbieRewardsTitleIv;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
    this.searchUserImg = searchUserImg;
    this.titleBar = titleBar;
    this.topActionCs = topActionCs;
    this.topContentCs = topContentCs;
    this.tvHowToOnPublicScreen = tvHowToOnPublicScreen;
    this.videoCardTipTv = videoCardTipTv;
    this.viewFlipper = viewFlipper;
    this.viewPager = viewPager;
  }

  /**
   * Callers that need the top of the tree must use this, because the rootView field points at an
   * inner CoordinatorLayout.
   */
  public PullRefreshLayout getRoot() {
    return root;
  }

  public static MakeFriendsGameVersionBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  public static MakeFriendsGameVersionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached so that the call returns the new root;
    // LayoutInflater.inflate returns the parent instead when it attaches. The parent argument
    // still guides the layout params.
    View root = inflater.inflate(R.layout.layout_fragment_make_friends_game_version, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent. The attach happens before bind, so a
      // missing child throws with the root already added.
      parent.addView(root);
    }
    return bind(root);
  }

  public static MakeFriendsGameVersionBinding bind(View rootView) {
    int id;
    // Name of the first required view that is missing, used in the exception message
    String missingId;
    // Every check sets id and missingId before the lookup, so breaking out leaves the name of the
    // first missing view in this order. For example, if both barrier and viewPager are absent, the
    // message names "barrier".
    missingId: {
      id = R.id.action_recycleView;
      missingId = "actionRecycleView";
      // findViewById searches the whole tree under the root, so each child may be nested at any
      // depth, not only directly under the root.
      RecyclerView actionRecycleView = rootView.findViewById(id);
      if (actionRecycleView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      missingId = "appBar";
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.barrier;
      missingId = "barrier";
      // A missing barrier throws the same NullPointerException as a missing visible view, since
      // every field here is required.
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.couples_match_more_tv;
      missingId = "couplesMatchMoreTv";
      // Typed AppCompatTextView, while couplesMatchTitleTv is a plain TextView. A view of the
      // wrong class under either ID throws ClassCastException at the assignment rather than
      // reaching the break.
      AppCompatTextView couplesMatchMoreTv = rootView.findViewById(id);
      if (couplesMatchMoreTv == null) {
        break missingId;
      }

      id = R.id.couples_match_recycleView;
      missingId = "couplesMatchRecycleView";
      RecyclerView couplesMatchRecycleView = rootView.findViewById(id);
      if (couplesMatchRecycleView == null) {
        break missingId;
      }

      id = R.id.couples_match_title_tv;
      missingId = "couplesMatchTitleTv";
      TextView couplesMatchTitleTv = rootView.findViewById(id);
      if (couplesMatchTitleTv == null) {
        break missingId;
      }

      id = R.id.entrance_fl;
      missingId = "entranceFl";
      FrameLayout entranceFl = rootView.findViewById(id);
      if (entranceFl == null) {
        break missingId;
      }

      id = R.id.entrance_img;
      missingId = "entranceImg";
      NetImageView entranceImg = rootView.findViewById(id);
      if (entranceImg == null) {
        break missingId;
      }

      id = R.id.entrance_svga;
      missingId = "entranceSvga";
      // The assignment to SVGAImageView casts the found view. Only the null case breaks out, so
      // the exception message always names a missing view, never one of the wrong type.
      SVGAImageView entranceSvga = rootView.findViewById(id);
      if (entranceSvga == null) {
        break missingId;
      }

      id = R.id.indicator;
      missingId = "indicator";
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // IDs in this layout mix camelCase, such as R.id.ivPickUpSwitch, with snake_case, such as
      // R.id.match_avatar. Each must match the layout exactly, or the lookup returns null and
      // breaks out.
      id = R.id.ivPickUpSwitch;
      missingId = "ivPickUpSwitch";
      ImageView ivPickUpSwitch = rootView.findViewById(id);
      if (ivPickUpSwitch == null) {
        break missingId;
      }

      id = R.id.ivPickUpSwitchGuide;
      missingId = "ivPickUpSwitchGuide";
      ImageView ivPickUpSwitchGuide = rootView.findViewById(id);
      if (ivPickUpSwitchGuide == null) {
        break missingId;
      }

      id = R.id.load_view;
      missingId = "loadView";
      // The lookup is scoped to this root's subtree, so the shared ID load_view cannot match a
      // view from another inflated layout.
      LoadingView loadView = rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.match_avatar;
      missingId = "matchAvatar";
      NetImageView matchAvatar = rootView.findViewById(id);
      if (matchAvatar == null) {
        break missingId;
      }

      id = R.id.match_avatar_cs;
      missingId = "matchAvatarCs";
      ConstraintLayout matchAvatarCs = rootView.findViewById(id);
      if (matchAvatarCs == null) {
        break missingId;
      }

      id = R.id.match_avatar_next;
      missingId = "matchAvatarNext";
      NetImageView matchAvatarNext = rootView.findViewById(id);
      if (matchAvatarNext == null) {
        break missingId;
      }

      id = R.id.match_entrance_cs;
      missingId = "matchEntranceCs";
      ConstraintLayout matchEntranceCs = rootView.findViewById(id);
      if (matchEntranceCs == null) {
        break missingId;
      }

      id = R.id.match_lottie_view;
      missingId = "matchLottieView";
      LottieAnimationView matchLottieView = rootView.findViewById(id);
      if (matchLottieView == null) {
        break missingId;
      }

      id = R.id.newbie_rewards_bg_iv;
      missingId = "newbieRewardsBgIv";
      ImageView newbieRewardsBgIv = rootView.findViewById(id);
      if (newbieRewardsBgIv == null) {
        break missingId;
      }

      id = R.id.newbie_rewards_recycleView;
      missingId = "newbieRewardsRecycleView";
      RecyclerView newbieRewardsRecycleView = rootView.findViewById(id);
      if (newbieRewardsRecycleView == null) {
        break missingId;
      }

      id = R.id.newbie_rewards_title_iv;
      missingId = "newbieRewardsTitleIv";
      NetImageView newbieRewardsTitleIv = rootView.findViewById(id);
      if (newbieRewardsTitleIv == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      missingId = "refreshLayout";
      PullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rootView;
      missingId = "rootView";
      // Named rootView_ because the parameter rootView already holds the tree's top. This value
      // becomes the rootView field, while the parameter becomes root.
      CoordinatorLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.search_user_img;
      missingId = "searchUserImg";
      ImageView searchUserImg = rootView.findViewById(id);
      if (searchUserImg == null) {
        break missingId;
      }

      id = R.id.title_bar;
      missingId = "titleBar";
      ConstraintLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_action_cs;
      missingId = "topActionCs";
      ConstraintLayout topActionCs = rootView.findViewById(id);
      if (topActionCs == null) {
        break missingId;
      }

      id = R.id.top_content_cs;
      missingId = "topContentCs";
      ConstraintLayout topContentCs = rootView.findViewById(id);
      if (topContentCs == null) {
        break missingId;
      }

      id = R.id.tv_how_to_on_public_screen;
      missingId = "tvHowToOnPublicScreen";
      TextView tvHowToOnPublicScreen = rootView.findViewById(id);
      if (tvHowToOnPublicScreen == null) {
        break missingId;
      }

      id = R.id.video_card_tip_tv;
      missingId = "videoCardTipTv";
      TextView videoCardTipTv = rootView.findViewById(id);
      if (videoCardTipTv == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      missingId = "viewFlipper";
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.viewPager;
      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Several share a type,
      // such as the three RecyclerViews and the ConstraintLayouts, so a swap would still compile
      // but put views in the wrong fields. The root cast throws unless the layout's top is a
      // PullRefreshLayout.
      return new MakeFriendsGameVersionBinding((PullRefreshLayout) rootView, actionRecycleView,
          appBar, barrier, couplesMatchMoreTv, couplesMatchRecycleView, couplesMatchTitleTv,
          entranceFl, entranceImg, entranceSvga, indicator, ivPickUpSwitch, ivPickUpSwitchGuide,
          loadView, matchAvatar, matchAvatarCs, matchAvatarNext, matchEntranceCs, matchLottieView,
          newbieRewardsBgIv, newbieRewardsRecycleView, newbieRewardsTitleIv, refreshLayout,
          rootView_, searchUserImg, titleBar, topActionCs, topContentCs, tvHowToOnPublicScreen,
          videoCardTipTv, viewFlipper, viewPager);
    }
    // The message appends the view's name, not the numeric ID held in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
