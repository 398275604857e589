/*
 * Binds the include_invalid_avatar_dialog layout to a holder that exposes its ConstraintLayout
 * root and one NetImageView, iv_avatar. The inflate overloads build the view tree and defer to
 * bind, which performs the only lookup and constructs the holder. A layout without iv_avatar
 * therefore fails at once with a NullPointerException naming ivAvatar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class InvalidAvatarDialogBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The ID of this view is iv_avatar
   */
  @NonNull
  public final NetImageView ivAvatar;

  public InvalidAvatarDialogBinding(@NonNull ConstraintLayout root,
      @NonNull NetImageView ivAvatar) {
    this.root = root;
    this.ivAvatar = ivAvatar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static InvalidAvatarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached, with no parent
    // to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvalidAvatarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_invalid_avatar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvalidAvatarDialogBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name for the error message.
    String missingId;
    missingId: {
      missingId = "ivAvatar";
      NetImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      // Reached only after ivAvatar is non-null; the cast requires a ConstraintLayout root.
      return new InvalidAvatarDialogBinding((ConstraintLayout) rootView, ivAvatar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
