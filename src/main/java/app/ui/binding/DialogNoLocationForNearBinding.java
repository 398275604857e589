/*
 * Inflates dialog_no_location_for_near and holds its ConstraintLayout root with two images and
 * three text views, all resolved by camel-case IDs. Inflate builds the tree and delegates to bind,
 * which finds each child in order and throws on the first absent one; otherwise it casts the root
 * and returns the holder.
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

import cn.lannenia.favo.R;

public final class DialogNoLocationForNearBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNoLocation;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvOk;

  /**
   * Plain assignment; the field tvOk receives the view that bind found under the ID tvok.
   */
  public DialogNoLocationForNearBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivNoLocation, @NonNull TextView tvTips,
      @NonNull TextView tvTitle, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivNoLocation = ivNoLocation;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvOk = tvOk;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogNoLocationForNearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoLocationForNearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back; a non-null parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.dialog_no_location_for_near, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoLocationForNearBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a break reports the first missing view.
    String missingId;
    missingId: {
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "ivNoLocation";
      ImageView ivNoLocation = rootView.findViewById(R.id.ivNoLocation);
      if (ivNoLocation == null) {
        break missingId;
      }

      missingId = "tvTips";
      TextView tvTips = rootView.findViewById(R.id.tvTips);
      if (tvTips == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The recorded name and the ID are both tvok, so an error for this view reads tvok although
      // the field is tvOk.
      missingId = "tvok";
      TextView tvOk = rootView.findViewById(R.id.tvok);
      if (tvOk == null) {
        break missingId;
      }

      return new DialogNoLocationForNearBinding((ConstraintLayout) rootView, ivClose, ivNoLocation,
          tvTips, tvTitle, tvOk);
    }
    // Runs only after a break; e.g. a layout missing ivNoLocation reports "Missing required view
    // with ID: ivNoLocation" without looking up tvTips or later views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
