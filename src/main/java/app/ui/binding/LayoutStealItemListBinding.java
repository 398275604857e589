/*
 * Binds the layout named by R.layout.layout_steal_item_list: a list inside a pull-to-refresh
 * layout, a loading view and an empty-state text. Either inflate overload builds the tree and
 * passes it to bind, which finds four children by id in a fixed order. The first lookup that finds
 * nothing raises a NullPointerException naming the field. A constructed object therefore always
 * holds all four views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class LayoutStealItemListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final LoadingView loadView;

  /**
   * The refresh layout and rvList are stored separately; each is found from the root by its own
   * id.
   */
  @NonNull
  public final PullRefreshLayout pullRefresh;

  @NonNull
  public final RecyclerView rvList;

  public LayoutStealItemListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyTv,
      @NonNull LoadingView loadView, @NonNull PullRefreshLayout pullRefresh,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.loadView = loadView;
    this.pullRefresh = pullRefresh;
    this.rvList = rvList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStealItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * view itself when asked. When attachToParent is true the parent must be non-null, because
   * addView is called on it directly.
   */
  @NonNull
  public static LayoutStealItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_steal_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStealItemListBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each null check breaks to the single throw below; reaching the return means all four views
    // were found.
    missingId: {
      id = R.id.empty_tv;
      TextView emptyTv = rootView.findViewById(id);
      if (emptyTv == null) {
        missingId = "emptyTv";
        break missingId;
      }

      id = R.id.load_view;
      LoadingView loadView = rootView.findViewById(id);
      if (loadView == null) {
        missingId = "loadView";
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

      // The top of the tree must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutStealItemListBinding((ConstraintLayout) rootView, emptyTv, loadView,
          pullRefresh, rvList);
    }
    // If load_view is absent, emptyTv is found, the second check breaks, and the message ends in
    // loadView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
