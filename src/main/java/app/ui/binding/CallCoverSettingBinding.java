/*
 * Holds typed references to the views of the activity_call_cover_setting layout, so callers avoid
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind looks
 * up seven child views by ID in a fixed order and passes them, with the root cast to
 * ConstraintLayout, to the constructor. All fields are final and set once, so an instance reflects
 * exactly one inflated tree. A missing ID makes bind throw rather than return a partial binding.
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

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class CallCoverSettingBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The ID of this view is btn_back
   */
  @NonNull
  public final IconButtonTextView btnBack;

  /**
   * The ID of this view is cs_title
   */
  @NonNull
  public final ConstraintLayout csTitle;

  /**
   * The ID of this view is loading_view
   */
  @NonNull
  public final LoadingView loadingView;

  /**
   * The ID of this view is recycler_view
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The ID of this view is tips_tv
   */
  @NonNull
  public final TextView tipsTv;

  /**
   * The ID of this view is tv_title
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * The ID of this view is view_status_bar
   */
  @NonNull
  public final View viewStatusBar;

  /**
   * Takes views that are already resolved and does no lookups or null checks of its own, so
   * callers outside bind must pass views from the same tree.
   */
  public CallCoverSettingBinding(@NonNull ConstraintLayout root,
      @NonNull IconButtonTextView btnBack, @NonNull ConstraintLayout csTitle,
      @NonNull LoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tipsTv, @NonNull TextView tvTitle, @NonNull View viewStatusBar) {
    this.root = root;
    this.btnBack = btnBack;
    this.csTitle = csTitle;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.tipsTv = tipsTv;
    this.tvTitle = tvTitle;
    this.viewStatusBar = viewStatusBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static CallCoverSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallCoverSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the root's layout params are
    // built for it, and attachment happens separately below. A true attachToParent therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_call_cover_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the layout lacks loading_view, btnBack and csTitle resolve first. missingId is
   * then set to loadingView, the lookup returns null, and the break jumps to the throw with the
   * message Missing required view with ID: loadingView. A root that is not a ConstraintLayout
   * passes every lookup and then fails at the cast with a ClassCastException.
   */
  @NonNull
  public static CallCoverSettingBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name for the error message.
    String missingId;
    missingId: {
      missingId = "btnBack";
      IconButtonTextView btnBack = rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      missingId = "csTitle";
      ConstraintLayout csTitle = rootView.findViewById(R.id.cs_title);
      if (csTitle == null) {
        break missingId;
      }

      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "tipsTv";
      TextView tipsTv = rootView.findViewById(R.id.tips_tv);
      if (tipsTv == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "viewStatusBar";
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      return new CallCoverSettingBinding((ConstraintLayout) rootView, btnBack, csTitle, loadingView,
          recyclerView, tipsTv, tvTitle, viewStatusBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
