/*
 * Binds the layout_svga_full layout, whose root is itself an SVGAImageView, and looks up a second
 * SVGAImageView by the ID flow_svga. inflate builds the tree and calls bind, which throws a
 * NullPointerException naming flowSvga if that lookup fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.favo.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class SvgaFullBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final SVGAImageView root;

  /**
   * The ID of this view is flow_svga
   */
  @NonNull
  public final SVGAImageView flowSvga;

  public SvgaFullBinding(@NonNull SVGAImageView root, @NonNull SVGAImageView flowSvga) {
    this.root = root;
    this.flowSvga = flowSvga;
  }

  @NonNull
  public SVGAImageView getRoot() {
    return root;
  }

  @NonNull
  public static SvgaFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvgaFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_svga_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvgaFullBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name for the error message.
    String missingId;
    missingId: {
      missingId = "flowSvga";
      // findViewById checks the view itself before its descendants, so if the root carries the ID
      // flow_svga, flowSvga and root are the same object.
      SVGAImageView flowSvga = rootView.findViewById(R.id.flow_svga);
      if (flowSvga == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top view is not an SVGAImageView.
      return new SvgaFullBinding((SVGAImageView) rootView, flowSvga);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
