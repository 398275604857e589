/*
 * Collects nine child views of an already inflated layout into final fields of one object. Only
 * bind is offered: it looks up each view under the given root, builds the object when every lookup
 * succeeds, and otherwise throws, naming the first absent field. There is no inflate or getRoot
 * here, so callers inflate the layout themselves and reach the root through rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class IntimateInfoBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView intimateCountTxt;

  @NonNull
  public final NetImageView ivAvatarFrom;

  @NonNull
  public final NetImageView ivAvatarTo;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final ImageView ivIconInRoom;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvStatus;

  /**
   * Filled from R.id.tv_voice_room_tag; the field name and the resource ID differ, so search the
   * layout for that ID when changing this view.
   */
  @NonNull
  public final TextView tvLantaRenTag;

  @NonNull
  public final NetImageView wishGiftEntryIv;

  public IntimateInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView intimateCountTxt, @NonNull NetImageView ivAvatarFrom,
      @NonNull NetImageView ivAvatarTo, @NonNull ImageView ivHeart,
      @NonNull ImageView ivIconInRoom, @NonNull ImageView ivStatus, @NonNull TextView tvStatus,
      @NonNull TextView tvLantaRenTag, @NonNull NetImageView wishGiftEntryIv) {
    this.rootView = rootView;
    this.intimateCountTxt = intimateCountTxt;
    this.ivAvatarFrom = ivAvatarFrom;
    this.ivAvatarTo = ivAvatarTo;
    this.ivHeart = ivHeart;
    this.ivIconInRoom = ivIconInRoom;
    this.ivStatus = ivStatus;
    this.tvStatus = tvStatus;
    this.tvLantaRenTag = tvLantaRenTag;
    this.wishGiftEntryIv = wishGiftEntryIv;
  }

  /**
   * The cast of rootView runs only after every lookup passes, so a root of another class fails
   * with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static IntimateInfoBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so the exception can report which one is missing.
    String missingId;
    // A break jumps past the return to the throw. For example, with every view present except
    // R.id.iv_status, the first five lookups succeed and the message reads "Missing required view
    // with ID: ivStatus".
    missingId: {
      missingId = "intimateCountTxt";
      TextView intimateCountTxt = rootView.findViewById(R.id.intimate_count_txt);
      if (intimateCountTxt == null) {
        break missingId;
      }

      missingId = "ivAvatarFrom";
      NetImageView ivAvatarFrom = rootView.findViewById(R.id.iv_avatar_from);
      if (ivAvatarFrom == null) {
        break missingId;
      }

      missingId = "ivAvatarTo";
      NetImageView ivAvatarTo = rootView.findViewById(R.id.iv_avatar_to);
      if (ivAvatarTo == null) {
        break missingId;
      }

      missingId = "ivHeart";
      ImageView ivHeart = rootView.findViewById(R.id.iv_heart);
      if (ivHeart == null) {
        break missingId;
      }

      missingId = "ivIconInRoom";
      ImageView ivIconInRoom = rootView.findViewById(R.id.iv_icon_in_room);
      if (ivIconInRoom == null) {
        break missingId;
      }

      missingId = "ivStatus";
      ImageView ivStatus = rootView.findViewById(R.id.iv_status);
      if (ivStatus == null) {
        break missingId;
      }

      missingId = "tvStatus";
      TextView tvStatus = rootView.findViewById(R.id.tv_status);
      if (tvStatus == null) {
        break missingId;
      }

      // If this lookup fails, the message names tvLantaRenTag, not tv_voice_room_tag.
      missingId = "tvLantaRenTag";
      TextView tvLantaRenTag = rootView.findViewById(R.id.tv_voice_room_tag);
      if (tvLantaRenTag == null) {
        break missingId;
      }

      missingId = "wishGiftEntryIv";
      NetImageView wishGiftEntryIv = rootView.findViewById(R.id.wish_gift_entry_iv);
      if (wishGiftEntryIv == null) {
        break missingId;
      }

      return new IntimateInfoBinding((ConstraintLayout) rootView, intimateCountTxt, ivAvatarFrom,
          ivAvatarTo, ivHeart, ivIconInRoom, ivStatus, tvStatus, tvLantaRenTag, wishGiftEntryIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
