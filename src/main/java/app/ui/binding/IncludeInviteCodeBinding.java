/*
 * Binds the layout named by R.layout.include_input_invite_code, checking its single required
 * child, the invite-code input, before wrapping it with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class IncludeInviteCodeBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etInviteCode;

  public IncludeInviteCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInviteCode) {
    this.rootView = rootView;
    this.etInviteCode = etInviteCode;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * view itself when asked. When attachToParent is true the parent must be non-null, because
   * addView is called on it directly.
   */
  @NonNull
  public static IncludeInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_input_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeInviteCodeBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // With only one lookup, the break and the throw below are reached only when et_invite_code is
    // missing, and the message then ends in etInviteCode.
    missingId: {
      id = R.id.et_invite_code;
      EditText etInviteCode = rootView.findViewById(id);
      if (etInviteCode == null) {
        missingId = "etInviteCode";
        break missingId;
      }

      // The view passed to bind must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new IncludeInviteCodeBinding((ConstraintLayout) rootView, etInviteCode);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
