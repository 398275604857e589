/*
 * Holds the views of the shaking dialog: an inner container, a title and a description text, and a
 * Lottie animation view, all under a ConstraintLayout root. The inflate overloads create the tree
 * and pass it to bind. bind resolves the four children in order and throws an exception naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class DialogShakingBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout csRoot;

  public final TextView shakingDescTxt;

  public final LottieAnimationView shakingLottie;

  public final TextView shakingTitleTxt;

  public DialogShakingBinding(ConstraintLayout rootView,
      ConstraintLayout csRoot, TextView shakingDescTxt,
      LottieAnimationView shakingLottie, TextView shakingTitleTxt) {
    this.rootView = rootView;
    this.csRoot = csRoot;
    this.shakingDescTxt = shakingDescTxt;
    this.shakingLottie = shakingLottie;
    this.shakingTitleTxt = shakingTitleTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogShakingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogShakingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shaking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogShakingBinding bind(View rootView) {
    // Keeps the field name of the view being looked up so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "csRoot";
      // csRoot is stored separately from rootView. Because findViewById also tests the view it is
      // called on, the two fields would refer to the same view if the root itself carried the
      // cs_root id.
      ConstraintLayout csRoot = (ConstraintLayout) rootView.findViewById(R.id.cs_root);
      if (csRoot == null) {
        break missingId;
      }

      missingId = "shakingDescTxt";
      TextView shakingDescTxt = (TextView) rootView.findViewById(R.id.shaking_desc_txt);
      if (shakingDescTxt == null) {
        break missingId;
      }

      missingId = "shakingLottie";
      // The cast requires the view at this id to be a LottieAnimationView or a subclass. A plain
      // view with this id would raise ClassCastException instead of the missing-view exception.
      LottieAnimationView shakingLottie =
          (LottieAnimationView) rootView.findViewById(R.id.shaking_lottie);
      if (shakingLottie == null) {
        break missingId;
      }

      missingId = "shakingTitleTxt";
      TextView shakingTitleTxt = (TextView) rootView.findViewById(R.id.shaking_title_txt);
      if (shakingTitleTxt == null) {
        break missingId;
      }

      return new DialogShakingBinding((ConstraintLayout) rootView, csRoot, shakingDescTxt,
          shakingLottie, shakingTitleTxt);
    }
    // Only a null lookup leads here. For example, a layout lacking shaking_title_txt yields
    // "Missing required view with ID: shakingTitleTxt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
