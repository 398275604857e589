/*
 * Inflates or wraps the dialog_pool_appellation layout and exposes two text views, a
 * MagicIndicator and a ViewPager as non-null fields. Both inflate overloads pass the built tree to
 * bind. bind finds each child by ID and fails on the first one missing. Nothing here links the
 * indicator to the pager; the binding only holds references to them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.favo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogPoolAppellationBinding {
  @NonNull
  public final TextView giveAppellationTv;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final ViewPager viewPager;

  public DialogPoolAppellationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView giveAppellationTv, @NonNull MagicIndicator indicator,
      @NonNull TextView tipTv, @NonNull ViewPager viewPager) {
    this.root = rootView;
    this.giveAppellationTv = giveAppellationTv;
    this.indicator = indicator;
    this.tipTv = tipTv;
    this.viewPager = viewPager;
  }

  @NonNull
  public final LinearLayout root;

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPoolAppellationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPoolAppellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout parameters here. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_pool_appellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPoolAppellationBinding bind(@NonNull View rootView) {
    // Holds the binding name of the view looked up last, reported if it is missing.
    String missingId;
    // Each lookup sets missingId before it searches, so when a break lands at the throw, missingId
    // still names the view that was not found. For example, a layout without view_pager yields
    // "Missing required view with ID: viewPager".
    missingId: {
      missingId = "giveAppellationTv";
      TextView giveAppellationTv = (TextView) rootView.findViewById(R.id.give_appellation_tv);
      if (giveAppellationTv == null) {
        break missingId;
      }

      missingId = "indicator";
      // If the indicator's class cannot be cast, this throws ClassCastException rather than the
      // missing-view exception.
      MagicIndicator indicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "tipTv";
      TextView tipTv = (TextView) rootView.findViewById(R.id.tip_tv);
      if (tipTv == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with another top-level class fails here.
      return new DialogPoolAppellationBinding((LinearLayout) rootView, giveAppellationTv, indicator,
          tipTv, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
