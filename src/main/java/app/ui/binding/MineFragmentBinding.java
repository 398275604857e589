/*
 * Binds the mine fragment layout: its ConstraintLayout root plus a loading view, a pull-to-refresh
 * container, a RecyclerView, three background images and a plain View. One of the background
 * images is a NetImageView. inflate creates the tree from the layout and passes the root to bind.
 * bind checks the seven IDs in order and builds the binding only if all of them exist, otherwise
 * it throws a NullPointerException with the first missing name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

/**
 * Binding class for layout_mine_fragment.xml / MineFragmentBinding
 *
 */
public final class MineFragmentBinding {

  public final ConstraintLayout rootView;

  public final LoadingView loadView;

  public final PullRefreshLayout pullRefresh;

  public final RecyclerView rvList;

  public final ImageView topBgIv;

  public final ImageView unlockBgBottomIv;

  public final NetImageView unlockBgIv;

  /**
   * Typed as plain View, so any widget class under view_status_bar is accepted without a cast
   * failure.
   */
  public final View viewStatusBar;

  /**
   * Stores all eight references unchecked, in the same order bind passes them.
   */
  public MineFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingView loadView,
                              @NonNull PullRefreshLayout pullRefresh, @NonNull RecyclerView rvList,
                              @NonNull ImageView topBgIv, @NonNull ImageView unlockBgBottomIv,
                              @NonNull NetImageView unlockBgIv, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.loadView = loadView;
    this.pullRefresh = pullRefresh;
    this.rvList = rvList;
    this.topBgIv = topBgIv;
    this.unlockBgBottomIv = unlockBgBottomIv;
    this.unlockBgIv = unlockBgIv;
    this.viewStatusBar = viewStatusBar;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the root's layout params match the
    // parent. The addView below then attaches it, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mine_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    String missingId;
    // Each name is set just before its lookup, so the first failed lookup decides the message.
    // With both top_bg_iv and unlock_bg_iv missing, it reports topBgIv.
    missingId: {
      missingId = "loadView";
      // findViewById is generic over the target type. A view of the wrong class under this ID
      // throws ClassCastException here, before the null check is reached.
      LoadingView loadView = rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      missingId = "pullRefresh";
      PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      missingId = "topBgIv";
      ImageView topBgIv = rootView.findViewById(R.id.top_bg_iv);
      if (topBgIv == null) {
        break missingId;
      }

      missingId = "unlockBgBottomIv";
      ImageView unlockBgBottomIv = rootView.findViewById(R.id.unlock_bg_bottom_iv);
      if (unlockBgBottomIv == null) {
        break missingId;
      }

      missingId = "unlockBgIv";
      NetImageView unlockBgIv = rootView.findViewById(R.id.unlock_bg_iv);
      if (unlockBgIv == null) {
        break missingId;
      }

      missingId = "viewStatusBar";
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root itself must be a ConstraintLayout
      // for the cast to pass.
      return new MineFragmentBinding((ConstraintLayout) rootView, loadView, pullRefresh, rvList,
          topBgIv, unlockBgBottomIv, unlockBgIv, viewStatusBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
