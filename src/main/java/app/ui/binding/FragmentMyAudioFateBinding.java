/*
 * Holds the views of the audio list screen: the title bar container with its back control and
 * title, an action row, a loading view, a pull-to-refresh container around a RecyclerView, and
 * several text views. The inflate overloads build the layout and pass it to bind. bind resolves
 * the eleven children in a fixed order. It returns a populated instance only if every one exists,
 * and otherwise throws an exception naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class FragmentMyAudioFateBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout csTitle;

  public final IconButtonTextView ivBack;

  public final LinearLayout llAction;

  public final LoadingView loadView;

  public final PullRefreshLayout pullRefresh;

  public final RecyclerView rvList;

  public final TextView tvAudioFate;

  public final TextView tvLikedAudioHistory;

  public final TextView tvRecord;

  public final TextView tvTip;

  public final TextView tvTitle;

  /**
   * No argument is checked here. Instances built directly can hold nulls that bind would have
   * rejected.
   */
  public FragmentMyAudioFateBinding(ConstraintLayout rootView,
      ConstraintLayout csTitle, IconButtonTextView ivBack,
      LinearLayout llAction, LoadingView loadView,
      PullRefreshLayout pullRefresh, RecyclerView rvList,
      TextView tvAudioFate, TextView tvLikedAudioHistory,
      TextView tvRecord, TextView tvTip, TextView tvTitle) {
    this.rootView = rootView;
    this.csTitle = csTitle;
    this.ivBack = ivBack;
    this.llAction = llAction;
    this.loadView = loadView;
    this.pullRefresh = pullRefresh;
    this.rvList = rvList;
    this.tvAudioFate = tvAudioFate;
    this.tvLikedAudioHistory = tvLikedAudioHistory;
    this.tvRecord = tvRecord;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMyAudioFateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so bind always receives the layout root. When attachToParent is true
   * the root is added to the parent afterwards, so a null parent in that case fails at addView.
   */
  public static FragmentMyAudioFateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_audio_fate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which view is reported when several are missing. Only the first
   * null is named, and the remaining lookups are skipped.
   */
  public static FragmentMyAudioFateBinding bind(View rootView) {
    // Keeps the field name of the view being looked up so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "csTitle";
      ConstraintLayout csTitle = (ConstraintLayout) rootView.findViewById(R.id.cs_title);
      if (csTitle == null) {
        break missingId;
      }

      missingId = "ivBack";
      // The field named ivBack is held as an IconButtonTextView, so the layout's view at iv_back
      // must be that class or a subclass for the cast to succeed.
      IconButtonTextView ivBack = (IconButtonTextView) rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "llAction";
      LinearLayout llAction = (LinearLayout) rootView.findViewById(R.id.ll_action);
      if (llAction == null) {
        break missingId;
      }

      missingId = "loadView";
      LoadingView loadView = (LoadingView) rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      missingId = "pullRefresh";
      // The refresh container and the list are looked up independently from the root, so the list
      // is found wherever it sits in the tree. Both must exist for bind to succeed.
      PullRefreshLayout pullRefresh = (PullRefreshLayout) rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      missingId = "tvAudioFate";
      TextView tvAudioFate = (TextView) rootView.findViewById(R.id.tv_audio_fate);
      if (tvAudioFate == null) {
        break missingId;
      }

      missingId = "tvLikedAudioHistory";
      TextView tvLikedAudioHistory = (TextView) rootView.findViewById(R.id.tv_liked_audio_history);
      if (tvLikedAudioHistory == null) {
        break missingId;
      }

      missingId = "tvRecord";
      TextView tvRecord = (TextView) rootView.findViewById(R.id.tv_record);
      if (tvRecord == null) {
        break missingId;
      }

      missingId = "tvTip";
      TextView tvTip = (TextView) rootView.findViewById(R.id.tv_tip);
      if (tvTip == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a type check, so any other root class throws
      // ClassCastException at this point.
      return new FragmentMyAudioFateBinding((ConstraintLayout) rootView, csTitle, ivBack, llAction,
          loadView, pullRefresh, rvList, tvAudioFate, tvLikedAudioHistory, tvRecord, tvTip,
          tvTitle);
    }
    // missingId is set before each lookup, so it names the failed one. For example, with tv_tip
    // absent the message ends in "tvTip".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
