/*
 * Inflates layout_land_gather and holds its ConstraintLayout root with a single NetImageView found
 * by ID; inflate passes the new tree to bind, which either returns the holder or throws
 * NullPointerException naming imageImg.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class LayoutLandGatherBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView imageImg;

  public LayoutLandGatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView imageImg) {
    this.rootView = rootView;
    this.imageImg = imageImg;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LayoutLandGatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLandGatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back; a true attachToParent needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.layout_land_gather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLandGatherBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a break reports the first missing view.
    String missingId;
    missingId: {
      missingId = "imageImg";
      NetImageView imageImg = rootView.findViewById(R.id.image_img);
      if (imageImg == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a missing image is reported before a wrong root
      // type raises ClassCastException.
      return new LayoutLandGatherBinding((ConstraintLayout) rootView, imageImg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
