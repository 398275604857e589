/*
 * Binds the activity_shake_home layout, exposing a ConstraintLayout root, a nested TitleBarBinding
 * for an included title bar, and five other views, among them a LottieAnimationView. inflate
 * creates the tree and calls bind. bind resolves the include container first and hands it to
 * TitleBarBinding.bind, then looks up the remaining IDs in order. The holder is built only after
 * every lookup passes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;

import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ShakeHomeBinding {
  /**
   * Top view of the layout, also returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The ID of this view is include_title_bar
   */
  @NonNull
  public final TitleBarBinding titleBar;

  /**
   * The ID of this view is shake_bottom_layout
   */
  @NonNull
  public final LinearLayout shakeBottomLayout;

  /**
   * The ID of this view is shake_img
   */
  @NonNull
  public final ImageView shakeImg;

  /**
   * The ID of this view is shake_left_count_txt
   */
  @NonNull
  public final TextView shakeLeftCountTxt;

  /**
   * The ID of this view is shake_tip_txt
   */
  @NonNull
  public final TextView shakeTipTxt;

  /**
   * The ID of this view is shaking_lottie
   */
  @NonNull
  public final LottieAnimationView shakingLottie;

  /**
   * titleBar is a binding, not a view; its own root is the include_title_bar view found in bind.
   */
  public ShakeHomeBinding(@NonNull ConstraintLayout root, @NonNull TitleBarBinding titleBar,
      @NonNull LinearLayout shakeBottomLayout, @NonNull ImageView shakeImg,
      @NonNull TextView shakeLeftCountTxt, @NonNull TextView shakeTipTxt,
      @NonNull LottieAnimationView shakingLottie) {
    this.root = root;
    this.titleBar = titleBar;
    this.shakeBottomLayout = shakeBottomLayout;
    this.shakeImg = shakeImg;
    this.shakeLeftCountTxt = shakeLeftCountTxt;
    this.shakeTipTxt = shakeTipTxt;
    this.shakingLottie = shakingLottie;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShakeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShakeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attachment is done manually, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_shake_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShakeHomeBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name for the error message.
    String missingId;
    missingId: {
      // The reported name is includeTitleBar, after the include's ID, while the field that ends up
      // holding its binding is titleBar.
      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Because of this delegation, a failure in the title bar's own lookups comes from
      // TitleBarBinding.bind, before shake_bottom_layout or any later view is checked.
      TitleBarBinding titleBar = TitleBarBinding.bind(includeTitleBar);

      missingId = "shakeBottomLayout";
      LinearLayout shakeBottomLayout = rootView.findViewById(R.id.shake_bottom_layout);
      if (shakeBottomLayout == null) {
        break missingId;
      }

      missingId = "shakeImg";
      ImageView shakeImg = rootView.findViewById(R.id.shake_img);
      if (shakeImg == null) {
        break missingId;
      }

      missingId = "shakeLeftCountTxt";
      TextView shakeLeftCountTxt = rootView.findViewById(R.id.shake_left_count_txt);
      if (shakeLeftCountTxt == null) {
        break missingId;
      }

      missingId = "shakeTipTxt";
      TextView shakeTipTxt = rootView.findViewById(R.id.shake_tip_txt);
      if (shakeTipTxt == null) {
        break missingId;
      }

      missingId = "shakingLottie";
      LottieAnimationView shakingLottie = rootView.findViewById(R.id.shaking_lottie);
      if (shakingLottie == null) {
        break missingId;
      }

      // Casting rootView assumes a ConstraintLayout top view and throws ClassCastException
      // otherwise.
      return new ShakeHomeBinding((ConstraintLayout) rootView, titleBar, shakeBottomLayout,
          shakeImg, shakeLeftCountTxt, shakeTipTxt, shakingLottie);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
