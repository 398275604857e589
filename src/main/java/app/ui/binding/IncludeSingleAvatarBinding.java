/*
 * Holds the single avatar image of the include_signle_avatar layout together with its
 * ConstraintLayout root. The binding is created either by inflating that layout or by binding an
 * existing tree through one lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class IncludeSingleAvatarBinding {

  public final ConstraintLayout rootView;

  public final NetImageView avatarImg;

  public IncludeSingleAvatarBinding(ConstraintLayout rootView, NetImageView avatarImg) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IncludeSingleAvatarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeSingleAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by hand below, so passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.include_signle_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeSingleAvatarBinding bind(View rootView) {
    int id;
    // Name of the first required view that is missing, used in the exception message
    String missingId;
    // If the avatar is absent, the break skips the return and the exception names "avatarImg". A
    // view of another class under that ID throws ClassCastException instead.
    missingId: {
      id = R.id.avatar_img;
      missingId = "avatarImg";
      NetImageView avatarImg = rootView.findViewById(id);
      if (avatarImg == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout or this cast throws.
      return new IncludeSingleAvatarBinding((ConstraintLayout) rootView, avatarImg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
