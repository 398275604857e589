/*
 * Inflates dialog_steal_member_list and holds its ConstraintLayout root with a cs_content
 * container, a close image, an rv_list RecyclerView and a title. The inflate overload requires an
 * explicit parent and flag and hands the result to bind. Bind looks up the four children in order
 * and returns a holder of final references only when none is absent.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

public final class DialogStealMemberListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores references without checks; bind is the path that guarantees none is null.
   */
  public DialogStealMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csContent, @NonNull ImageView ivClose, @NonNull RecyclerView rvList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.csContent = csContent;
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogStealMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; any attaching is done by the
    // next step.
    View root = inflater.inflate(R.layout.dialog_steal_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStealMemberListBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a break reports the first missing view.
    String missingId;
    missingId: {
      missingId = "csContent";
      // The type is inferred from the assignment, so a view with this ID that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
      if (csContent == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogStealMemberListBinding((ConstraintLayout) rootView, csContent, ivClose,
          rvList, tvTitle);
    }
    // E.g. with tv_title absent the first three lookups pass and the message names tvTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
