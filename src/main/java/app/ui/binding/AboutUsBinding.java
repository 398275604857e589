/*
 * Wraps the activity_about_us layout so callers reach its views through typed final fields instead
 * of repeated lookups. Both inflate overloads build the view tree and finish in bind, which can
 * also be called alone on an existing tree. bind resolves each view by ID and wraps the two
 * constraint-root includes and the title bar in their own bindings. It hands everything to the
 * constructor only when every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class AboutUsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Two fields share the ConstraintRootBinding type because bind passes both the
   * layout_common_problem view and the layout_ver_name view through ConstraintRootBinding.bind.
   */
  @NonNull
  public final ConstraintRootBinding layoutCommonProblem;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final ConstraintRootBinding layoutVerName;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final TitleBarBinding titleBar;

  public AboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintRootBinding layoutCommonProblem, @NonNull LinearLayout layoutItem,
      @NonNull ConstraintRootBinding layoutVerName, @NonNull LoadingView loadingView,
      @NonNull ImageView logoImg, @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.layoutCommonProblem = layoutCommonProblem;
    this.layoutItem = layoutItem;
    this.layoutVerName = layoutVerName;
    this.loadingView = loadingView;
    this.logoImg = logoImg;
    this.titleBar = titleBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can derive layout params from
    // it while attachment is left to the addView call below. When attachToParent is true, parent
    // must be non-null because that call dereferences it.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // Each lookup names its view first, so a missing one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "layoutCommonProblem";
      View layoutCommonProblem = rootView.findViewById(R.id.layout_common_problem);
      if (layoutCommonProblem == null) {
        break missingId;
      }
      ConstraintRootBinding binding_layoutCommonProblem = ConstraintRootBinding.bind(layoutCommonProblem);

      missingId = "layoutItem";
      LinearLayout layoutItem = rootView.findViewById(R.id.layout_item);
      if (layoutItem == null) {
        break missingId;
      }

      missingId = "layoutVerName";
      View layoutVerName = rootView.findViewById(R.id.layout_ver_name);
      if (layoutVerName == null) {
        break missingId;
      }
      ConstraintRootBinding binding_layoutVerName = ConstraintRootBinding.bind(layoutVerName);

      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "logoImg";
      ImageView logoImg = rootView.findViewById(R.id.logo_img);
      if (logoImg == null) {
        break missingId;
      }

      missingId = "titleBar";
      View titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have already succeeded.
      return new AboutUsBinding((ConstraintLayout) rootView, binding_layoutCommonProblem, layoutItem,
          binding_layoutVerName, loadingView, logoImg, binding_titleBar);
    }
    // Only a break reaches this line, so the message names the first absent view in lookup order.
    // For example, a tree lacking logo_img gives "Missing required view with ID: logoImg".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
