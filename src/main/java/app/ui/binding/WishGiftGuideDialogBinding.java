/*
 * Binds the dialog_wish_gift_guide layout, giving typed access to a ConstraintLayout root, three
 * ImageViews, two TextViews and a Guideline. inflate creates the tree and calls bind, which checks
 * six IDs in order and builds the holder only once all of them resolve. The Guideline is bound
 * because it has an ID, even though within a ConstraintLayout it only positions other views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.lannenia.favo.R;

public final class WishGiftGuideDialogBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The ID of this view is bg_iv
   */
  @NonNull
  public final ImageView bgIv;

  /**
   * The ID of this view is close_iv
   */
  @NonNull
  public final ImageView closeIv;

  /**
   * The ID of this view is guide
   */
  @NonNull
  public final Guideline guide;

  /**
   * The ID of this view is iv1
   */
  @NonNull
  public final ImageView iv1;

  /**
   * The ID of this view is message_tv
   */
  @NonNull
  public final TextView messageTv;

  /**
   * The ID of this view is open_tv
   */
  @NonNull
  public final TextView openTv;

  /**
   * Arguments follow bind's lookup order. The three ImageView parameters share a type, so passing
   * them in the wrong order compiles but misassigns bgIv, closeIv and iv1.
   */
  public WishGiftGuideDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView bgIv,
      @NonNull ImageView closeIv, @NonNull Guideline guide, @NonNull ImageView iv1,
      @NonNull TextView messageTv, @NonNull TextView openTv) {
    this.root = root;
    this.bgIv = bgIv;
    this.closeIv = closeIv;
    this.guide = guide;
    this.iv1 = iv1;
    this.messageTv = messageTv;
    this.openTv = openTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WishGiftGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishGiftGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the root manually means attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_wish_gift_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout without guide resolves bgIv and closeIv, then breaks with missingId set to
   * guide. The exception reads Missing required view with ID: guide, and iv1 and the views after
   * it are never looked up.
   */
  @NonNull
  public static WishGiftGuideDialogBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name for the error message.
    String missingId;
    missingId: {
      missingId = "bgIv";
      ImageView bgIv = rootView.findViewById(R.id.bg_iv);
      if (bgIv == null) {
        break missingId;
      }

      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "guide";
      Guideline guide = rootView.findViewById(R.id.guide);
      if (guide == null) {
        break missingId;
      }

      missingId = "iv1";
      ImageView iv1 = rootView.findViewById(R.id.iv1);
      if (iv1 == null) {
        break missingId;
      }

      missingId = "messageTv";
      TextView messageTv = rootView.findViewById(R.id.message_tv);
      if (messageTv == null) {
        break missingId;
      }

      missingId = "openTv";
      TextView openTv = rootView.findViewById(R.id.open_tv);
      if (openTv == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout top view.
      return new WishGiftGuideDialogBinding((ConstraintLayout) rootView, bgIv, closeIv, guide, iv1,
          messageTv, openTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
