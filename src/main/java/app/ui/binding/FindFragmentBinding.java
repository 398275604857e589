/*
 * Gives typed access to the views of the find fragment layout, including a nested binding for an
 * included video invite container. The inflate overloads inflate the layout without attaching it
 * and pass the root to bind. bind looks up each child by ID in a fixed order and wraps the
 * included container in its own binding. It then returns a holder whose fields never change, or
 * throws with the name of the first view it could not find.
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

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class FindFragmentBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconButtonTextView btnBack;

  /**
   * A binding for the included container, not a view; bind builds it from the view found under
   * cs_video_invite_container.
   */
  @NonNull
  public final VideoInviteBinding videoInviteContainer;

  @NonNull
  public final ImageView ivChatSetting;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LoadingView loadView;

  @NonNull
  public final PullRefreshLayout pullRefresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  public FindFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconButtonTextView btnBack,
      @NonNull VideoInviteBinding videoInviteContainer, @NonNull ImageView ivChatSetting,
      @NonNull ImageView ivRefresh, @NonNull LoadingView loadView,
      @NonNull PullRefreshLayout pullRefresh, @NonNull RecyclerView rvList,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.videoInviteContainer = videoInviteContainer;
    this.ivChatSetting = ivChatSetting;
    this.ivRefresh = ivRefresh;
    this.loadView = loadView;
    this.pullRefresh = pullRefresh;
    this.rvList = rvList;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects;
    // parent, if given, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by name.
    String missingId;
    // A failed lookup breaks out of this block past the return, so the throw below runs with
    // missingId holding the name assigned just before that lookup.
    missingId: {
      missingId = "btnBack";
      IconButtonTextView btnBack = rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      // The reported name here is csVideoInviteContainer, so an error for this view does not match
      // the field name videoInviteContainer.
      missingId = "csVideoInviteContainer";
      View videoInviteContainer = rootView.findViewById(R.id.cs_video_invite_container);
      if (videoInviteContainer == null) {
        break missingId;
      }
      // Lookups inside the included layout happen in VideoInviteBinding.bind; anything it throws
      // leaves this method before the remaining views are checked.
      VideoInviteBinding binding_videoInviteContainer = VideoInviteBinding.bind(videoInviteContainer);

      missingId = "ivChatSetting";
      ImageView ivChatSetting = rootView.findViewById(R.id.ivChatSetting);
      if (ivChatSetting == null) {
        break missingId;
      }

      missingId = "ivRefresh";
      ImageView ivRefresh = rootView.findViewById(R.id.iv_refresh);
      if (ivRefresh == null) {
        break missingId;
      }

      missingId = "loadView";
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

      missingId = "titleBar";
      ConstraintLayout titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a ConstraintLayout, even
      // when every child was found.
      return new FindFragmentBinding((ConstraintLayout) rootView, btnBack,
          binding_videoInviteContainer, ivChatSetting, ivRefresh, loadView, pullRefresh, rvList,
          titleBar, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
