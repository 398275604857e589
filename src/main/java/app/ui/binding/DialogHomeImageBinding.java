/*
 * Holds the close button and the network image of the home image dialog, whose root is a
 * LinearLayout. The inflate overloads create the layout and pass it to bind. bind returns an
 * instance only when both children are found, and otherwise throws an exception naming the missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class DialogHomeImageBinding {
  public final LinearLayout rootView;

  public final ImageView ivClose;

  public final NetImageView ivImage;

  public DialogHomeImageBinding(LinearLayout rootView, ImageView ivClose,
      NetImageView ivImage) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogHomeImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogHomeImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned root is the layout's own root.
    // Adding it to the parent happens separately, and only when requested.
    View root = inflater.inflate(R.layout.dialog_home_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogHomeImageBinding bind(View rootView) {
    // Keeps the field name of the view being looked up so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "ivClose";
      ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "ivImage";
      NetImageView ivImage = (NetImageView) rootView.findViewById(R.id.iv_image);
      if (ivImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, because the unchecked cast here throws ClassCastException
      // for any other class.
      return new DialogHomeImageBinding((LinearLayout) rootView, ivClose, ivImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
