/*
 * Wraps an already inflated message row whose root is a ConstraintLayout and keeps its five child
 * views in public final fields. There is no inflate method, so the caller inflates the layout and
 * passes its root to bind. bind checks each id in order and throws a NullPointerException naming
 * the first field not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

import com.example.work.view.MultiNetImageView;

public final class MessageItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowNextImg;

  @NonNull
  public final MultiNetImageView avatarView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final View viewBg;

  public MessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowNextImg,
      @NonNull MultiNetImageView avatarView, @NonNull TextView tvMessage,
      @NonNull TextView tvNickName, @NonNull View viewBg) {
    this.rootView = rootView;
    this.arrowNextImg = arrowNextImg;
    this.avatarView = avatarView;
    this.tvMessage = tvMessage;
    this.tvNickName = tvNickName;
    this.viewBg = viewBg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks arrowNextImg first and viewBg last. If both are missing, the message names only
   * arrowNextImg.
   */
  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "arrowNextImg";
      ImageView arrowNextImg = rootView.findViewById(R.id.arrow_next_img);
      if (arrowNextImg == null) {
        break missingId;
      }

      missingId = "avatarView";
      // Typed as MultiNetImageView. A view of a different type under avatar_view raises
      // ClassCastException here instead of the null-check exception.
      MultiNetImageView avatarView = rootView.findViewById(R.id.avatar_view);
      if (avatarView == null) {
        break missingId;
      }

      missingId = "tvMessage";
      TextView tvMessage = rootView.findViewById(R.id.tv_message);
      if (tvMessage == null) {
        break missingId;
      }

      missingId = "tvNickName";
      TextView tvNickName = rootView.findViewById(R.id.tv_nick_name);
      if (tvNickName == null) {
        break missingId;
      }

      missingId = "viewBg";
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new MessageItemBinding((ConstraintLayout) rootView, arrowNextImg, avatarView,
          tvMessage, tvNickName, viewBg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
