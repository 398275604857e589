/*
 * Inflates layout_activity_block_list_set and holds its LinearLayout root with an included title
 * bar, a MagicIndicator, an inner LinearLayout and a ViewPager. Inflate builds the tree and calls
 * bind. Bind passes the include through TitleBarBinding.bind, looks up the other three views in
 * order, and casts the root to LinearLayout once all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.titlebar.TitleBarBinding;

import cn.lannenia.favo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutActivityBlockListSetBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * rootView is the inflated root itself, while rootLayout is the view found under the ID
   * rootView; both are stored as passed.
   */
  public LayoutActivityBlockListSetBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding includeTitleBar, @NonNull MagicIndicator indicator,
      @NonNull LinearLayout rootLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.indicator = indicator;
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static LayoutActivityBlockListSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityBlockListSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_block_list_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityBlockListSetBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a break reports the first missing view.
    String missingId;
    missingId: {
      missingId = "includeTitleBar";
      // Kept as a plain View because only the TitleBarBinding built from it is stored.
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      missingId = "indicator";
      MagicIndicator indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      // The recorded name and the ID both read rootView, so an error for this lookup names
      // rootView though the field is rootLayout.
      missingId = "rootView";
      // findViewById also matches the view it is called on, so if the layout root carries this ID,
      // rootLayout is the same object as rootView.
      LinearLayout rootLayout = rootView.findViewById(R.id.rootView);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutActivityBlockListSetBinding((LinearLayout) rootView, binding_includeTitleBar,
          indicator, rootLayout, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
