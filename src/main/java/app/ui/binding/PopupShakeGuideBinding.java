/*
 * Binds the popup_shake_guide layout: title, content and button TextViews, an inner
 * ConstraintLayout and a LottieAnimationView, held in final public fields. bind looks up the five
 * ids in turn. It either returns a filled instance or throws NullPointerException with the first
 * missing name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class PopupShakeGuideBinding {
  public final ConstraintLayout rootView;

  public final TextView buttonTxt;

  public final TextView contentTxt;

  /**
   * If the layout root itself has id root_cs, findViewById returns the root, and this field is the
   * same object as rootView.
   */
  public final ConstraintLayout rootCs;

  public final LottieAnimationView shakingLottie;

  public final TextView titleTxt;

  public PopupShakeGuideBinding(ConstraintLayout rootView, TextView buttonTxt,
      TextView contentTxt, ConstraintLayout rootCs,
      LottieAnimationView shakingLottie, TextView titleTxt) {
    this.rootView = rootView;
    this.buttonTxt = buttonTxt;
    this.contentTxt = contentTxt;
    this.rootCs = rootCs;
    this.shakingLottie = shakingLottie;
    this.titleTxt = titleTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PopupShakeGuideBinding inflate(LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  public static PopupShakeGuideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the layout root as the argument to bind. Attachment follows by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_shake_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopupShakeGuideBinding bind(View rootView) {
    // Every child view is required; the first one missing is reported by name.
    String missingId;
    // Any break jumps past the return to the throw. Falling through to the return means nothing
    // was missing.
    missingId: {
      TextView buttonTxt = rootView.findViewById(R.id.button_txt);
      if (buttonTxt == null) {
        missingId = "buttonTxt";
        break missingId;
      }

      TextView contentTxt = rootView.findViewById(R.id.content_txt);
      if (contentTxt == null) {
        missingId = "contentTxt";
        break missingId;
      }

      ConstraintLayout rootCs = rootView.findViewById(R.id.root_cs);
      if (rootCs == null) {
        missingId = "rootCs";
        break missingId;
      }

      LottieAnimationView shakingLottie = rootView.findViewById(R.id.shaking_lottie);
      if (shakingLottie == null) {
        missingId = "shakingLottie";
        break missingId;
      }

      TextView titleTxt = rootView.findViewById(R.id.title_txt);
      if (titleTxt == null) {
        missingId = "titleTxt";
        break missingId;
      }

      return new PopupShakeGuideBinding((ConstraintLayout) rootView, buttonTxt, contentTxt, rootCs,
          shakingLottie, titleTxt);
    }
    // Example: a layout lacking shaking_lottie produces "Missing required view with ID:
    // shakingLottie".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
