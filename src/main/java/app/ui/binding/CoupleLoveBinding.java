/*
 * Binds an existing couple-love view tree to five child fields: two NetImageViews and three
 * ImageViews. No inflate method is provided, so callers must supply an already-built tree whose
 * root is a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class CoupleLoveBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView avatarLeftIv;

  @NonNull
  public final NetImageView avatarRightIv;

  @NonNull
  public final ImageView couplesLoveIv;

  @NonNull
  public final ImageView wingsLeftIv;

  @NonNull
  public final ImageView wingsRightIv;

  /**
   * Public, so a caller can build a binding from views it already holds; nothing here verifies the
   * arguments.
   */
  public CoupleLoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView avatarLeftIv, @NonNull NetImageView avatarRightIv,
      @NonNull ImageView couplesLoveIv, @NonNull ImageView wingsLeftIv,
      @NonNull ImageView wingsRightIv) {
    this.rootView = rootView;
    this.avatarLeftIv = avatarLeftIv;
    this.avatarRightIv = avatarRightIv;
    this.couplesLoveIv = couplesLoveIv;
    this.wingsLeftIv = wingsLeftIv;
    this.wingsRightIv = wingsRightIv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoupleLoveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String name;
    missingId: {
      name = "avatarLeftIv";
      // findViewById also matches the view it is called on, so the search covers rootView itself
      // and all its descendants.
      NetImageView avatarLeftIv = rootView.findViewById(R.id.avatar_left_iv);
      if (avatarLeftIv == null) {
        break missingId;
      }

      name = "avatarRightIv";
      NetImageView avatarRightIv = rootView.findViewById(R.id.avatar_right_iv);
      if (avatarRightIv == null) {
        break missingId;
      }

      name = "couplesLoveIv";
      ImageView couplesLoveIv = rootView.findViewById(R.id.couples_love_iv);
      if (couplesLoveIv == null) {
        break missingId;
      }

      name = "wingsLeftIv";
      ImageView wingsLeftIv = rootView.findViewById(R.id.wings_left_iv);
      if (wingsLeftIv == null) {
        break missingId;
      }

      name = "wingsRightIv";
      ImageView wingsRightIv = rootView.findViewById(R.id.wings_right_iv);
      if (wingsRightIv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast then requires the root passed in to
      // be a ConstraintLayout, or ClassCastException is thrown.
      return new CoupleLoveBinding((ConstraintLayout) rootView, avatarLeftIv, avatarRightIv,
          couplesLoveIv, wingsLeftIv, wingsRightIv);
    }
    // If avatar_left_iv is missing, the message names avatarLeftIv, which is the Java field name,
    // not the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
