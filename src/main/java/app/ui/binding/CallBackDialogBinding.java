/*
 * Gives typed access to the five child views of the call-back dialog layout and to its
 * ConstraintLayout root. These are a network avatar image, two text views, a close image and a
 * tips text. The inflate overloads create the tree from that layout and delegate to bind. bind
 * resolves each ID in turn and builds the binding only when all five views exist. The fields are
 * public and final, so the binding never changes after construction.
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

/**
 * Binding class for dialog_call_back.xml / CallBackDialogBinding
 *
 */
public final class CallBackDialogBinding {

  public final ConstraintLayout rootView;

  public final NetImageView avatarIv;

  public final TextView callTv;

  public final TextView chatTv;

  public final ImageView closeIv;

  public final TextView tipsTv;

  /**
   * Stores the arguments as given, with no null checks. Direct callers skip the lookups that bind
   * performs, so each argument should be a view from the same tree.
   */
  public CallBackDialogBinding(@NonNull ConstraintLayout rootView, @NonNull NetImageView avatarIv,
                                @NonNull TextView callTv, @NonNull TextView chatTv,
                                @NonNull ImageView closeIv, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.callTv = callTv;
    this.chatTv = chatTv;
    this.closeIv = closeIv;
    this.tipsTv = tipsTv;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CallBackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallBackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_call_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallBackDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in field order, so when several views are missing the message names only the
    // first. With both call_tv and close_iv absent, it reports callTv.
    missingId: {
      missingId = "avatarIv";
      // findViewById returns its result typed to the receiving variable. A view with this ID of an
      // unrelated class therefore fails with ClassCastException, not with the missing-view
      // exception.
      NetImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
      if (avatarIv == null) {
        break missingId;
      }

      missingId = "callTv";
      TextView callTv = rootView.findViewById(R.id.call_tv);
      if (callTv == null) {
        break missingId;
      }

      missingId = "chatTv";
      TextView chatTv = rootView.findViewById(R.id.chat_tv);
      if (chatTv == null) {
        break missingId;
      }

      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "tipsTv";
      TextView tipsTv = rootView.findViewById(R.id.tips_tv);
      if (tipsTv == null) {
        break missingId;
      }

      // Needs the root passed to bind to be a ConstraintLayout, or the cast throws.
      return new CallBackDialogBinding((ConstraintLayout) rootView, avatarIv, callTv, chatTv,
          closeIv, tipsTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
