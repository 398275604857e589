/*
 * Inflates the activity_manor_funds layout and collects its ConstraintLayout root and six
 * descendants into one holder of final references. Both inflate overloads build the tree and pass
 * its root to bind. Bind finds each view by ID in a fixed order, turns the included title bar into
 * a TitleBarBinding through TitleBarBinding.bind, and constructs the holder only when every lookup
 * succeeds. Code that already has the tree can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.CustomViewPager;

public final class ActivityManorFundsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView allRankTv;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final TextView groupRankTv;

  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final LinearLayout tabLl;

  @NonNull
  public final CustomViewPager viewPager;

  public ActivityManorFundsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allRankTv, @NonNull ConstraintLayout csContent,
      @NonNull TextView groupRankTv, @NonNull TitleBarBinding includeTitleBar,
      @NonNull LinearLayout tabLl, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.allRankTv = allRankTv;
    this.csContent = csContent;
    this.groupRankTv = groupRankTv;
    this.includeTitleBar = includeTitleBar;
    this.tabLl = tabLl;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityManorFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManorFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root rather than parent; a
    // non-null parent still supplies the root's layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_manor_funds, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManorFundsBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a break reports the first missing view.
    String missingId;
    missingId: {
      missingId = "allRankTv";
      TextView allRankTv = rootView.findViewById(R.id.all_rank_tv);
      if (allRankTv == null) {
        break missingId;
      }

      missingId = "csContent";
      ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
      if (csContent == null) {
        break missingId;
      }

      missingId = "groupRankTv";
      TextView groupRankTv = rootView.findViewById(R.id.group_rank_tv);
      if (groupRankTv == null) {
        break missingId;
      }

      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      missingId = "tabLl";
      LinearLayout tabLl = rootView.findViewById(R.id.tab_ll);
      if (tabLl == null) {
        break missingId;
      }

      missingId = "viewPager";
      CustomViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a missing child is reported before a root
      // that is not a ConstraintLayout fails with ClassCastException.
      return new ActivityManorFundsBinding((ConstraintLayout) rootView, allRankTv, csContent,
          groupRankTv, binding_includeTitleBar, tabLl, viewPager);
    }
    // Reached only by a break; with both group_rank_tv and tab_ll absent, the message ends in
    // groupRankTv, the earlier lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
