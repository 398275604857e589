/*
 * Inflates or wraps the dialog_voice_room_apply layout and exposes its avatar image and two text
 * views as non-null fields. The inflate overloads end in bind. bind finds each child by ID in turn
 * and fails on the first one missing, so a built instance always holds every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class DialogLantaRenApplyBinding {
  @NonNull
  public final NetImageView ivAvatar;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvNick;

  public DialogLantaRenApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView ivAvatar, @NonNull TextView tvApply, @NonNull TextView tvNick) {
    this.root = rootView;
    this.ivAvatar = ivAvatar;
    this.tvApply = tvApply;
    this.tvNick = tvNick;
  }

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogLantaRenApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLantaRenApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by the explicit addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_voice_room_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLantaRenApplyBinding bind(@NonNull View rootView) {
    // Holds the binding name of the view looked up last, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "ivAvatar";
      // Casting null gives null, so a missing view reaches the check below rather than throwing
      // ClassCastException. A view that is present but of another class does throw here.
      NetImageView ivAvatar = (NetImageView) rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "tvApply";
      TextView tvApply = (TextView) rootView.findViewById(R.id.tv_apply);
      if (tvApply == null) {
        break missingId;
      }

      missingId = "tvNick";
      TextView tvNick = (TextView) rootView.findViewById(R.id.tv_nick);
      if (tvNick == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new DialogLantaRenApplyBinding((ConstraintLayout) rootView, ivAvatar, tvApply, tvNick);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
