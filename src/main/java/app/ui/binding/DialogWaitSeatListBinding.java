/*
 * Binds the layout named by R.layout.dialog_wait_seat_list: a content container with a
 * pull-to-refresh list, an empty-state view, a close image and three text views. The
 * three-argument inflate builds the tree and passes it to bind, which finds eight children by id
 * in a fixed order. The first lookup that finds nothing raises a NullPointerException naming the
 * field. The constructor is called only when all eight succeed.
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

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.EmptyView;

public final class DialogWaitSeatListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under the id csContent inside the tree; separate from rootView, which is the top of the
   * tree.
   */
  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView ivClose;

  /**
   * The refresh layout and rvList are stored as separate fields. Each is found from the root by
   * its own id, and this class does not check how they are nested.
   */
  @NonNull
  public final PullRefreshLayout pullRefresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaitCount;

  public DialogWaitSeatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csContent, @NonNull EmptyView emptyView,
      @NonNull ImageView ivClose, @NonNull PullRefreshLayout pullRefresh,
      @NonNull RecyclerView rvList, @NonNull TextView tvAction, @NonNull TextView tvTitle,
      @NonNull TextView tvWaitCount) {
    this.rootView = rootView;
    this.csContent = csContent;
    this.emptyView = emptyView;
    this.ivClose = ivClose;
    this.pullRefresh = pullRefresh;
    this.rvList = rvList;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
    this.tvWaitCount = tvWaitCount;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class offers only this inflate form; pass null and false to get a tree that is not
   * attached. The view is inflated with attachToRoot false and added by hand only when
   * attachToParent is true, in which case the parent must be non-null.
   */
  @NonNull
  public static DialogWaitSeatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wait_seat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitSeatListBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each null check breaks to the single throw below; the return is reached only when all eight
    // views exist.
    missingId: {
      // The first three ids are in camel case while the rest use underscores; each lookup uses
      // exactly the id written here.
      id = R.id.csContent;
      ConstraintLayout csContent = rootView.findViewById(id);
      if (csContent == null) {
        missingId = "csContent";
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        missingId = "emptyView";
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        missingId = "ivClose";
        break missingId;
      }

      id = R.id.pull_refresh;
      PullRefreshLayout pullRefresh = rootView.findViewById(id);
      if (pullRefresh == null) {
        missingId = "pullRefresh";
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        missingId = "rvList";
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        missingId = "tvAction";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      id = R.id.tv_wait_count;
      TextView tvWaitCount = rootView.findViewById(id);
      if (tvWaitCount == null) {
        missingId = "tvWaitCount";
        break missingId;
      }

      // The cast requires the top of the tree to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new DialogWaitSeatListBinding((ConstraintLayout) rootView, csContent, emptyView,
          ivClose, pullRefresh, rvList, tvAction, tvTitle, tvWaitCount);
    }
    // If rv_list is absent, the four earlier lookups succeed, the fifth breaks, and the message
    // ends in rvList.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
