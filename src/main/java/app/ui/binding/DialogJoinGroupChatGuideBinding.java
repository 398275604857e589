/*
 * Holds direct references to the child views of the join-group-chat guide dialog layout, so
 * callers can reach them without repeated lookups. Either inflate overload builds the layout and
 * hands its root to bind, which finds each required child by ID and constructs the holder. bind
 * can also be called on a view that is already inflated. Every field is set once in the
 * constructor and never changes afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class DialogJoinGroupChatGuideBinding {
  /**
   * The same object passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  public final ConstraintLayout rootView;

  public final NetImageView avatarIv;

  public final ImageView closeIv;

  public final TextView guideTv;

  public final TextView joinGroupTipsTv;

  public final TextView joinGroupTv;

  public final TextView nickTv;

  public DialogJoinGroupChatGuideBinding(ConstraintLayout rootView,
      NetImageView avatarIv, ImageView closeIv, TextView guideTv,
      TextView joinGroupTipsTv, TextView joinGroupTv, TextView nickTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.closeIv = closeIv;
    this.guideTv = guideTv;
    this.joinGroupTipsTv = joinGroupTipsTv;
    this.joinGroupTv = joinGroupTv;
    this.nickTv = nickTv;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogJoinGroupChatGuideBinding inflate(LayoutInflater inflater) {
    // With a null parent the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static DialogJoinGroupChatGuideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the root view itself, not the parent, is
    // returned for bind. The parent is still passed so the root gets layout params suited to it.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_join_group_chat_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A child of the wrong type, or a root that is not a ConstraintLayout, fails its cast with
   * ClassCastException instead of the missing-view exception.
   */
  public static DialogJoinGroupChatGuideBinding bind(View rootView) {
    // Looks up each child view in turn; the first one missing is named in the exception.
    String missingName;
    missingId: {
      missingName = "avatarIv";
      NetImageView avatarIv = (NetImageView) rootView.findViewById(R.id.avatar_iv);
      if (avatarIv == null) {
        break missingId;
      }

      missingName = "closeIv";
      ImageView closeIv = (ImageView) rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingName = "guideTv";
      TextView guideTv = (TextView) rootView.findViewById(R.id.guide_tv);
      if (guideTv == null) {
        break missingId;
      }

      missingName = "joinGroupTipsTv";
      TextView joinGroupTipsTv = (TextView) rootView.findViewById(R.id.join_group_tips_tv);
      if (joinGroupTipsTv == null) {
        break missingId;
      }

      missingName = "joinGroupTv";
      TextView joinGroupTv = (TextView) rootView.findViewById(R.id.join_group_tv);
      if (joinGroupTv == null) {
        break missingId;
      }

      missingName = "nickTv";
      TextView nickTv = (TextView) rootView.findViewById(R.id.nick_tv);
      if (nickTv == null) {
        break missingId;
      }

      return new DialogJoinGroupChatGuideBinding((ConstraintLayout) rootView, avatarIv, closeIv,
          guideTv, joinGroupTipsTv, joinGroupTv, nickTv);
    }
    // Reached only through a break. For example, if avatar_iv is found but close_iv is not,
    // missingName is still "closeIv", so the message ends with closeIv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
