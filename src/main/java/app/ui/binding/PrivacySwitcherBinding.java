/*
 * Holds the views of the activity_privacy_switcher layout in final fields. These are seven
 * ConstraintLayout rows, seven switches, a system message container with its switch and label, a
 * title bar and nine text views. Both inflate overloads inflate the layout and pass its root to
 * bind. bind checks every child in field order, stops at the first absent one, and only then calls
 * the constructor. The title bar is the one child kept not as a view but as a TitleBarBinding
 * built from the view found at title_bar. getRoot returns the top view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;
import cn.lannenia.favo.R;

public final class PrivacySwitcherBinding {
  /**
   * The layout's top view, the same object bind was given, cast to ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  /**
   * The seven row containers. findViewById searches the whole tree, so each may sit at any depth
   * under rootView.
   */
  public final ConstraintLayout layoutCouplesSwitcher;

  public final ConstraintLayout layoutGiftWallSwitcher;

  public final ConstraintLayout layoutGuardSwitcher;

  public final ConstraintLayout layoutLevelSwitcher;

  public final ConstraintLayout layoutLocationSwitcher;

  public final ConstraintLayout layoutPrivacySwitcher;

  public final ConstraintLayout layoutRecommendSwitcher;

  /**
   * Seven switches follow, all typed android.widget.Switch. An element of any class that is not a
   * Switch at these IDs fails with ClassCastException in bind.
   */
  public final Switch switcherCouplesHidden;

  public final Switch switcherGiftWallHidden;

  public final Switch switcherGuardListHidden;

  public final Switch switcherLevelHidden;

  public final Switch switcherLocationShow;

  public final Switch switcherPrivacyHidden;

  public final Switch switcherRecommendHidden;

  public final ConstraintLayout systemMsgCs;

  public final Switch systemMsgSwitcher;

  public final TextView systemMsgTv;

  /**
   * Unlike the other fields, this holds a TitleBarBinding rather than a view, built in bind from
   * the view at title_bar.
   */
  public final TitleBarBinding titleBar;

  public final TextView tvCouplesHidden;

  public final TextView tvCouplesHiddenTips;

  public final TextView tvGiftWallHidden;

  public final TextView tvGuardListHidden;

  public final TextView tvLevelHidden;

  public final TextView tvLocationHidden;

  public final TextView tvLocationTips;

  public final TextView tvPrivacyHidden;

  public final TextView tvRecommendHidden;

  /**
   * The twenty-eight parameters come in long runs of one type: seven ConstraintLayouts, seven
   * Switches, and nine TextViews after titleBar. The order here, in the assignments and in bind's
   * call must therefore match by position, because a swap compiles and wires the wrong views.
   * Nothing is null-checked.
   */
  public PrivacySwitcherBinding(ConstraintLayout rootView,
      ConstraintLayout layoutCouplesSwitcher, ConstraintLayout layoutGiftWallSwitcher,
      ConstraintLayout layoutGuardSwitcher, ConstraintLayout layoutLevelSwitcher,
      ConstraintLayout layoutLocationSwitcher, ConstraintLayout layoutPrivacySwitcher,
      ConstraintLayout layoutRecommendSwitcher, Switch switcherCouplesHidden,
      Switch switcherGiftWallHidden, Switch switcherGuardListHidden,
      Switch switcherLevelHidden, Switch switcherLocationShow, Switch switcherPrivacyHidden,
      Switch switcherRecommendHidden, ConstraintLayout systemMsgCs,
      Switch systemMsgSwitcher, TextView systemMsgTv,
      TitleBarBinding titleBar, TextView tvCouplesHidden,
      TextView tvCouplesHiddenTips, TextView tvGiftWallHidden,
      TextView tvGuardListHidden, TextView tvLevelHidden,
      TextView tvLocationHidden, TextView tvLocationTips,
      TextView tvPrivacyHidden, TextView tvRecommendHidden) {
    this.rootView = rootView;
    this.layoutCouplesSwitcher = layoutCouplesSwitcher;
    this.layoutGiftWallSwitcher = layoutGiftWallSwitcher;
    this.layoutGuardSwitcher = layoutGuardSwitcher;
    this.layoutLevelSwitcher = layoutLevelSwitcher;
    this.layoutLocationSwitcher = layoutLocationSwitcher;
    this.layoutPrivacySwitcher = layoutPrivacySwitcher;
    this.layoutRecommendSwitcher = layoutRecommendSwitcher;
    this.switcherCouplesHidden = switcherCouplesHidden;
    this.switcherGiftWallHidden = switcherGiftWallHidden;
    this.switcherGuardListHidden = switcherGuardListHidden;
    this.switcherLevelHidden = switcherLevelHidden;
    this.switcherLocationShow = switcherLocationShow;
    this.switcherPrivacyHidden = switcherPrivacyHidden;
    this.switcherRecommendHidden = switcherRecommendHidden;
    this.systemMsgCs = systemMsgCs;
    this.systemMsgSwitcher = systemMsgSwitcher;
    this.systemMsgTv = systemMsgTv;
    // Stores the nested binding, not the title bar view itself.
    this.titleBar = titleBar;
    this.tvCouplesHidden = tvCouplesHidden;
    this.tvCouplesHiddenTips = tvCouplesHiddenTips;
    this.tvGiftWallHidden = tvGiftWallHidden;
    this.tvGuardListHidden = tvGuardListHidden;
    this.tvLevelHidden = tvLevelHidden;
    this.tvLocationHidden = tvLocationHidden;
    this.tvLocationTips = tvLocationTips;
    this.tvPrivacyHidden = tvPrivacyHidden;
    this.tvRecommendHidden = tvRecommendHidden;
  }

  /**
   * Returns the stored root each time; it is the view to place on screen, or the one inflate
   * already added to a parent.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the inflater nothing to build layout parameters from for the root
   * element. The three-argument overload with a parent gets that parent's parameters.
   */
  public static PrivacySwitcherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PrivacySwitcherBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching, then adds the view with addView, so the result is
    // the layout's root rather than the parent. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_privacy_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrivacySwitcherBinding bind(View rootView) {
    String missingId;
    // The labeled block lets any failed lookup jump straight to the throw with missingId already
    // naming the view. The return inside is the only way past that throw.
    missingId: {
      missingId = "layoutCouplesSwitcher";
      // Lookups run in field order, so with several views absent only the first is reported. Once
      // that one is present, the next absent view surfaces on the following run.
      ConstraintLayout layoutCouplesSwitcher = (ConstraintLayout) rootView.findViewById(R.id.layout_couples_switcher);
      if (layoutCouplesSwitcher == null) {
        break missingId;
      }

      missingId = "layoutGiftWallSwitcher";
      ConstraintLayout layoutGiftWallSwitcher = (ConstraintLayout) rootView.findViewById(R.id.layout_gift_wall_switcher);
      if (layoutGiftWallSwitcher == null) {
        break missingId;
      }

      missingId = "layoutGuardSwitcher";
      ConstraintLayout layoutGuardSwitcher = (ConstraintLayout) rootView.findViewById(R.id.layout_guard_switcher);
      if (layoutGuardSwitcher == null) {
        break missingId;
      }

      missingId = "layoutLevelSwitcher";
      ConstraintLayout layoutLevelSwitcher = (ConstraintLayout) rootView.findViewById(R.id.layout_level_switcher);
      if (layoutLevelSwitcher == null) {
        break missingId;
      }

      missingId = "layoutLocationSwitcher";
      ConstraintLayout layoutLocationSwitcher = (ConstraintLayout) rootView.findViewById(R.id.layout_location_switcher);
      if (layoutLocationSwitcher == null) {
        break missingId;
      }

      missingId = "layoutPrivacySwitcher";
      ConstraintLayout layoutPrivacySwitcher = (ConstraintLayout) rootView.findViewById(R.id.layout_privacy_switcher);
      if (layoutPrivacySwitcher == null) {
        break missingId;
      }

      missingId = "layoutRecommendSwitcher";
      ConstraintLayout layoutRecommendSwitcher = (ConstraintLayout) rootView.findViewById(R.id.layout_recommend_switcher);
      if (layoutRecommendSwitcher == null) {
        break missingId;
      }

      missingId = "switcherCouplesHidden";
      Switch switcherCouplesHidden = (Switch) rootView.findViewById(R.id.switcher_couples_hidden);
      if (switcherCouplesHidden == null) {
        break missingId;
      }

      missingId = "switcherGiftWallHidden";
      Switch switcherGiftWallHidden = (Switch) rootView.findViewById(R.id.switcher_gift_wall_hidden);
      if (switcherGiftWallHidden == null) {
        break missingId;
      }

      missingId = "switcherGuardListHidden";
      Switch switcherGuardListHidden = (Switch) rootView.findViewById(R.id.switcher_guard_list_hidden);
      if (switcherGuardListHidden == null) {
        break missingId;
      }

      missingId = "switcherLevelHidden";
      Switch switcherLevelHidden = (Switch) rootView.findViewById(R.id.switcher_level_hidden);
      if (switcherLevelHidden == null) {
        break missingId;
      }

      missingId = "switcherLocationShow";
      Switch switcherLocationShow = (Switch) rootView.findViewById(R.id.switcher_location_show);
      if (switcherLocationShow == null) {
        break missingId;
      }

      missingId = "switcherPrivacyHidden";
      Switch switcherPrivacyHidden = (Switch) rootView.findViewById(R.id.switcher_privacy_hidden);
      if (switcherPrivacyHidden == null) {
        break missingId;
      }

      missingId = "switcherRecommendHidden";
      Switch switcherRecommendHidden = (Switch) rootView.findViewById(R.id.switcher_recommend_hidden);
      if (switcherRecommendHidden == null) {
        break missingId;
      }

      missingId = "systemMsgCs";
      ConstraintLayout systemMsgCs = (ConstraintLayout) rootView.findViewById(R.id.system_msg_cs);
      if (systemMsgCs == null) {
        break missingId;
      }

      missingId = "systemMsgSwitcher";
      Switch systemMsgSwitcher = (Switch) rootView.findViewById(R.id.system_msg_switcher);
      if (systemMsgSwitcher == null) {
        break missingId;
      }

      missingId = "systemMsgTv";
      TextView systemMsgTv = (TextView) rootView.findViewById(R.id.system_msg_tv);
      if (systemMsgTv == null) {
        break missingId;
      }

      missingId = "titleBar";
      // Fetched as a plain View with no cast, since it is only handed to TitleBarBinding.bind.
      View titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the null check, so bind here is never given null. Anything it throws
      // passes out of this method unchanged, before the nine text view lookups below run.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // Worked case: if all eighteen earlier lookups succeed but tv_couples_hidden is absent, the
      // message ends in tvCouplesHidden and the eight remaining lookups are skipped.
      missingId = "tvCouplesHidden";
      TextView tvCouplesHidden = (TextView) rootView.findViewById(R.id.tv_couples_hidden);
      if (tvCouplesHidden == null) {
        break missingId;
      }

      missingId = "tvCouplesHiddenTips";
      TextView tvCouplesHiddenTips = (TextView) rootView.findViewById(R.id.tv_couples_hidden_tips);
      if (tvCouplesHiddenTips == null) {
        break missingId;
      }

      missingId = "tvGiftWallHidden";
      TextView tvGiftWallHidden = (TextView) rootView.findViewById(R.id.tv_gift_wall_hidden);
      if (tvGiftWallHidden == null) {
        break missingId;
      }

      missingId = "tvGuardListHidden";
      TextView tvGuardListHidden = (TextView) rootView.findViewById(R.id.tv_guard_list_hidden);
      if (tvGuardListHidden == null) {
        break missingId;
      }

      missingId = "tvLevelHidden";
      TextView tvLevelHidden = (TextView) rootView.findViewById(R.id.tv_level_hidden);
      if (tvLevelHidden == null) {
        break missingId;
      }

      missingId = "tvLocationHidden";
      TextView tvLocationHidden = (TextView) rootView.findViewById(R.id.tv_location_hidden);
      if (tvLocationHidden == null) {
        break missingId;
      }

      missingId = "tvLocationTips";
      TextView tvLocationTips = (TextView) rootView.findViewById(R.id.tv_location_tips);
      if (tvLocationTips == null) {
        break missingId;
      }

      missingId = "tvPrivacyHidden";
      TextView tvPrivacyHidden = (TextView) rootView.findViewById(R.id.tv_privacy_hidden);
      if (tvPrivacyHidden == null) {
        break missingId;
      }

      missingId = "tvRecommendHidden";
      TextView tvRecommendHidden = (TextView) rootView.findViewById(R.id.tv_recommend_hidden);
      if (tvRecommendHidden == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when rootView is not a ConstraintLayout, even if
      // every child was found.
      return new PrivacySwitcherBinding((ConstraintLayout) rootView, layoutCouplesSwitcher,
          layoutGiftWallSwitcher, layoutGuardSwitcher, layoutLevelSwitcher, layoutLocationSwitcher,
          layoutPrivacySwitcher, layoutRecommendSwitcher, switcherCouplesHidden,
          switcherGiftWallHidden, switcherGuardListHidden, switcherLevelHidden, switcherLocationShow,
          switcherPrivacyHidden, switcherRecommendHidden, systemMsgCs, systemMsgSwitcher, systemMsgTv,
          binding_titleBar, tvCouplesHidden, tvCouplesHiddenTips, tvGiftWallHidden,
          tvGuardListHidden, tvLevelHidden, tvLocationHidden, tvLocationTips, tvPrivacyHidden,
          tvRecommendHidden);
    }
    // Reached only through a break, and the message names the field. For example, it reads Missing
    // required view with ID: systemMsgTv when system_msg_tv is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
