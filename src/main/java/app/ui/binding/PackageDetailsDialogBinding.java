/*
 * Holds the views of the dialog_package_details layout, one final field per child, so callers read
 * them directly. Both inflate overloads inflate the layout and pass its root to bind. bind checks
 * the eight children in order, throws on the first absent one, and otherwise calls the
 * constructor. getRoot returns the top view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class PackageDetailsDialogBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivClose;

  public final NetImageView ivImage;

  public final TextView priceTv;

  public final TextView tvAction;

  public final TextView tvCount;

  public final TextView tvDesc;

  public final TextView tvExpiryDate;

  public final TextView tvName;

  /**
   * Six parameters are TextViews in a row, so the order here and in bind's call must match by
   * position. A swap compiles but wires the wrong text views. No nulls are checked.
   */
  public PackageDetailsDialogBinding(ConstraintLayout rootView,
      ImageView ivClose, NetImageView ivImage, TextView priceTv,
      TextView tvAction, TextView tvCount, TextView tvDesc,
      TextView tvExpiryDate, TextView tvName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.priceTv = priceTv;
    this.tvAction = tvAction;
    this.tvCount = tvCount;
    this.tvDesc = tvDesc;
    this.tvExpiryDate = tvExpiryDate;
    this.tvName = tvName;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PackageDetailsDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PackageDetailsDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds the view by hand, so the root returned is the layout's
    // own. attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.dialog_package_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PackageDetailsDialogBinding bind(View rootView) {
    String missingId;
    // Reported names are the field names, not the resource IDs. A missing tv_expiry_date yields
    // Missing required view with ID: tvExpiryDate, and tvName is then never looked up.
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

      missingId = "priceTv";
      TextView priceTv = (TextView) rootView.findViewById(R.id.price_tv);
      if (priceTv == null) {
        break missingId;
      }

      missingId = "tvAction";
      TextView tvAction = (TextView) rootView.findViewById(R.id.tv_action);
      if (tvAction == null) {
        break missingId;
      }

      missingId = "tvCount";
      TextView tvCount = (TextView) rootView.findViewById(R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      missingId = "tvExpiryDate";
      TextView tvExpiryDate = (TextView) rootView.findViewById(R.id.tv_expiry_date);
      if (tvExpiryDate == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the given root is not a ConstraintLayout.
      return new PackageDetailsDialogBinding((ConstraintLayout) rootView, ivClose, ivImage, priceTv,
          tvAction, tvCount, tvDesc, tvExpiryDate, tvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
