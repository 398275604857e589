/*
 * Holds direct references to the views of the group member selection screen: the confirm text, the
 * title bar, the tab indicator, the loading view and the pager. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up each required child in a fixed order and wraps the
 * included title bar in its own binding. It then returns a fully populated instance, or throws an
 * exception naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.titlebar.TitleBarBinding;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityGroupSelectMemberBinding {
  public final ConstraintLayout rootView;

  public final TextView confirmTxt;

  public final MagicIndicator indicator;

  public final LoadingView loadingView;

  public final TitleBarBinding titleBar;

  public final ViewPager viewPager;

  /**
   * Stores the views it is given without checking them, so calling this directly skips the
   * presence checks that bind performs. The parameter order differs from the field order: titleBar
   * comes before indicator.
   */
  public ActivityGroupSelectMemberBinding(ConstraintLayout rootView,
      TextView confirmTxt, TitleBarBinding titleBar,
      MagicIndicator indicator, LoadingView loadingView,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.confirmTxt = confirmTxt;
    this.titleBar = titleBar;
    this.indicator = indicator;
    this.loadingView = loadingView;
    this.viewPager = viewPager;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityGroupSelectMemberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets matching layout params. Attaching
   * is done by hand afterwards, so passing true with a null parent fails at addView.
   */
  public static ActivityGroupSelectMemberBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_select_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGroupSelectMemberBinding bind(View rootView) {
    // Keeps the field name of the view being looked up so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "confirmTxt";
      TextView confirmTxt = (TextView) rootView.findViewById(R.id.confirm_txt);
      if (confirmTxt == null) {
        break missingId;
      }

      // The label recorded here is "includeTitleBar", not the field name titleBar, so a missing
      // include is reported under that label.
      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The included view is handed to the title bar's own binding, so any checks on its children
      // happen inside that call and are not reported by this method's message.
      TitleBarBinding titleBar = TitleBarBinding.bind(includeTitleBar);

      missingId = "indicator";
      MagicIndicator indicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "loadingView";
      LoadingView loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityGroupSelectMemberBinding((ConstraintLayout) rootView, confirmTxt, titleBar,
          indicator, loadingView, viewPager);
    }
    // Reached only by a break, so missingId always holds the label of the lookup that returned
    // null. For example, if view_pager is absent the message is "Missing required view with ID:
    // viewPager".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
