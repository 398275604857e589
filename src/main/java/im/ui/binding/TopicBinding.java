/*
 * Binds the topic layout, whose root is a ConstraintLayout, to its close button, tab indicator and
 * pager. inflate creates the tree from include_im_topic and passes it to bind. bind checks the
 * three children in a fixed order and throws naming the first missing one. The resulting object
 * only stores these references and returns the root through getRoot.
 */
package im.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.im.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TopicBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager viewPager;

  public TopicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImg,
      @NonNull MagicIndicator indicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.closeImg = closeImg;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately below, and only
    // when requested.
    View root = inflater.inflate(R.layout.include_im_topic, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks close_img, indicator and view_pager in that order. If indicator and view_pager were
   * both missing, only indicator would be named, because the first failed lookup ends the search.
   */
  @NonNull
  public static TopicBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "closeImg";
      ImageView closeImg = rootView.findViewById(R.id.close_img);
      if (closeImg == null) {
        break missingId;
      }

      missingId = "indicator";
      // The indicator comes from a library widget class; a view with this ID but of another type
      // fails the assignment with ClassCastException.
      MagicIndicator indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast means bind accepts only a ConstraintLayout root; any other root type throws
      // ClassCastException here.
      return new TopicBinding((ConstraintLayout) rootView, closeImg, indicator, viewPager);
    }
    // Reached only through a break, so missingId always holds the name of the single view that was
    // not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
