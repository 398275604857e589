/*
 * Inflates or wraps the include_im_top_hurdle layout and exposes its root ConstraintLayout plus 37
 * child views as non-null fields. These include nested layouts, plain images, network images, two
 * Lottie animation views and text views. Both inflate overloads pass the built tree to bind. bind
 * resolves every child by ID in one fixed order and stops at the first one missing, so an instance
 * exists only when all 37 were found. The binding holds references only: it sets no text, images,
 * visibility or animation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.VideoTagNetImageView;

import com.airbnb.lottie.LottieAnimationView;

public final class IncludeImTopHurdleBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout. getRoot returns this same reference.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout bgImageLayout;

  @NonNull
  public final NetImageView cardBgIv;

  @NonNull
  public final NetImageView cardHintBgIv;

  @NonNull
  public final ConstraintLayout cardHintLayout;

  /**
   * This field is typed as plain View because bind does no cast for card_hint_view, so any view
   * class at that ID is accepted.
   */
  @NonNull
  public final View cardHintView;

  @NonNull
  public final ImageView cardInfoBgIv;

  @NonNull
  public final ConstraintLayout cardInfoCl;

  @NonNull
  public final ConstraintLayout cardInfoLayout;

  /**
   * Like cardHintView, this is bound without a cast, so any view class at card_info_view fits.
   */
  @NonNull
  public final View cardInfoView;

  @NonNull
  public final ImageView cardPackUpIv;

  @NonNull
  public final ImageView cardTextHintBgIv;

  @NonNull
  public final TextView cardTextHintTv;

  @NonNull
  public final ImageView cardUnfoldIv;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final TextView cpGuideButtonTv;

  @NonNull
  public final ConstraintLayout cpGuideCl;

  @NonNull
  public final ImageView cpGuideCloseIv;

  @NonNull
  public final TextView cpGuideMessageTv;

  @NonNull
  public final TextView cpGuideTitleTv;

  @NonNull
  public final ConstraintLayout gameLandCs;

  @NonNull
  public final ImageView gameLandImg;

  /**
   * This only stores the animation view; nothing here loads or plays an animation.
   */
  @NonNull
  public final LottieAnimationView gatherHandLottieView;

  @NonNull
  public final ImageView gatherTagImg;

  /**
   * iv1 and iv2 share a type and are bound from separate IDs, R.id.iv1 and R.id.iv2.
   */
  @NonNull
  public final VideoTagNetImageView iv1;

  @NonNull
  public final VideoTagNetImageView iv2;

  @NonNull
  public final NetImageView ivHeaderImg;

  @NonNull
  public final ImageView ivInformClose;

  @NonNull
  public final TextView landCountDownTxt;

  @NonNull
  public final NetImageView landCropImg;

  /**
   * This is the second LottieAnimationView field. It is bound from land_plant_lottie_view,
   * separately from gatherHandLottieView.
   */
  @NonNull
  public final LottieAnimationView landPlantLottieView;

  @NonNull
  public final NetImageView leftAvatarIv;

  @NonNull
  public final NetImageView rightAvatarIv;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInformOpen;

  /**
   * This is the one text field typed as AppCompatTextView rather than TextView. The view at
   * tv_inform_title must therefore be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvInformTitle;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  public IncludeImTopHurdleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bgImageLayout, @NonNull NetImageView cardBgIv,
      @NonNull NetImageView cardHintBgIv, @NonNull ConstraintLayout cardHintLayout,
      @NonNull View cardHintView, @NonNull ImageView cardInfoBgIv,
      @NonNull ConstraintLayout cardInfoCl, @NonNull ConstraintLayout cardInfoLayout,
      @NonNull View cardInfoView, @NonNull ImageView cardPackUpIv,
      @NonNull ImageView cardTextHintBgIv, @NonNull TextView cardTextHintTv,
      @NonNull ImageView cardUnfoldIv, @NonNull ConstraintLayout clLayout,
      @NonNull TextView cpGuideButtonTv, @NonNull ConstraintLayout cpGuideCl,
      @NonNull ImageView cpGuideCloseIv, @NonNull TextView cpGuideMessageTv,
      @NonNull TextView cpGuideTitleTv, @NonNull ConstraintLayout gameLandCs,
      @NonNull ImageView gameLandImg, @NonNull LottieAnimationView gatherHandLottieView,
      @NonNull ImageView gatherTagImg, @NonNull VideoTagNetImageView iv1,
      @NonNull VideoTagNetImageView iv2, @NonNull NetImageView ivHeaderImg,
      @NonNull ImageView ivInformClose, @NonNull TextView landCountDownTxt,
      @NonNull NetImageView landCropImg, @NonNull LottieAnimationView landPlantLottieView,
      @NonNull NetImageView leftAvatarIv, @NonNull NetImageView rightAvatarIv,
      @NonNull TextView tvInfo, @NonNull TextView tvInformOpen,
      @NonNull AppCompatTextView tvInformTitle, @NonNull TextView tvMore, @NonNull TextView tvName) {
    this.root = rootView;
    this.bgImageLayout = bgImageLayout;
    this.cardBgIv = cardBgIv;
    this.cardHintBgIv = cardHintBgIv;
    this.cardHintLayout = cardHintLayout;
    this.cardHintView = cardHintView;
    this.cardInfoBgIv = cardInfoBgIv;
    this.cardInfoCl = cardInfoCl;
    this.cardInfoLayout = cardInfoLayout;
    this.cardInfoView = cardInfoView;
    this.cardPackUpIv = cardPackUpIv;
    this.cardTextHintBgIv = cardTextHintBgIv;
    this.cardTextHintTv = cardTextHintTv;
    this.cardUnfoldIv = cardUnfoldIv;
    this.clLayout = clLayout;
    this.cpGuideButtonTv = cpGuideButtonTv;
    this.cpGuideCl = cpGuideCl;
    this.cpGuideCloseIv = cpGuideCloseIv;
    this.cpGuideMessageTv = cpGuideMessageTv;
    this.cpGuideTitleTv = cpGuideTitleTv;
    this.gameLandCs = gameLandCs;
    this.gameLandImg = gameLandImg;
    this.gatherHandLottieView = gatherHandLottieView;
    this.gatherTagImg = gatherTagImg;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivHeaderImg = ivHeaderImg;
    this.ivInformClose = ivInformClose;
    this.landCountDownTxt = landCountDownTxt;
    this.landCropImg = landCropImg;
    this.landPlantLottieView = landPlantLottieView;
    this.leftAvatarIv = leftAvatarIv;
    this.rightAvatarIv = rightAvatarIv;
    this.tvInfo = tvInfo;
    this.tvInformOpen = tvInformOpen;
    this.tvInformTitle = tvInformTitle;
    this.tvMore = tvMore;
    this.tvName = tvName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the same root object on every call; no new view is created.
    return root;
  }

  @NonNull
  public static IncludeImTopHurdleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeImTopHurdleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout parameters. Attaching is
    // done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_im_top_hurdle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeImTopHurdleBinding bind(@NonNull View rootView) {
    // Holds the binding name of the view looked up last, reported if it is missing.
    String missingId;
    // All 37 lookups run in the same order as the fields. The first null lookup breaks to the
    // throw, and only one name is ever reported. If iv1 and tvName are both absent, the message
    // names iv1, because its lookup comes first.
    missingId: {
      missingId = "bgImageLayout";
      // Casting a null result gives null, so an absent view reaches the null check. A present view
      // of the wrong class throws ClassCastException here instead.
      LinearLayout bgImageLayout = (LinearLayout) rootView.findViewById(R.id.bg_image_layout);
      if (bgImageLayout == null) {
        break missingId;
      }

      missingId = "cardBgIv";
      NetImageView cardBgIv = (NetImageView) rootView.findViewById(R.id.card_bg_iv);
      if (cardBgIv == null) {
        break missingId;
      }

      missingId = "cardHintBgIv";
      NetImageView cardHintBgIv = (NetImageView) rootView.findViewById(R.id.card_hint_bg_iv);
      if (cardHintBgIv == null) {
        break missingId;
      }

      missingId = "cardHintLayout";
      ConstraintLayout cardHintLayout = (ConstraintLayout) rootView.findViewById(R.id.card_hint_layout);
      if (cardHintLayout == null) {
        break missingId;
      }

      missingId = "cardHintView";
      // No cast here, so any view class at card_hint_view passes. Only a missing ID stops binding.
      View cardHintView = rootView.findViewById(R.id.card_hint_view);
      if (cardHintView == null) {
        break missingId;
      }

      missingId = "cardInfoBgIv";
      ImageView cardInfoBgIv = (ImageView) rootView.findViewById(R.id.card_info_bg_iv);
      if (cardInfoBgIv == null) {
        break missingId;
      }

      missingId = "cardInfoCl";
      ConstraintLayout cardInfoCl = (ConstraintLayout) rootView.findViewById(R.id.card_info_cl);
      if (cardInfoCl == null) {
        break missingId;
      }

      missingId = "cardInfoLayout";
      ConstraintLayout cardInfoLayout = (ConstraintLayout) rootView.findViewById(R.id.card_info_layout);
      if (cardInfoLayout == null) {
        break missingId;
      }

      missingId = "cardInfoView";
      // As with cardHintView, only absence is checked, not the view's class.
      View cardInfoView = rootView.findViewById(R.id.card_info_view);
      if (cardInfoView == null) {
        break missingId;
      }

      missingId = "cardPackUpIv";
      ImageView cardPackUpIv = (ImageView) rootView.findViewById(R.id.card_pack_up_iv);
      if (cardPackUpIv == null) {
        break missingId;
      }

      missingId = "cardTextHintBgIv";
      ImageView cardTextHintBgIv = (ImageView) rootView.findViewById(R.id.card_text_hint_bg_iv);
      if (cardTextHintBgIv == null) {
        break missingId;
      }

      missingId = "cardTextHintTv";
      TextView cardTextHintTv = (TextView) rootView.findViewById(R.id.card_text_hint_tv);
      if (cardTextHintTv == null) {
        break missingId;
      }

      missingId = "cardUnfoldIv";
      ImageView cardUnfoldIv = (ImageView) rootView.findViewById(R.id.card_unfold_iv);
      if (cardUnfoldIv == null) {
        break missingId;
      }

      missingId = "clLayout";
      ConstraintLayout clLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_layout);
      if (clLayout == null) {
        break missingId;
      }

      missingId = "cpGuideButtonTv";
      TextView cpGuideButtonTv = (TextView) rootView.findViewById(R.id.cp_guide_button_tv);
      if (cpGuideButtonTv == null) {
        break missingId;
      }

      missingId = "cpGuideCl";
      ConstraintLayout cpGuideCl = (ConstraintLayout) rootView.findViewById(R.id.cp_guide_cl);
      if (cpGuideCl == null) {
        break missingId;
      }

      missingId = "cpGuideCloseIv";
      ImageView cpGuideCloseIv = (ImageView) rootView.findViewById(R.id.cp_guide_close_iv);
      if (cpGuideCloseIv == null) {
        break missingId;
      }

      missingId = "cpGuideMessageTv";
      TextView cpGuideMessageTv = (TextView) rootView.findViewById(R.id.cp_guide_message_tv);
      if (cpGuideMessageTv == null) {
        break missingId;
      }

      missingId = "cpGuideTitleTv";
      TextView cpGuideTitleTv = (TextView) rootView.findViewById(R.id.cp_guide_title_tv);
      if (cpGuideTitleTv == null) {
        break missingId;
      }

      missingId = "gameLandCs";
      ConstraintLayout gameLandCs = (ConstraintLayout) rootView.findViewById(R.id.game_land_cs);
      if (gameLandCs == null) {
        break missingId;
      }

      missingId = "gameLandImg";
      ImageView gameLandImg = (ImageView) rootView.findViewById(R.id.game_land_img);
      if (gameLandImg == null) {
        break missingId;
      }

      missingId = "gatherHandLottieView";
      // If the view at this ID is not a LottieAnimationView, the cast fails before the null check.
      LottieAnimationView gatherHandLottieView = (LottieAnimationView) rootView.findViewById(R.id.gather_hand_lottie_view);
      if (gatherHandLottieView == null) {
        break missingId;
      }

      missingId = "gatherTagImg";
      ImageView gatherTagImg = (ImageView) rootView.findViewById(R.id.gather_tag_img);
      if (gatherTagImg == null) {
        break missingId;
      }

      missingId = "iv1";
      // iv1 and iv2 are cast to VideoTagNetImageView, not NetImageView. A plain network image at
      // either ID would fail the cast.
      VideoTagNetImageView iv1 = (VideoTagNetImageView) rootView.findViewById(R.id.iv1);
      if (iv1 == null) {
        break missingId;
      }

      missingId = "iv2";
      VideoTagNetImageView iv2 = (VideoTagNetImageView) rootView.findViewById(R.id.iv2);
      if (iv2 == null) {
        break missingId;
      }

      missingId = "ivHeaderImg";
      NetImageView ivHeaderImg = (NetImageView) rootView.findViewById(R.id.iv_header_img);
      if (ivHeaderImg == null) {
        break missingId;
      }

      missingId = "ivInformClose";
      ImageView ivInformClose = (ImageView) rootView.findViewById(R.id.iv_inform_close);
      if (ivInformClose == null) {
        break missingId;
      }

      missingId = "landCountDownTxt";
      TextView landCountDownTxt = (TextView) rootView.findViewById(R.id.land_count_down_txt);
      if (landCountDownTxt == null) {
        break missingId;
      }

      missingId = "landCropImg";
      NetImageView landCropImg = (NetImageView) rootView.findViewById(R.id.land_crop_img);
      if (landCropImg == null) {
        break missingId;
      }

      missingId = "landPlantLottieView";
      LottieAnimationView landPlantLottieView = (LottieAnimationView) rootView.findViewById(R.id.land_plant_lottie_view);
      if (landPlantLottieView == null) {
        break missingId;
      }

      missingId = "leftAvatarIv";
      NetImageView leftAvatarIv = (NetImageView) rootView.findViewById(R.id.left_avatar_iv);
      if (leftAvatarIv == null) {
        break missingId;
      }

      missingId = "rightAvatarIv";
      NetImageView rightAvatarIv = (NetImageView) rootView.findViewById(R.id.right_avatar_iv);
      if (rightAvatarIv == null) {
        break missingId;
      }

      missingId = "tvInfo";
      TextView tvInfo = (TextView) rootView.findViewById(R.id.tv_info);
      if (tvInfo == null) {
        break missingId;
      }

      missingId = "tvInformOpen";
      TextView tvInformOpen = (TextView) rootView.findViewById(R.id.tv_inform_open);
      if (tvInformOpen == null) {
        break missingId;
      }

      missingId = "tvInformTitle";
      // This is the narrower AppCompatTextView cast, which is stricter than the TextView casts
      // around it.
      AppCompatTextView tvInformTitle = (AppCompatTextView) rootView.findViewById(R.id.tv_inform_title);
      if (tvInformTitle == null) {
        break missingId;
      }

      missingId = "tvMore";
      TextView tvMore = (TextView) rootView.findViewById(R.id.tv_more);
      if (tvMore == null) {
        break missingId;
      }

      missingId = "tvName";
      // This is the last lookup. Only when it succeeds does control reach the return below.
      TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Many neighbours share a
      // type (ImageView, NetImageView, TextView, ConstraintLayout), so swapping two of them would
      // still compile but bind the wrong views to the fields.
      return new IncludeImTopHurdleBinding((ConstraintLayout) rootView, bgImageLayout, cardBgIv,
          cardHintBgIv, cardHintLayout, cardHintView, cardInfoBgIv, cardInfoCl, cardInfoLayout,
          cardInfoView, cardPackUpIv, cardTextHintBgIv, cardTextHintTv, cardUnfoldIv, clLayout,
          cpGuideButtonTv, cpGuideCl, cpGuideCloseIv, cpGuideMessageTv, cpGuideTitleTv, gameLandCs,
          gameLandImg, gatherHandLottieView, gatherTagImg, iv1, iv2, ivHeaderImg, ivInformClose,
          landCountDownTxt, landCropImg, landPlantLottieView, leftAvatarIv, rightAvatarIv, tvInfo,
          tvInformOpen, tvInformTitle, tvMore, tvName);
    }
    // This is reached only through a break, with missingId holding that lookup's field name. For
    // example, a layout without tv_more throws "Missing required view with ID: tvMore".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
