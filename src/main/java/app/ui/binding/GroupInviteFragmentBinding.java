/*
 * Gives typed access to the tab indicator, loading view and pager of the
 * layout_fragment_group_invite layout. inflate delegates to bind, which looks up the three ids in
 * order. bind either returns a binding holding all three or throws a NullPointerException naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** ViewBinding for R.layout.layout_fragment_group_invite. */
@SuppressWarnings("all")
public final class GroupInviteFragmentBinding {

  @NonNull public final ConstraintLayout root;

  /**
   * A MagicIndicator; this binding does not connect it to viewPager, so the caller has to link the
   * two.
   */
  @NonNull public final MagicIndicator indicator;

  @NonNull public final LoadingView loadView;

  @NonNull public final ViewPager viewPager;


  public GroupInviteFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull MagicIndicator indicator, @NonNull LoadingView loadView,
      @NonNull ViewPager viewPager) {
    this.root = root;
    this.indicator = indicator;
    this.loadView = loadView;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GroupInviteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInviteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand just below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_fragment_group_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInviteFragmentBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the lookup that follows it fails.
    int id;
    String idName;
    // Each lookup that returns null breaks out of this block to the throw at its end.
    missingId: {
      id = R.id.indicator;
      idName = "indicator";
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.load_view;
      idName = "loadView";
      LoadingView loadView = rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      idName = "viewPager";
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, or ClassCastException is thrown.
      return new GroupInviteFragmentBinding((ConstraintLayout) rootView, indicator, loadView,
          viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
