/*
 * Gives typed access to the image view of the chat reward popup layout, whose root is a
 * ConstraintLayout. inflate builds the tree and hands it to bind. bind returns the binding or
 * throws naming ivImage.
 */
package im.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;

public final class RewardPopupBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView ivImage;

  public RewardPopupBinding(@NonNull ConstraintLayout rootView, @NonNull NetImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; adding the root to the
    // parent happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_popup_window_chat_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardPopupBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "ivImage";
      // The lookup is scoped to this root, so the iv_image ID also used in the chat input layout
      // does not clash. Here the view must be a NetImageView, or the assignment throws
      // ClassCastException.
      NetImageView ivImage = rootView.findViewById(R.id.iv_image);
      if (ivImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of this layout is not a ConstraintLayout.
      return new RewardPopupBinding((ConstraintLayout) rootView, ivImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
