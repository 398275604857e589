/*
 * Binds the layout named by R.layout.layout_dialog_tips, checking its one text view by id and
 * pairing it with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class LayoutDialogTipsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tipsTv;

  public LayoutDialogTipsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.tipsTv = tipsTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * view itself when asked. When attachToParent is true the parent must be non-null, because
   * addView is called on it directly.
   */
  @NonNull
  public static LayoutDialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogTipsBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The only break from this block happens when tips_tv is not in the tree, which leads to a
    // NullPointerException ending in tipsTv.
    missingId: {
      id = R.id.tips_tv;
      TextView tipsTv = rootView.findViewById(id);
      if (tipsTv == null) {
        missingId = "tipsTv";
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new LayoutDialogTipsBinding((ConstraintLayout) rootView, tipsTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
