/*
 * Binds the pool task dialog layout, dialog_pool_task, to a dispatch text, a list and a tip text.
 * inflate creates the tree and bind finds the three children by id in that order. The first one
 * not found produces a NullPointerException with its name, and no holder is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

public final class DialogPoolTaskBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dispatchTaskTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tipTv;

  public DialogPoolTaskBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dispatchTaskTv, @NonNull RecyclerView recyclerView,
      @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.dispatchTaskTv = dispatchTaskTv;
    this.recyclerView = recyclerView;
    this.tipTv = tipTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPoolTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPoolTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only shapes the root's layout parameters. Attaching happens through
    // addView when the flag is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pool_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPoolTaskBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The ids are checked as dispatch_task_tv, recycler_view, tip_tv; if both the list and the tip
    // are missing, recyclerView is reported.
    missingId: {
      id = R.id.dispatch_task_tv;
      TextView dispatchTaskTv = (TextView) rootView.findViewById(id);
      if (dispatchTaskTv == null) {
        missingId = "dispatchTaskTv";
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = (TextView) rootView.findViewById(id);
      if (tipTv == null) {
        missingId = "tipTv";
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new DialogPoolTaskBinding((LinearLayout) rootView, dispatchTaskTv, recyclerView,
          tipTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
