/*
 * Binds the views of the activity_edit_user_info layout into one object of final fields, so
 * callers reach each child view without repeated lookups. Callers get an instance through inflate,
 * which inflates the layout and then delegates to bind, or by calling bind directly on a root that
 * is already inflated. bind looks up every required child id in a fixed order. It wraps each
 * included sub-layout in its own binding object and passes all results to the constructor. If any
 * lookup fails, no instance is built and a NullPointerException names the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.titlebar.TitleBarBinding;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.FlowLayout;

/**
 * Instances are fixed holders: every field is final and assigned once in the constructor, so a
 * binding stays tied to the single view tree it was built from, and binding another tree needs a
 * new instance.
 */
public final class ActivityEditUserInfoBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to ConstraintLayout before storing it
   * here, and getRoot returns this same instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Every view field from here on is filled by a findViewById lookup under rootView made in bind,
   * so none is null when the instance comes from bind.
   */
  @NonNull
  public final ConstraintLayout baseInfoCs;

  @NonNull
  public final ConstraintLayout completeCs;

  @NonNull
  public final NetImageView completeIv;

  @NonNull
  public final TextView completeProgressTv;

  @NonNull
  public final ProgressBar completeProgressbar;

  @NonNull
  public final TextView completeTipsTv;

  @NonNull
  public final ConstraintLayout csLabels;

  @NonNull
  public final ConstraintLayout csProfileMediaViewGroup;

  @NonNull
  public final ConstraintLayout csSignature;

  @NonNull
  public final FlowLayout flLabels;

  /**
   * Built by TitleBarBinding.bind over the view with id include_title_bar. The constructor stores
   * the same object in includeTitleBar, so both fields always refer to one instance.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  /** The title bar under its include id's name. */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final NetImageView ivAvatar;

  @NonNull
  public final ImageView ivEditAvatar;

  @NonNull
  public final NetImageView ivRewardAvatar;

  @NonNull
  public final NetImageView ivRewardBaseInfo;

  @NonNull
  public final NetImageView ivRewardLabel;

  @NonNull
  public final NetImageView ivRewardMedias;

  @NonNull
  public final NetImageView ivRewardMoreInfo;

  @NonNull
  public final NetImageView ivRewardVoiceSignature;

  @NonNull
  public final ImageView ivSignatureNext;

  @NonNull
  public final ImageView ivVoiceSignaturePlay;

  /**
   * This field and the fourteen IncludeLayoutItemEditBinding fields after it each wrap a separate
   * included row built from its own include root, so they are distinct objects even though they
   * share a type.
   */
  @NonNull
  public final IncludeLayoutItemEditBinding layoutAcceptingAppointments;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutCarsState;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutCharmingParts;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutCookingLevel;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutEdu;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutEmotionalState;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutHeight;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutHomeTown;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutHouseState;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutIncome;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutLocation;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutNick;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutSelectBirth;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutSex;

  @NonNull
  public final IncludeLayoutItemEditBinding layoutWeight;

  @NonNull
  public final LinearLayout llVoiceSignature;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ConstraintLayout moreInfoCs;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvLabelNext;

  @NonNull
  public final TextView tvLabelTitle;

  @NonNull
  public final TextView tvMedias;

  @NonNull
  public final TextView tvMoreInfo;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvSignatureTitle;

  @NonNull
  public final TextView tvUserBaseInfoTitle;

  @NonNull
  public final TextView tvVoiceSignature;

  @NonNull
  public final TextView tvVoiceSignatureDuration;

  @NonNull
  public final TextView tvVoiceSignatureTitle;

  public ActivityEditUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseInfoCs, @NonNull ConstraintLayout completeCs,
      @NonNull NetImageView completeIv, @NonNull TextView completeProgressTv,
      @NonNull ProgressBar completeProgressbar, @NonNull TextView completeTipsTv,
      @NonNull ConstraintLayout csLabels, @NonNull ConstraintLayout csProfileMediaViewGroup,
      @NonNull ConstraintLayout csSignature, @NonNull FlowLayout flLabels,
      @NonNull TitleBarBinding titleBar, @NonNull NetImageView ivAvatar,
      @NonNull ImageView ivEditAvatar, @NonNull NetImageView ivRewardAvatar,
      @NonNull NetImageView ivRewardBaseInfo, @NonNull NetImageView ivRewardLabel,
      @NonNull NetImageView ivRewardMedias, @NonNull NetImageView ivRewardMoreInfo,
      @NonNull NetImageView ivRewardVoiceSignature, @NonNull ImageView ivSignatureNext,
      @NonNull ImageView ivVoiceSignaturePlay,
      @NonNull IncludeLayoutItemEditBinding layoutAcceptingAppointments,
      @NonNull IncludeLayoutItemEditBinding layoutCarsState,
      @NonNull IncludeLayoutItemEditBinding layoutCharmingParts,
      @NonNull IncludeLayoutItemEditBinding layoutCookingLevel,
      @NonNull IncludeLayoutItemEditBinding layoutEdu,
      @NonNull IncludeLayoutItemEditBinding layoutEmotionalState,
      @NonNull IncludeLayoutItemEditBinding layoutHeight,
      @NonNull IncludeLayoutItemEditBinding layoutHomeTown,
      @NonNull IncludeLayoutItemEditBinding layoutHouseState,
      @NonNull IncludeLayoutItemEditBinding layoutIncome,
      @NonNull IncludeLayoutItemEditBinding layoutLocation,
      @NonNull IncludeLayoutItemEditBinding layoutNick,
      @NonNull IncludeLayoutItemEditBinding layoutSelectBirth,
      @NonNull IncludeLayoutItemEditBinding layoutSex,
      @NonNull IncludeLayoutItemEditBinding layoutWeight,
      @NonNull LinearLayout llVoiceSignature, @NonNull LoadingView loadingView,
      @NonNull ConstraintLayout moreInfoCs, @NonNull RecyclerView recyclerview,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvAvatar,
      @NonNull TextView tvLabelNext, @NonNull TextView tvLabelTitle, @NonNull TextView tvMedias,
      @NonNull TextView tvMoreInfo, @NonNull TextView tvSignature,
      @NonNull TextView tvSignatureTitle, @NonNull TextView tvUserBaseInfoTitle,
      @NonNull TextView tvVoiceSignature, @NonNull TextView tvVoiceSignatureDuration,
      @NonNull TextView tvVoiceSignatureTitle) {
    // Parameter order matches field order, and bind's constructor call must follow it exactly:
    // many adjacent parameters share a type, so a swap would still compile but bind views to the
    // wrong fields.
    this.rootView = rootView;
    this.baseInfoCs = baseInfoCs;
    this.completeCs = completeCs;
    this.completeIv = completeIv;
    this.completeProgressTv = completeProgressTv;
    this.completeProgressbar = completeProgressbar;
    this.completeTipsTv = completeTipsTv;
    this.csLabels = csLabels;
    this.csProfileMediaViewGroup = csProfileMediaViewGroup;
    this.csSignature = csSignature;
    this.flLabels = flLabels;
    this.titleBar = titleBar;
    // Same reference as titleBar; no second lookup or bind call is made for this field.
    this.includeTitleBar = titleBar;
    this.ivAvatar = ivAvatar;
    this.ivEditAvatar = ivEditAvatar;
    this.ivRewardAvatar = ivRewardAvatar;
    this.ivRewardBaseInfo = ivRewardBaseInfo;
    this.ivRewardLabel = ivRewardLabel;
    this.ivRewardMedias = ivRewardMedias;
    this.ivRewardMoreInfo = ivRewardMoreInfo;
    this.ivRewardVoiceSignature = ivRewardVoiceSignature;
    this.ivSignatureNext = ivSignatureNext;
    this.ivVoiceSignaturePlay = ivVoiceSignaturePlay;
    this.layoutAcceptingAppointments = layoutAcceptingAppointments;
    this.layoutCarsState = layoutCarsState;
    this.layoutCharmingParts = layoutCharmingParts;
    this.layoutCookingLevel = layoutCookingLevel;
    this.layoutEdu = layoutEdu;
    this.layoutEmotionalState = layoutEmotionalState;
    this.layoutHeight = layoutHeight;
    this.layoutHomeTown = layoutHomeTown;
    this.layoutHouseState = layoutHouseState;
    this.layoutIncome = layoutIncome;
    this.layoutLocation = layoutLocation;
    this.layoutNick = layoutNick;
    this.layoutSelectBirth = layoutSelectBirth;
    this.layoutSex = layoutSex;
    this.layoutWeight = layoutWeight;
    this.llVoiceSignature = llVoiceSignature;
    this.loadingView = loadingView;
    this.moreInfoCs = moreInfoCs;
    this.recyclerview = recyclerview;
    this.scrollView = scrollView;
    this.tvAvatar = tvAvatar;
    this.tvLabelNext = tvLabelNext;
    this.tvLabelTitle = tvLabelTitle;
    this.tvMedias = tvMedias;
    this.tvMoreInfo = tvMoreInfo;
    this.tvSignature = tvSignature;
    this.tvSignatureTitle = tvSignatureTitle;
    this.tvUserBaseInfoTitle = tvUserBaseInfoTitle;
    this.tvVoiceSignature = tvVoiceSignature;
    this.tvVoiceSignatureDuration = tvVoiceSignatureDuration;
    this.tvVoiceSignatureTitle = tvVoiceSignatureTitle;
  }

  /**
   * Returns the view that was passed to bind, after its cast. This is the view to install in a
   * window or parent when inflate was called without attaching.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attachment. The inflated root
   * therefore gets no layout params from a parent, and the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Because attachToParent is false here, the null parent is never dereferenced by the
    // three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, even when attachToParent is true. A
    // non-null parent still lets the inflater build layout params for the root. Attaching by hand
    // below means bind receives the inflated root rather than the parent that LayoutInflater would
    // return when attaching.
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, since addView is called
    // on it directly; when attachToParent is false, parent may be null.
    if (attachToParent) {
      // Attaching happens before bind, so if a lookup in bind fails, the exception is thrown after
      // the root is already inside the parent.
      parent.addView(root);
    }
    // Returns whatever bind builds, and passes on its NullPointerException when a required id is
    // absent from the inflated layout.
    return bind(root);
  }

  /**
   * Works on any root already inflated from this layout, not only one from inflate. findViewById
   * searches rootView and all its descendants, so ids nested deep inside child groups are found.
   * The root itself must be a ConstraintLayout, and the final cast checks this only after every
   * lookup has succeeded.
   */
  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // missingId is written before each lookup, so at any break it holds the name of the view that
    // just came back null. The block is left normally only through its return, so reaching the
    // throw always means a lookup failed.
    missingId: {
      // The name recorded is the field name, not the resource id: a missing base_info_cs is
      // reported as baseInfoCs.
      missingId = "baseInfoCs";
      // findViewById is generic, so the cast to the local's type happens at this assignment. An id
      // that exists but belongs to another view class throws ClassCastException here instead of
      // being reported as missing; the same holds for every typed lookup below.
      ConstraintLayout baseInfoCs = rootView.findViewById(R.id.base_info_cs);
      if (baseInfoCs == null) {
        break missingId;
      }

      missingId = "completeCs";
      ConstraintLayout completeCs = rootView.findViewById(R.id.complete_cs);
      if (completeCs == null) {
        break missingId;
      }

      missingId = "completeIv";
      NetImageView completeIv = rootView.findViewById(R.id.complete_iv);
      if (completeIv == null) {
        break missingId;
      }

      missingId = "completeProgressTv";
      TextView completeProgressTv = rootView.findViewById(R.id.complete_progress_tv);
      if (completeProgressTv == null) {
        break missingId;
      }

      missingId = "completeProgressbar";
      ProgressBar completeProgressbar = rootView.findViewById(R.id.complete_progressbar);
      if (completeProgressbar == null) {
        break missingId;
      }

      missingId = "completeTipsTv";
      TextView completeTipsTv = rootView.findViewById(R.id.complete_tips_tv);
      if (completeTipsTv == null) {
        break missingId;
      }

      missingId = "csLabels";
      ConstraintLayout csLabels = rootView.findViewById(R.id.cs_labels);
      if (csLabels == null) {
        break missingId;
      }

      missingId = "csProfileMediaViewGroup";
      // This resource id is camel case and equals the field name, unlike the snake-case ids around
      // it, so renaming it in the layout means changing this lookup too.
      ConstraintLayout csProfileMediaViewGroup = rootView.findViewById(R.id.csProfileMediaViewGroup);
      if (csProfileMediaViewGroup == null) {
        break missingId;
      }

      missingId = "csSignature";
      ConstraintLayout csSignature = rootView.findViewById(R.id.cs_signature);
      if (csSignature == null) {
        break missingId;
      }

      missingId = "flLabels";
      FlowLayout flLabels = rootView.findViewById(R.id.fl_labels);
      if (flLabels == null) {
        break missingId;
      }

      // Recorded under the include id's name, so an error reads includeTitleBar even though the
      // result is also stored in the titleBar field.
      missingId = "includeTitleBar";
      // Found as a plain View because it is an include root; its own children are bound by
      // TitleBarBinding in the next step.
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Runs only after the null check, so TitleBarBinding.bind never receives null from this
      // lookup.
      TitleBarBinding titleBar = TitleBarBinding.bind(includeTitleBar);

      missingId = "ivAvatar";
      NetImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "ivEditAvatar";
      ImageView ivEditAvatar = rootView.findViewById(R.id.iv_edit_avatar);
      if (ivEditAvatar == null) {
        break missingId;
      }

      missingId = "ivRewardAvatar";
      NetImageView ivRewardAvatar = rootView.findViewById(R.id.iv_reward_avatar);
      if (ivRewardAvatar == null) {
        break missingId;
      }

      missingId = "ivRewardBaseInfo";
      NetImageView ivRewardBaseInfo = rootView.findViewById(R.id.iv_reward_base_info);
      if (ivRewardBaseInfo == null) {
        break missingId;
      }

      missingId = "ivRewardLabel";
      NetImageView ivRewardLabel = rootView.findViewById(R.id.iv_reward_label);
      if (ivRewardLabel == null) {
        break missingId;
      }

      missingId = "ivRewardMedias";
      NetImageView ivRewardMedias = rootView.findViewById(R.id.iv_reward_medias);
      if (ivRewardMedias == null) {
        break missingId;
      }

      missingId = "ivRewardMoreInfo";
      NetImageView ivRewardMoreInfo = rootView.findViewById(R.id.iv_reward_more_info);
      if (ivRewardMoreInfo == null) {
        break missingId;
      }

      missingId = "ivRewardVoiceSignature";
      NetImageView ivRewardVoiceSignature = rootView.findViewById(R.id.iv_reward_voice_signature);
      if (ivRewardVoiceSignature == null) {
        break missingId;
      }

      missingId = "ivSignatureNext";
      ImageView ivSignatureNext = rootView.findViewById(R.id.iv_signature_next);
      if (ivSignatureNext == null) {
        break missingId;
      }

      missingId = "ivVoiceSignaturePlay";
      ImageView ivVoiceSignaturePlay = rootView.findViewById(R.id.iv_voice_signature_play);
      if (ivVoiceSignaturePlay == null) {
        break missingId;
      }

      // Every include row follows the same pattern: find the include root as a View, break if it
      // is absent, then wrap it with IncludeLayoutItemEditBinding.bind. The constructor receives
      // the wrapper, not the raw View.
      missingId = "layoutAcceptingAppointments";
      View layoutAcceptingAppointments = rootView.findViewById(R.id.layout_accepting_appointments);
      if (layoutAcceptingAppointments == null) {
        break missingId;
      }
      // The wrapper is kept under a binding_ local, and that local, not the View found above it,
      // is what the final constructor call must pass for this row.
      IncludeLayoutItemEditBinding binding_layoutAcceptingAppointments = IncludeLayoutItemEditBinding.bind(layoutAcceptingAppointments);

      missingId = "layoutCarsState";
      View layoutCarsState = rootView.findViewById(R.id.layout_cars_state);
      if (layoutCarsState == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutCarsState = IncludeLayoutItemEditBinding.bind(layoutCarsState);

      missingId = "layoutCharmingParts";
      View layoutCharmingParts = rootView.findViewById(R.id.layout_charming_parts);
      if (layoutCharmingParts == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutCharmingParts = IncludeLayoutItemEditBinding.bind(layoutCharmingParts);

      missingId = "layoutCookingLevel";
      View layoutCookingLevel = rootView.findViewById(R.id.layout_cooking_level);
      if (layoutCookingLevel == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutCookingLevel = IncludeLayoutItemEditBinding.bind(layoutCookingLevel);

      missingId = "layoutEdu";
      View layoutEdu = rootView.findViewById(R.id.layout_edu);
      if (layoutEdu == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutEdu = IncludeLayoutItemEditBinding.bind(layoutEdu);

      missingId = "layoutEmotionalState";
      View layoutEmotionalState = rootView.findViewById(R.id.layout_emotional_state);
      if (layoutEmotionalState == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutEmotionalState = IncludeLayoutItemEditBinding.bind(layoutEmotionalState);

      missingId = "layoutHeight";
      View layoutHeight = rootView.findViewById(R.id.layout_height);
      if (layoutHeight == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutHeight = IncludeLayoutItemEditBinding.bind(layoutHeight);

      missingId = "layoutHomeTown";
      View layoutHomeTown = rootView.findViewById(R.id.layout_home_town);
      if (layoutHomeTown == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutHomeTown = IncludeLayoutItemEditBinding.bind(layoutHomeTown);

      missingId = "layoutHouseState";
      View layoutHouseState = rootView.findViewById(R.id.layout_house_state);
      if (layoutHouseState == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutHouseState = IncludeLayoutItemEditBinding.bind(layoutHouseState);

      missingId = "layoutIncome";
      View layoutIncome = rootView.findViewById(R.id.layout_income);
      if (layoutIncome == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutIncome = IncludeLayoutItemEditBinding.bind(layoutIncome);

      missingId = "layoutLocation";
      View layoutLocation = rootView.findViewById(R.id.layout_location);
      if (layoutLocation == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutLocation = IncludeLayoutItemEditBinding.bind(layoutLocation);

      missingId = "layoutNick";
      View layoutNick = rootView.findViewById(R.id.layout_nick);
      if (layoutNick == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutNick = IncludeLayoutItemEditBinding.bind(layoutNick);

      missingId = "layoutSelectBirth";
      View layoutSelectBirth = rootView.findViewById(R.id.layout_select_birth);
      if (layoutSelectBirth == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutSelectBirth = IncludeLayoutItemEditBinding.bind(layoutSelectBirth);

      missingId = "layoutSex";
      View layoutSex = rootView.findViewById(R.id.layout_sex);
      if (layoutSex == null) {
        break missingId;
      }
      IncludeLayoutItemEditBinding binding_layoutSex = IncludeLayoutItemEditBinding.bind(layoutSex);

      missingId = "layoutWeight";
      View layoutWeight = rootView.findViewById(R.id.layout_weight);
      if (layoutWeight == null) {
        break missingId;
      }
      // Last include row; only plain views are looked up after this point.
      IncludeLayoutItemEditBinding binding_layoutWeight = IncludeLayoutItemEditBinding.bind(layoutWeight);

      missingId = "llVoiceSignature";
      LinearLayout llVoiceSignature = rootView.findViewById(R.id.ll_voice_signature);
      if (llVoiceSignature == null) {
        break missingId;
      }

      missingId = "loadingView";
      // Like csProfileMediaViewGroup, this id is camel case and matches its field name, unlike the
      // snake-case ids around it.
      LoadingView loadingView = rootView.findViewById(R.id.loadingView);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "moreInfoCs";
      ConstraintLayout moreInfoCs = rootView.findViewById(R.id.more_info_cs);
      if (moreInfoCs == null) {
        break missingId;
      }

      missingId = "recyclerview";
      RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
      if (recyclerview == null) {
        break missingId;
      }

      missingId = "scrollView";
      NestedScrollView scrollView = rootView.findViewById(R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      missingId = "tvAvatar";
      TextView tvAvatar = rootView.findViewById(R.id.tv_avatar);
      if (tvAvatar == null) {
        break missingId;
      }

      missingId = "tvLabelNext";
      TextView tvLabelNext = rootView.findViewById(R.id.tv_label_next);
      if (tvLabelNext == null) {
        break missingId;
      }

      missingId = "tvLabelTitle";
      TextView tvLabelTitle = rootView.findViewById(R.id.tv_label_title);
      if (tvLabelTitle == null) {
        break missingId;
      }

      missingId = "tvMedias";
      TextView tvMedias = rootView.findViewById(R.id.tv_medias);
      if (tvMedias == null) {
        break missingId;
      }

      missingId = "tvMoreInfo";
      TextView tvMoreInfo = rootView.findViewById(R.id.tv_more_info);
      if (tvMoreInfo == null) {
        break missingId;
      }

      missingId = "tvSignature";
      TextView tvSignature = rootView.findViewById(R.id.tv_signature);
      if (tvSignature == null) {
        break missingId;
      }

      missingId = "tvSignatureTitle";
      TextView tvSignatureTitle = rootView.findViewById(R.id.tv_signature_title);
      if (tvSignatureTitle == null) {
        break missingId;
      }

      missingId = "tvUserBaseInfoTitle";
      TextView tvUserBaseInfoTitle = rootView.findViewById(R.id.tv_user_base_info_title);
      if (tvUserBaseInfoTitle == null) {
        break missingId;
      }

      missingId = "tvVoiceSignature";
      TextView tvVoiceSignature = rootView.findViewById(R.id.tv_voice_signature);
      if (tvVoiceSignature == null) {
        break missingId;
      }

      missingId = "tvVoiceSignatureDuration";
      TextView tvVoiceSignatureDuration = rootView.findViewById(R.id.tv_voice_signature_duration);
      if (tvVoiceSignatureDuration == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every required view exists and construction can no longer
      // fail for a missing view.
      missingId = "tvVoiceSignatureTitle";
      TextView tvVoiceSignatureTitle = rootView.findViewById(R.id.tv_voice_signature_title);
      if (tvVoiceSignatureTitle == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. The cast throws ClassCastException if the
      // bound root is not a ConstraintLayout, which is a separate failure from the missing-view
      // case below. For the fifteen include rows the binding_ wrappers are passed, in constructor
      // parameter order.
      return new ActivityEditUserInfoBinding((ConstraintLayout) rootView, baseInfoCs, completeCs,
          completeIv, completeProgressTv, completeProgressbar, completeTipsTv, csLabels,
          csProfileMediaViewGroup, csSignature, flLabels, titleBar, ivAvatar, ivEditAvatar,
          ivRewardAvatar, ivRewardBaseInfo, ivRewardLabel, ivRewardMedias, ivRewardMoreInfo,
          ivRewardVoiceSignature, ivSignatureNext, ivVoiceSignaturePlay,
          binding_layoutAcceptingAppointments, binding_layoutCarsState, binding_layoutCharmingParts,
          binding_layoutCookingLevel, binding_layoutEdu, binding_layoutEmotionalState,
          binding_layoutHeight, binding_layoutHomeTown, binding_layoutHouseState,
          binding_layoutIncome, binding_layoutLocation, binding_layoutNick,
          binding_layoutSelectBirth, binding_layoutSex, binding_layoutWeight, llVoiceSignature,
          loadingView, moreInfoCs, recyclerview, scrollView, tvAvatar, tvLabelNext, tvLabelTitle,
          tvMedias, tvMoreInfo, tvSignature, tvSignatureTitle, tvUserBaseInfoTitle, tvVoiceSignature,
          tvVoiceSignatureDuration, tvVoiceSignatureTitle);
    }
    // Example: if every lookup through tvLabelNext succeeds but tv_label_title is absent,
    // missingId is tvLabelTitle and the message reads "Missing required view with ID:
    // tvLabelTitle". Later views such as tvMedias are never checked, so restoring one missing id
    // may expose the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
