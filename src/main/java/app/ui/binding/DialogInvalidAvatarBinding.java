/*
 * Inflates dialog_invalid_avatar and exposes its ConstraintLayout root together with an avatar
 * NetImageView, a close image and three text views as final fields. The two inflate overloads
 * differ only in whether a parent is given, and both end in bind. Bind looks the five children up
 * by ID, stops at the first absent one, and otherwise casts the root and constructs the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class DialogInvalidAvatarBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  public DialogInvalidAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView ivAvatar, @NonNull ImageView ivClose, @NonNull TextView tvButton,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.tvButton = tvButton;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogInvalidAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvalidAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it shape the root's layout params without adding
    // it, keeping the returned view the layout root.
    View root = inflater.inflate(R.layout.dialog_invalid_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvalidAvatarBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a break reports the first missing view.
    String missingId;
    missingId: {
      missingId = "ivAvatar";
      // The generic findViewById is typed by this assignment, so a view with this ID of another
      // class throws ClassCastException rather than the missing-view error.
      NetImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "tvButton";
      TextView tvButton = rootView.findViewById(R.id.tv_button);
      if (tvButton == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogInvalidAvatarBinding((ConstraintLayout) rootView, ivAvatar, ivClose,
          tvButton, tvDesc, tvTitle);
    }
    // Only reachable via break; the message carries the field name, such as tvButton, not the
    // resource name tv_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
