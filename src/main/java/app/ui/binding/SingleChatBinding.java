/*
 * Binds the layout_single_chat layout, giving typed access to sixteen child views, including a
 * Banner, a CpRankEntranceView, a CardView and a plain background View. The inflate overloads
 * create the tree and hand it to bind. bind looks up each ID in field order and breaks to one
 * NullPointerException on the first missing view; otherwise it casts the root and calls the
 * constructor. No field here is a nested binding; each is a view found directly by ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.CpRankEntranceView;

public final class SingleChatBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView avatarLeftImg;

  @NonNull
  public final NetImageView avatarRightImg;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView bannerCloseImg;

  @NonNull
  public final NetImageView bottomCenterImg;

  @NonNull
  public final CpRankEntranceView cpRankView;

  @NonNull
  public final ImageView cpSpaceCloseImg;

  @NonNull
  public final ConstraintLayout cpSpaceCs;

  @NonNull
  public final ImageView cpSpaceGuideImg;

  @NonNull
  public final TextView entryNameTv;

  @NonNull
  public final NetImageView giftImg;

  @NonNull
  public final TextView giftTxt;

  @NonNull
  public final CardView nextUnreadCard;

  @NonNull
  public final TextView nextUnreadTxt;

  @NonNull
  public final ConstraintLayout oneKeyGiftCs;

  /**
   * Declared as the base View type, so this lookup accepts any view class and can fail only on
   * absence, not on type.
   */
  @NonNull
  public final View viewBg;

  public SingleChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView avatarLeftImg, @NonNull NetImageView avatarRightImg,
      @NonNull Banner banner, @NonNull ImageView bannerCloseImg,
      @NonNull NetImageView bottomCenterImg, @NonNull CpRankEntranceView cpRankView,
      @NonNull ImageView cpSpaceCloseImg, @NonNull ConstraintLayout cpSpaceCs,
      @NonNull ImageView cpSpaceGuideImg, @NonNull TextView entryNameTv,
      @NonNull NetImageView giftImg, @NonNull TextView giftTxt, @NonNull CardView nextUnreadCard,
      @NonNull TextView nextUnreadTxt, @NonNull ConstraintLayout oneKeyGiftCs, @NonNull View viewBg) {
    // Only assigns; nothing here checks for null, so direct calls must supply real views
    // themselves.
    this.rootView = rootView;
    this.avatarLeftImg = avatarLeftImg;
    this.avatarRightImg = avatarRightImg;
    this.banner = banner;
    this.bannerCloseImg = bannerCloseImg;
    this.bottomCenterImg = bottomCenterImg;
    this.cpRankView = cpRankView;
    this.cpSpaceCloseImg = cpSpaceCloseImg;
    this.cpSpaceCs = cpSpaceCs;
    this.cpSpaceGuideImg = cpSpaceGuideImg;
    this.entryNameTv = entryNameTv;
    this.giftImg = giftImg;
    this.giftTxt = giftTxt;
    this.nextUnreadCard = nextUnreadCard;
    this.nextUnreadTxt = nextUnreadTxt;
    this.oneKeyGiftCs = oneKeyGiftCs;
    this.viewBg = viewBg;
  }

  /**
   * Returns the root given to bind: the ConstraintLayout that inflate produced or that the caller
   * supplied.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and has no parent-derived layout
   * params.
   */
  @NonNull
  public static SingleChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false at inflation. Attachment, if requested, happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_single_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleChatBinding bind(@NonNull View rootView) {
    // Each lookup names its view first, so a missing one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "avatarLeftImg";
      NetImageView avatarLeftImg = rootView.findViewById(R.id.avatar_left_img);
      if (avatarLeftImg == null) {
        break missingId;
      }

      missingId = "avatarRightImg";
      NetImageView avatarRightImg = rootView.findViewById(R.id.avatar_right_img);
      if (avatarRightImg == null) {
        break missingId;
      }

      missingId = "banner";
      // findViewById casts to Banner, so a banner ID on another view class throws
      // ClassCastException here rather than reporting a missing ID.
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      missingId = "bannerCloseImg";
      ImageView bannerCloseImg = rootView.findViewById(R.id.banner_close_img);
      if (bannerCloseImg == null) {
        break missingId;
      }

      missingId = "bottomCenterImg";
      NetImageView bottomCenterImg = rootView.findViewById(R.id.bottom_center_img);
      if (bottomCenterImg == null) {
        break missingId;
      }

      missingId = "cpRankView";
      CpRankEntranceView cpRankView = rootView.findViewById(R.id.cp_rank_view);
      if (cpRankView == null) {
        break missingId;
      }

      missingId = "cpSpaceCloseImg";
      ImageView cpSpaceCloseImg = rootView.findViewById(R.id.cp_space_close_img);
      if (cpSpaceCloseImg == null) {
        break missingId;
      }

      missingId = "cpSpaceCs";
      ConstraintLayout cpSpaceCs = rootView.findViewById(R.id.cp_space_cs);
      if (cpSpaceCs == null) {
        break missingId;
      }

      missingId = "cpSpaceGuideImg";
      ImageView cpSpaceGuideImg = rootView.findViewById(R.id.cp_space_guide_img);
      if (cpSpaceGuideImg == null) {
        break missingId;
      }

      missingId = "entryNameTv";
      TextView entryNameTv = rootView.findViewById(R.id.entry_name_tv);
      if (entryNameTv == null) {
        break missingId;
      }

      missingId = "giftImg";
      NetImageView giftImg = rootView.findViewById(R.id.gift_img);
      if (giftImg == null) {
        break missingId;
      }

      missingId = "giftTxt";
      TextView giftTxt = rootView.findViewById(R.id.gift_txt);
      if (giftTxt == null) {
        break missingId;
      }

      missingId = "nextUnreadCard";
      // nextUnreadCard and nextUnreadTxt are separate lookups from the root, so bind does not
      // check that the card contains the text.
      CardView nextUnreadCard = rootView.findViewById(R.id.next_unread_card);
      if (nextUnreadCard == null) {
        break missingId;
      }

      missingId = "nextUnreadTxt";
      TextView nextUnreadTxt = rootView.findViewById(R.id.next_unread_txt);
      if (nextUnreadTxt == null) {
        break missingId;
      }

      missingId = "oneKeyGiftCs";
      ConstraintLayout oneKeyGiftCs = rootView.findViewById(R.id.one_key_gift_cs);
      if (oneKeyGiftCs == null) {
        break missingId;
      }

      missingId = "viewBg";
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // The argument order must match the constructor. avatarLeftImg, avatarRightImg, giftImg and
      // the other NetImageViews share a type, so a swap would compile and bind the wrong views.
      return new SingleChatBinding((ConstraintLayout) rootView, avatarLeftImg, avatarRightImg,
          banner, bannerCloseImg, bottomCenterImg, cpRankView, cpSpaceCloseImg, cpSpaceCs,
          cpSpaceGuideImg, entryNameTv, giftImg, giftTxt, nextUnreadCard, nextUnreadTxt,
          oneKeyGiftCs, viewBg);
    }
    // Reached only by a break, carrying the name set just before the failed lookup. For example, a
    // tree lacking view_bg gives "Missing required view with ID: viewBg" after all fifteen earlier
    // lookups have succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
