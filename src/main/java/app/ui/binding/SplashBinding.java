/*
 * Gathers the splash layout's views into final public fields: a NetImageView, an ignore TextView,
 * two schema ConstraintLayouts with a text image and text, and a shake group of title, description
 * and Lottie animation. inflate creates the layout and defers to bind. bind resolves the nine ids
 * in a fixed order and throws NullPointerException naming the first missing one, so an instance
 * exists only when all nine are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class SplashBinding {
  public final ConstraintLayout rootView;

  public final TextView ignoreTv;

  public final ConstraintLayout schemaCs;

  public final ConstraintLayout schemaShakeCs;

  public final ImageView schemaTextIv;

  public final TextView schemaTextTv;

  public final TextView shakeDescTxt;

  public final LottieAnimationView shakeLottie;

  public final TextView shakeTitleTxt;

  public final NetImageView splashIv;

  /**
   * Keeps each argument as passed. Nothing is checked here, so an instance not made by bind may
   * hold nulls.
   */
  public SplashBinding(ConstraintLayout rootView, TextView ignoreTv,
      ConstraintLayout schemaCs, ConstraintLayout schemaShakeCs,
      ImageView schemaTextIv, TextView schemaTextTv,
      TextView shakeDescTxt, LottieAnimationView shakeLottie,
      TextView shakeTitleTxt, NetImageView splashIv) {
    this.rootView = rootView;
    this.ignoreTv = ignoreTv;
    this.schemaCs = schemaCs;
    this.schemaShakeCs = schemaShakeCs;
    this.schemaTextIv = schemaTextIv;
    this.schemaTextTv = schemaTextTv;
    this.shakeDescTxt = shakeDescTxt;
    this.shakeLottie = shakeLottie;
    this.shakeTitleTxt = shakeTitleTxt;
    this.splashIv = splashIv;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SplashBinding inflate(LayoutInflater inflater) {
    // Null parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root for bind. A non-null
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.layout_activity_splash, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SplashBinding bind(View rootView) {
    // Every child view is required; the first one missing is reported by name.
    String missingId;
    // Each miss sets missingId and breaks to the throw after this block. Only a complete run
    // reaches the return inside it.
    missingId: {
      TextView ignoreTv = rootView.findViewById(R.id.ignore_tv);
      if (ignoreTv == null) {
        missingId = "ignoreTv";
        break missingId;
      }

      ConstraintLayout schemaCs = rootView.findViewById(R.id.schema_cs);
      if (schemaCs == null) {
        missingId = "schemaCs";
        break missingId;
      }

      ConstraintLayout schemaShakeCs = rootView.findViewById(R.id.schema_shake_cs);
      if (schemaShakeCs == null) {
        missingId = "schemaShakeCs";
        break missingId;
      }

      ImageView schemaTextIv = rootView.findViewById(R.id.schema_text_iv);
      if (schemaTextIv == null) {
        missingId = "schemaTextIv";
        break missingId;
      }

      TextView schemaTextTv = rootView.findViewById(R.id.schema_text_tv);
      if (schemaTextTv == null) {
        missingId = "schemaTextTv";
        break missingId;
      }

      TextView shakeDescTxt = rootView.findViewById(R.id.shake_desc_txt);
      if (shakeDescTxt == null) {
        missingId = "shakeDescTxt";
        break missingId;
      }

      // The assignment casts to LottieAnimationView, so a view of another class under shake_lottie
      // throws ClassCastException.
      LottieAnimationView shakeLottie = rootView.findViewById(R.id.shake_lottie);
      if (shakeLottie == null) {
        missingId = "shakeLottie";
        break missingId;
      }

      TextView shakeTitleTxt = rootView.findViewById(R.id.shake_title_txt);
      if (shakeTitleTxt == null) {
        missingId = "shakeTitleTxt";
        break missingId;
      }

      NetImageView splashIv = rootView.findViewById(R.id.splash_iv);
      if (splashIv == null) {
        missingId = "splashIv";
        break missingId;
      }

      // Throws ClassCastException unless the root handed to bind is a ConstraintLayout.
      return new SplashBinding((ConstraintLayout) rootView, ignoreTv, schemaCs, schemaShakeCs,
          schemaTextIv, schemaTextTv, shakeDescTxt, shakeLottie, shakeTitleTxt, splashIv);
    }
    // Example: if schema_cs is missing, ignore_tv is found first and the error names schemaCs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
