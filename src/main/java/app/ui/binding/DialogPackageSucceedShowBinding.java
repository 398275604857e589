/*
 * Binds the five views of R.layout.dialog_package_succeed_show, plus its ConstraintLayout root, to
 * public final fields; inflate creates the tree and bind looks up each id in order, returning a
 * binding only if all five are found.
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

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class DialogPackageSucceedShowBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NetImageView ivImage;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores its arguments unchecked; bind is the path that ensures they are non-null.
   */
  public DialogPackageSucceedShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull NetImageView ivImage, @NonNull TextView tvAction,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvAction = tvAction;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPackageSucceedShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPackageSucceedShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root rather than parent; parent only supplies
    // layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.dialog_package_succeed_show, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing the ids iv_close, iv_image, tv_action, tv_desc
   * and tv_title; findViewById checks rootView itself as well as its children.
   */
  @NonNull
  public static DialogPackageSucceedShowBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so the exception names the first missing view.
    String missingId;
    missingId: {
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "ivImage";
      NetImageView ivImage = rootView.findViewById(R.id.iv_image);
      if (ivImage == null) {
        break missingId;
      }

      missingId = "tvAction";
      // If tv_action is absent, the throw below reports Missing required view with ID: tvAction.
      TextView tvAction = rootView.findViewById(R.id.tv_action);
      if (tvAction == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs last, so a root of the wrong class surfaces as ClassCastException only when
      // all five views were found.
      return new DialogPackageSucceedShowBinding((ConstraintLayout) rootView, ivClose, ivImage,
          tvAction, tvDesc, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
