/*
 * Holds the views of the dialog_lucky_red_package_open layout, one final field per child. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up the seven children
 * in field order, throws on the first one absent, and otherwise builds the object. getRoot returns
 * the top view.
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

public final class LuckyRedPackageOpenDialogBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout csTop;

  public final NetImageView ivAvatar;

  public final NetImageView ivBg;

  public final ImageView ivClose;

  public final ImageView ivOpen;

  public final TextView tvMessage;

  public final TextView tvTitle;

  /**
   * Assigns without checks, since bind supplies only non-null views. The pairs of NetImageViews,
   * ImageViews and TextViews mean a swapped pair still compiles but wires the wrong views.
   */
  public LuckyRedPackageOpenDialogBinding(ConstraintLayout rootView,
      ConstraintLayout csTop, NetImageView ivAvatar, NetImageView ivBg,
      ImageView ivClose, ImageView ivOpen, TextView tvMessage,
      TextView tvTitle) {
    this.rootView = rootView;
    this.csTop = csTop;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivOpen = ivOpen;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent from which to build layout parameters for
   * the root element.
   */
  public static LuckyRedPackageOpenDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LuckyRedPackageOpenDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, which keeps the return value the inflated
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_lucky_red_package_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LuckyRedPackageOpenDialogBinding bind(View rootView) {
    String missingId;
    // missingId is set before each lookup so that a break carries the name. With ivOpen absent,
    // for example, the message reads Missing required view with ID: ivOpen.
    missingId: {
      missingId = "csTop";
      ConstraintLayout csTop = (ConstraintLayout) rootView.findViewById(R.id.csTop);
      if (csTop == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      NetImageView ivAvatar = (NetImageView) rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "ivBg";
      NetImageView ivBg = (NetImageView) rootView.findViewById(R.id.ivBg);
      if (ivBg == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "ivOpen";
      ImageView ivOpen = (ImageView) rootView.findViewById(R.id.ivOpen);
      if (ivOpen == null) {
        break missingId;
      }

      missingId = "tvMessage";
      TextView tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
      if (tvMessage == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      return new LuckyRedPackageOpenDialogBinding((ConstraintLayout) rootView, csTop, ivAvatar,
          ivBg, ivClose, ivOpen, tvMessage, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
