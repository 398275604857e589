/*
 * Holds direct references to the three child views of the add-to-game frame layout and to its
 * ConstraintLayout root, so callers reach views through fields instead of repeated lookups. Both
 * inflate overloads build the view tree and pass it to bind. bind finds each child by ID in a
 * fixed order, then either returns a filled binding or throws with the name of the first absent
 * view. The fields are final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding class for layout_add_to_game_frame.xml / AddToGameFrameBinding
 *
 */
public final class AddToGameFrameBinding {

  public final ConstraintLayout rootView;

  public final SVGAImageView bgSvga;

  public final LottieAnimationView progressSvga;

  public final TextView progressTv;

  public AddToGameFrameBinding(@NonNull ConstraintLayout rootView, @NonNull SVGAImageView bgSvga,
                                @NonNull LottieAnimationView progressSvga,
                                @NonNull TextView progressTv) {
    this.rootView = rootView;
    this.bgSvga = bgSvga;
    this.progressSvga = progressSvga;
    this.progressTv = progressTv;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AddToGameFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToGameFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is left to
    // the explicit addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_add_to_game_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddToGameFrameBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step sets missingId before its lookup, so a break leaves it naming the view that was
    // not found. For example, if bg_svga exists but progress_svga does not, the message ends with
    // progressSvga.
    missingId: {
      missingId = "bgSvga";
      SVGAImageView bgSvga = rootView.findViewById(R.id.bg_svga);
      if (bgSvga == null) {
        break missingId;
      }

      missingId = "progressSvga";
      LottieAnimationView progressSvga = rootView.findViewById(R.id.progress_svga);
      if (progressSvga == null) {
        break missingId;
      }

      missingId = "progressTv";
      TextView progressTv = rootView.findViewById(R.id.progress_tv);
      if (progressTv == null) {
        break missingId;
      }

      // The bound root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new AddToGameFrameBinding((ConstraintLayout) rootView, bgSvga, progressSvga,
          progressTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
