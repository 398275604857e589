/*
 * Binds the seven children of the dialog_select_audio_fate_scene_list layout to final fields of
 * one object rooted at a ConstraintLayout: a content container, empty and loading views, a close
 * icon, a pull-to-refresh wrapper, a list and a title. Only the three-argument inflate exists, so
 * callers always supply a parent and an attach flag; the parent may be null when the flag is
 * false. inflate builds the tree unattached, optionally adds the root to the parent, then calls
 * bind, which resolves the children by ID in order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.EmptyView;

public final class SelectAudioFateSceneListBinding {

  public final ConstraintLayout rootView;

  public final ConstraintLayout csContent;

  public final EmptyView emptyView;

  public final ImageView ivClose;

  public final LoadingView loadView;

  public final PullRefreshLayout pullRefresh;

  public final RecyclerView rvList;

  public final TextView tvTitle;

  /**
   * Assigns the views without checks; bind is where their presence is enforced.
   */
  public SelectAudioFateSceneListBinding(ConstraintLayout rootView, ConstraintLayout csContent,
      EmptyView emptyView, ImageView ivClose, LoadingView loadView, PullRefreshLayout pullRefresh,
      RecyclerView rvList, TextView tvTitle) {
    this.rootView = rootView;
    this.csContent = csContent;
    this.emptyView = emptyView;
    this.ivClose = ivClose;
    this.loadView = loadView;
    this.pullRefresh = pullRefresh;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectAudioFateSceneListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false the parent may be null, in which case the inflater gives the root
    // no container layout params.
    View root = inflater.inflate(R.layout.dialog_select_audio_fate_scene_list, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent. The add happens before bind, so a failed bind still
      // leaves the root in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectAudioFateSceneListBinding bind(View rootView) {
    int id;
    // Name of the first required view that is missing, used in the exception message
    String missingId;
    // Each step stores the ID and name before the lookup, so a break leaves missingId naming the
    // first absent child in the order csContent, emptyView, ivClose, loadView, pullRefresh,
    // rvList, tvTitle.
    missingId: {
      id = R.id.csContent;
      missingId = "csContent";
      ConstraintLayout csContent = rootView.findViewById(id);
      if (csContent == null) {
        break missingId;
      }

      id = R.id.emptyView;
      missingId = "emptyView";
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      missingId = "ivClose";
      // The typed local casts the found view, so another class under ivClose throws
      // ClassCastException instead of reaching the break.
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // IDs here mix naming styles, such as R.id.ivClose beside R.id.load_view. Each must match
      // the layout exactly, or the lookup returns null and breaks out.
      id = R.id.load_view;
      missingId = "loadView";
      LoadingView loadView = rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.pull_refresh;
      missingId = "pullRefresh";
      PullRefreshLayout pullRefresh = rootView.findViewById(id);
      if (pullRefresh == null) {
        break missingId;
      }

      id = R.id.rv_list;
      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a ConstraintLayout or this
      // cast throws.
      return new SelectAudioFateSceneListBinding((ConstraintLayout) rootView, csContent, emptyView,
          ivClose, loadView, pullRefresh, rvList, tvTitle);
    }
    // The message appends the recorded name, not the numeric ID held in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
