package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding class for dialog_open_svga.xml / OpenSvgaDialogBinding
 *
 */
public final class OpenSvgaDialogBinding {

  /**
   * bind casts the root to ConstraintLayout, so the dialog layout's root element must be one.
   */
  public final ConstraintLayout rootView;

  public final ImageView closeImg;

  public final SVGAImageView svgaImg;

  public OpenSvgaDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImg,
                                @NonNull SVGAImageView svgaImg) {
    this.rootView = rootView;
    this.closeImg = closeImg;
    this.svgaImg = svgaImg;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * With no parent, layout params declared on the XML root are discarded.
   */
  @NonNull
  public static OpenSvgaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throw
   * {@link NullPointerException} if {@code attachToParent} is set and {@code parent} is {@code null}.
   */
  @NonNull
  public static OpenSvgaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added manually, so the parent's layout params still apply.
    View root = inflater.inflate(R.layout.dialog_open_svga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind existent view hierarchy to {@link OpenSvgaDialogBinding}. Throw {@link NullPointerException}
   * if {@code rootView} is {@code null}.
   */
  @NonNull
  public static OpenSvgaDialogBinding bind(@NonNull View rootView) {
    // Set before each of the two lookups, so the exception reports the one that failed.
    String missingId;
    missingId: {
      missingId = "closeImg";
      ImageView closeImgView = rootView.findViewById(R.id.close_img);
      if (closeImgView == null) {
        break missingId;
      }

      missingId = "svgaImg";
      SVGAImageView svgaImgView = rootView.findViewById(R.id.svga_img);
      if (svgaImgView == null) {
        break missingId;
      }

      // Reached only when both views are found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new OpenSvgaDialogBinding((ConstraintLayout) rootView, closeImgView, svgaImgView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
