/*
 * Inflates or wraps the dialog_manor_props_tips layout and exposes five child views as non-null
 * fields: three text views, a close image and an inner ConstraintLayout. Both inflate paths end in
 * bind. bind looks the children up by ID in a fixed order, and it either returns a complete
 * instance or throws naming the first view not found.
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

import cn.lannenia.favo.R;

public final class DialogManorPropsTipsBinding {
  @NonNull
  public final TextView actionTv;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView tipsTv;

  public DialogManorPropsTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTv, @NonNull ConstraintLayout csContent, @NonNull ImageView ivClose,
      @NonNull TextView nameTv, @NonNull TextView tipsTv) {
    this.root = rootView;
    this.actionTv = actionTv;
    this.csContent = csContent;
    this.ivClose = ivClose;
    this.nameTv = nameTv;
    this.tipsTv = tipsTv;
  }

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogManorPropsTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with no parent and no attach, so the root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManorPropsTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_manor_props_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManorPropsTipsBinding bind(@NonNull View rootView) {
    // Holds the binding name of the view looked up last, reported if it is missing.
    String missingId;
    // Only the first missing view is reported. If both iv_close and tips_tv are absent, lookups
    // stop at ivClose, and the message names ivClose alone.
    missingId: {
      missingId = "actionTv";
      TextView actionTv = (TextView) rootView.findViewById(R.id.action_tv);
      if (actionTv == null) {
        break missingId;
      }

      missingId = "csContent";
      // csContent is a ConstraintLayout nested inside the root ConstraintLayout. Its cast is
      // separate from the root cast below.
      ConstraintLayout csContent = (ConstraintLayout) rootView.findViewById(R.id.cs_content);
      if (csContent == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "nameTv";
      TextView nameTv = (TextView) rootView.findViewById(R.id.name_tv);
      if (nameTv == null) {
        break missingId;
      }

      missingId = "tipsTv";
      TextView tipsTv = (TextView) rootView.findViewById(R.id.tips_tv);
      if (tipsTv == null) {
        break missingId;
      }

      // The top of the tree must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new DialogManorPropsTipsBinding((ConstraintLayout) rootView, actionTv, csContent,
          ivClose, nameTv, tipsTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
