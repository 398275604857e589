/*
 * Gives typed access to the views of a layout that must already be inflated, because bind is the
 * only factory here and takes an existing view tree. bind resolves seventeen children by ID in
 * field order, among them two LottieAnimationView instances, a NetImageView and a nested
 * ConstraintLayout. It then passes them, with the root, to the constructor. A missing child stops
 * the lookups and raises a NullPointerException naming it, so a binding returned by bind never
 * holds a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class CallMatchBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout nested inside the root, found by ID like any other child and not
   * treated as the root.
   */
  @NonNull
  public final ConstraintLayout csMatchBottom;

  @NonNull
  public final NetImageView ivCallingAvatar;

  @NonNull
  public final ImageView ivMatchCancel;

  @NonNull
  public final ImageView ivMatchMask;

  @NonNull
  public final ImageView ivMatchRefuse;

  /**
   * Both Lottie fields are plain references; starting, stopping or loading an animation is left to
   * the code holding the binding.
   */
  @NonNull
  public final LottieAnimationView lottieAvatar;

  @NonNull
  public final LottieAnimationView lottieMatchAccept;

  @NonNull
  public final TextView matchTipsTv;

  @NonNull
  public final TextView tvCallingNick;

  @NonNull
  public final TextView tvCallingTips;

  @NonNull
  public final TextView tvCostNotice;

  @NonNull
  public final TextView tvGiftNotice;

  @NonNull
  public final TextView tvMatchAccept;

  @NonNull
  public final TextView tvMatchCancel;

  @NonNull
  public final TextView tvMatchMask;

  @NonNull
  public final TextView tvMatchRefuse;

  @NonNull
  public final TextView tvWarning;

  /**
   * Stores the arguments as given; their order must match the call in bind, because many
   * neighbours share the type TextView and a swap would still compile but wire up the wrong view.
   */
  public CallMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csMatchBottom, @NonNull NetImageView ivCallingAvatar,
      @NonNull ImageView ivMatchCancel, @NonNull ImageView ivMatchMask,
      @NonNull ImageView ivMatchRefuse, @NonNull LottieAnimationView lottieAvatar,
      @NonNull LottieAnimationView lottieMatchAccept, @NonNull TextView matchTipsTv,
      @NonNull TextView tvCallingNick, @NonNull TextView tvCallingTips,
      @NonNull TextView tvCostNotice, @NonNull TextView tvGiftNotice,
      @NonNull TextView tvMatchAccept, @NonNull TextView tvMatchCancel,
      @NonNull TextView tvMatchMask, @NonNull TextView tvMatchRefuse, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.csMatchBottom = csMatchBottom;
    this.ivCallingAvatar = ivCallingAvatar;
    this.ivMatchCancel = ivMatchCancel;
    this.ivMatchMask = ivMatchMask;
    this.ivMatchRefuse = ivMatchRefuse;
    this.lottieAvatar = lottieAvatar;
    this.lottieMatchAccept = lottieMatchAccept;
    this.matchTipsTv = matchTipsTv;
    this.tvCallingNick = tvCallingNick;
    this.tvCallingTips = tvCallingTips;
    this.tvCostNotice = tvCostNotice;
    this.tvGiftNotice = tvGiftNotice;
    this.tvMatchAccept = tvMatchAccept;
    this.tvMatchCancel = tvMatchCancel;
    this.tvMatchMask = tvMatchMask;
    this.tvMatchRefuse = tvMatchRefuse;
    this.tvWarning = tvWarning;
  }

  /**
   * Returns the view that was passed to bind, which the caller inflated or obtained beforehand.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order over rootView and its descendants; if two children share an ID,
   * findViewById returns the first one it meets. That rootView is a ConstraintLayout is checked
   * only by the cast after every lookup passes.
   */
  @NonNull
  public static CallMatchBinding bind(@NonNull View rootView) {
    // The first required view that is not found is reported by its field name.
    String missingId;
    missingId: {
      missingId = "csMatchBottom";
      // The result is assigned to a ConstraintLayout variable, so a view of another class with
      // this ID throws ClassCastException here instead of triggering the break.
      ConstraintLayout csMatchBottom = rootView.findViewById(R.id.cs_match_bottom);
      if (csMatchBottom == null) {
        break missingId;
      }

      missingId = "ivCallingAvatar";
      NetImageView ivCallingAvatar = rootView.findViewById(R.id.iv_calling_avatar);
      if (ivCallingAvatar == null) {
        break missingId;
      }

      missingId = "ivMatchCancel";
      ImageView ivMatchCancel = rootView.findViewById(R.id.iv_match_cancel);
      if (ivMatchCancel == null) {
        break missingId;
      }

      missingId = "ivMatchMask";
      ImageView ivMatchMask = rootView.findViewById(R.id.iv_match_mask);
      if (ivMatchMask == null) {
        break missingId;
      }

      missingId = "ivMatchRefuse";
      ImageView ivMatchRefuse = rootView.findViewById(R.id.iv_match_refuse);
      if (ivMatchRefuse == null) {
        break missingId;
      }

      missingId = "lottieAvatar";
      LottieAnimationView lottieAvatar = rootView.findViewById(R.id.lottie_avatar);
      if (lottieAvatar == null) {
        break missingId;
      }

      missingId = "lottieMatchAccept";
      LottieAnimationView lottieMatchAccept = rootView.findViewById(R.id.lottie_match_accept);
      if (lottieMatchAccept == null) {
        break missingId;
      }

      missingId = "matchTipsTv";
      TextView matchTipsTv = rootView.findViewById(R.id.match_tips_tv);
      if (matchTipsTv == null) {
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

      missingId = "tvCostNotice";
      TextView tvCostNotice = rootView.findViewById(R.id.tv_cost_notice);
      if (tvCostNotice == null) {
        break missingId;
      }

      missingId = "tvGiftNotice";
      TextView tvGiftNotice = rootView.findViewById(R.id.tv_gift_notice);
      if (tvGiftNotice == null) {
        break missingId;
      }

      missingId = "tvMatchAccept";
      TextView tvMatchAccept = rootView.findViewById(R.id.tv_match_accept);
      if (tvMatchAccept == null) {
        break missingId;
      }

      missingId = "tvMatchCancel";
      TextView tvMatchCancel = rootView.findViewById(R.id.tv_match_cancel);
      if (tvMatchCancel == null) {
        break missingId;
      }

      missingId = "tvMatchMask";
      TextView tvMatchMask = rootView.findViewById(R.id.tv_match_mask);
      if (tvMatchMask == null) {
        break missingId;
      }

      missingId = "tvMatchRefuse";
      TextView tvMatchRefuse = rootView.findViewById(R.id.tv_match_refuse);
      if (tvMatchRefuse == null) {
        break missingId;
      }

      missingId = "tvWarning";
      TextView tvWarning = rootView.findViewById(R.id.tv_warning);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new CallMatchBinding((ConstraintLayout) rootView, csMatchBottom, ivCallingAvatar,
          ivMatchCancel, ivMatchMask, ivMatchRefuse, lottieAvatar, lottieMatchAccept, matchTipsTv,
          tvCallingNick, tvCallingTips, tvCostNotice, tvGiftNotice, tvMatchAccept, tvMatchCancel,
          tvMatchMask, tvMatchRefuse, tvWarning);
    }
    // Reached only through a break; for example, if every view through tvGiftNotice is found but
    // tv_match_accept is not, the message ends in tvMatchAccept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
