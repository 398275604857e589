/*
 * Binds the two text views of the layout_popup_window_select_video_and_audio layout so popup code
 * can read or set them directly. inflate creates the tree and passes its root to bind. bind finds
 * both children by ID or throws a NullPointerException naming the first one that is missing.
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

public final class SelectVideoAudioPopupBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAudioRequest;

  @NonNull
  public final TextView tvVideoRequest;

  public SelectVideoAudioPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAudioRequest, @NonNull TextView tvVideoRequest) {
    this.rootView = rootView;
    this.tvAudioRequest = tvAudioRequest;
    this.tvVideoRequest = tvVideoRequest;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectVideoAudioPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectVideoAudioPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root and never the
    // parent; the parent only lends layout params.
    View root = inflater.inflate(R.layout.layout_popup_window_select_video_and_audio, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectVideoAudioPopupBinding bind(@NonNull View rootView) {
    // The first required view that is not found is reported by its field name.
    String missingId;
    missingId: {
      missingId = "tvAudioRequest";
      TextView tvAudioRequest = rootView.findViewById(R.id.tvAudioRequest);
      if (tvAudioRequest == null) {
        break missingId;
      }

      missingId = "tvVideoRequest";
      TextView tvVideoRequest = rootView.findViewById(R.id.tvVideoRequest);
      if (tvVideoRequest == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SelectVideoAudioPopupBinding((ConstraintLayout) rootView, tvAudioRequest,
          tvVideoRequest);
    }
    // missingId is tvAudioRequest if the first lookup failed, or tvVideoRequest if only the second
    // one did.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
