/*
 * Binds the my-package layout, which has a ConstraintLayout root, a MagicIndicator, a ViewPager
 * and an included title bar exposed as its own TitleBarBinding. bind first finds the include's
 * root view and hands it to TitleBarBinding.bind, then resolves the indicator and the pager. A
 * missing view at any of these steps throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.titlebar.TitleBarBinding;

import cn.lannenia.favo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding class for activity_my_package.xml / MyPackageBinding
 *
 */
public final class MyPackageBinding {

  public final ConstraintLayout rootView;

  public final MagicIndicator indicator;

  public final TitleBarBinding titleBar;

  public final ViewPager viewPager;

  /**
   * titleBar comes before indicator in the parameter list, unlike in the field order, so
   * positional callers must follow the signature.
   */
  public MyPackageBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBarBinding titleBar,
                           @NonNull MagicIndicator indicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MyPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPackageBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // The message key for this step is includeTitleBar, not the field name titleBar. The
      // included view is found by the include's ID.
      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The nested binding is built before the indicator and pager are checked. A missing
      // indicator is therefore reported only after TitleBarBinding.bind has already run on the
      // include.
      TitleBarBinding titleBar = TitleBarBinding.bind(includeTitleBar);

      missingId = "indicator";
      MagicIndicator indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout for this cast to succeed.
      return new MyPackageBinding((ConstraintLayout) rootView, titleBar, indicator, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
