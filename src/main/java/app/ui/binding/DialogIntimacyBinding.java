/*
 * Keeps typed references to the views of the dialog_intimacy layout, whose root is a
 * CoordinatorLayout holding an app bar, a MagicIndicator, a ViewPager, several text views and an
 * included layout. inflate builds the tree and calls bind, which finds each id in field order,
 * fails on the first absent one and otherwise passes everything to the constructor. The include is
 * stored as an IntimateInfoBinding, not as a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.favo.R;

import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogIntimacyBinding {
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final CoordinatorLayout csRoot;

  /**
   * A binding of the included layout, built in bind from the view under include_im_title_intimacy
   * after that view is found.
   */
  public final IntimateInfoBinding includeImTitleIntimacy;

  public final MagicIndicator indicator;

  public final TextView interactionDaysTv;

  public final ImageView ivArrow;

  public final TextView memorialCountTv;

  public final TextView tvIntimate;

  public final TextView tvIntimateNext;

  public final TextView tvIntimateTip;

  public final ViewPager viewPager;

  /**
   * Assigns each argument unchecked; null checks happen only in bind.
   */
  public DialogIntimacyBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      CoordinatorLayout csRoot, IntimateInfoBinding includeImTitleIntimacy,
      MagicIndicator indicator, TextView interactionDaysTv,
      ImageView ivArrow, TextView memorialCountTv, TextView tvIntimate,
      TextView tvIntimateNext, TextView tvIntimateTip,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.csRoot = csRoot;
    this.includeImTitleIntimacy = includeImTitleIntimacy;
    this.indicator = indicator;
    this.interactionDaysTv = interactionDaysTv;
    this.ivArrow = ivArrow;
    this.memorialCountTv = memorialCountTv;
    this.tvIntimate = tvIntimate;
    this.tvIntimateNext = tvIntimateNext;
    this.tvIntimateTip = tvIntimateTip;
    this.viewPager = viewPager;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings in this package, there is no single-argument form, so callers always
   * pass a parent, possibly null, and the attach flag. If attachToParent is true, parent must be
   * non-null or addView throws NullPointerException.
   */
  public static DialogIntimacyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only supplies layout params until addView attaches the
    // root below.
    View root = inflater.inflate(R.layout.dialog_intimacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole tree, so these views may sit at any depth. Each cast must
   * match the view's real class, or a ClassCastException is thrown instead of the missing-view
   * exception.
   */
  public static DialogIntimacyBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is named in the exception.
    String missingId;
    missingId: {
      missingId = "appBar";
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(R.id.app_bar);
      if (appBar == null) {
        break missingId;
      }

      missingId = "csRoot";
      // If the root itself carries cs_root, this returns the root, and csRoot and rootView then
      // hold one view.
      CoordinatorLayout csRoot = (CoordinatorLayout) rootView.findViewById(R.id.cs_root);
      if (csRoot == null) {
        break missingId;
      }

      missingId = "includeImTitleIntimacy";
      View includeImTitleIntimacy = rootView.findViewById(R.id.include_im_title_intimacy);
      if (includeImTitleIntimacy == null) {
        break missingId;
      }
      // Wrapping happens only after the presence check, so an absent include is reported as
      // includeImTitleIntimacy before any inner lookup runs.
      IntimateInfoBinding binding_includeImTitleIntimacy = IntimateInfoBinding.bind(includeImTitleIntimacy);

      missingId = "indicator";
      MagicIndicator indicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "interactionDaysTv";
      TextView interactionDaysTv = (TextView) rootView.findViewById(R.id.interaction_days_tv);
      if (interactionDaysTv == null) {
        break missingId;
      }

      missingId = "ivArrow";
      ImageView ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
      if (ivArrow == null) {
        break missingId;
      }

      missingId = "memorialCountTv";
      TextView memorialCountTv = (TextView) rootView.findViewById(R.id.memorial_count_tv);
      if (memorialCountTv == null) {
        break missingId;
      }

      missingId = "tvIntimate";
      TextView tvIntimate = (TextView) rootView.findViewById(R.id.tv_intimate);
      if (tvIntimate == null) {
        break missingId;
      }

      missingId = "tvIntimateNext";
      TextView tvIntimateNext = (TextView) rootView.findViewById(R.id.tv_intimate_next);
      if (tvIntimateNext == null) {
        break missingId;
      }

      missingId = "tvIntimateTip";
      TextView tvIntimateTip = (TextView) rootView.findViewById(R.id.tv_intimate_tip);
      if (tvIntimateTip == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all lookups passed; the root is cast to CoordinatorLayout only here, so
      // a root of another type fails with ClassCastException at this point.
      return new DialogIntimacyBinding((CoordinatorLayout) rootView, appBar, csRoot,
          binding_includeImTitleIntimacy, indicator, interactionDaysTv, ivArrow, memorialCountTv,
          tvIntimate, tvIntimateNext, tvIntimateTip, viewPager);
    }
    // The text ends with the field name of the first absent view, such as viewPager when
    // view_pager is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
