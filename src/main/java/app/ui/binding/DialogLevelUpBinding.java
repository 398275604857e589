/*
 * Holds the dialog_level_up views: a content ConstraintLayout, a NetImageView icon and three
 * TextViews for title, content and OK. bind fetches each of them once, and the inflate overloads
 * only create the layout and pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class DialogLevelUpBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout csContent;

  public final NetImageView ivIcon;

  public final TextView tvContent;

  public final TextView tvOk;

  public final TextView tvTitle;

  /**
   * References are stored as given; nothing here checks the arguments.
   */
  public DialogLevelUpBinding(ConstraintLayout rootView,
      ConstraintLayout csContent, NetImageView ivIcon,
      TextView tvContent, TextView tvOk, TextView tvTitle) {
    this.rootView = rootView;
    this.csContent = csContent;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogLevelUpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLevelUpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand keeps the returned root the layout itself,
    // even when a parent is given.
    View root = inflater.inflate(R.layout.dialog_level_up, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLevelUpBinding bind(View rootView) {
    // Every child view is required; the first one missing is reported by name.
    String missingId;
    // Breaking out of this block skips the return and lands on the throw, which is the only way
    // the throw is reached.
    missingId: {
      ConstraintLayout csContent = rootView.findViewById(R.id.csContent);
      if (csContent == null) {
        missingId = "csContent";
        break missingId;
      }

      NetImageView ivIcon = rootView.findViewById(R.id.ivIcon);
      if (ivIcon == null) {
        missingId = "ivIcon";
        break missingId;
      }

      TextView tvContent = rootView.findViewById(R.id.tvContent);
      if (tvContent == null) {
        missingId = "tvContent";
        break missingId;
      }

      TextView tvOk = rootView.findViewById(R.id.tvOk);
      if (tvOk == null) {
        missingId = "tvOk";
        break missingId;
      }

      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // The root cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new DialogLevelUpBinding((ConstraintLayout) rootView, csContent, ivIcon, tvContent,
          tvOk, tvTitle);
    }
    // Example: if tvOk is absent, the text reads "Missing required view with ID: tvOk".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
