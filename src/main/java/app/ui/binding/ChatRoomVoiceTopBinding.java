/*
 * Binds the layout_chat_room_to_voice_room_top_container_view layout to four typed child views
 * plus its ConstraintLayout root. inflate builds the tree and hands it to bind, and bind can also
 * be used alone on an existing tree. Either path reaches the constructor only when all four IDs
 * are found.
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

public final class ChatRoomVoiceTopBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvMessage;

  public ChatRoomVoiceTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView ivAvatar, @NonNull ImageView ivBg, @NonNull TextView tvButton,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.tvButton = tvButton;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomVoiceTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and the caller must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomVoiceTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps any parent-derived layout params, and the
    // explicit addView then attaches the root only when asked.
    View root = inflater.inflate(R.layout.layout_chat_room_to_voice_room_top_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomVoiceTopBinding bind(@NonNull View rootView) {
    // Each lookup names its view first, so a missing one breaks out with that name.
    String missingId;
    // Lookups run in the order ivAvatar, ivBg, tvButton, tvMessage. If both tv_button and
    // tv_message are absent, the exception reports tvButton.
    missingId: {
      missingId = "ivAvatar";
      NetImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "ivBg";
      ImageView ivBg = rootView.findViewById(R.id.iv_bg);
      if (ivBg == null) {
        break missingId;
      }

      missingId = "tvButton";
      TextView tvButton = rootView.findViewById(R.id.tv_button);
      if (tvButton == null) {
        break missingId;
      }

      missingId = "tvMessage";
      TextView tvMessage = rootView.findViewById(R.id.tv_message);
      if (tvMessage == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; this cast is the only check of its type.
      return new ChatRoomVoiceTopBinding((ConstraintLayout) rootView, ivAvatar, ivBg, tvButton,
          tvMessage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
