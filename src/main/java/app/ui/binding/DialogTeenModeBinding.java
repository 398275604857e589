/*
 * Holds references to the seven child views of the teen mode dialog layout alongside its
 * ConstraintLayout root. Callers get an instance through one of the inflate overloads, which
 * inflate the layout and pass its root to bind, or by calling bind directly on an existing view.
 * bind checks the children in the fixed order of its missingName assignments and stops at the
 * first absent one, so at most one missing ID is reported per call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class DialogTeenModeBinding {
  public final ConstraintLayout rootView;

  public final ImageView teenCloseImg;

  public final TextView teenDescTxt;

  public final TextView teenDismissTxt;

  /**
   * Typed as plain View, so whatever view sits under teen_mode_bg is accepted.
   */
  public final View teenModeBg;

  public final ImageView teenModeImg;

  public final TextView teenOpenTxt;

  public final TextView teenTitleTxt;

  public DialogTeenModeBinding(ConstraintLayout rootView,
      ImageView teenCloseImg, TextView teenDescTxt,
      TextView teenDismissTxt, View teenModeBg, ImageView teenModeImg,
      TextView teenOpenTxt, TextView teenTitleTxt) {
    this.rootView = rootView;
    this.teenCloseImg = teenCloseImg;
    this.teenDescTxt = teenDescTxt;
    this.teenDismissTxt = teenDismissTxt;
    this.teenModeBg = teenModeBg;
    this.teenModeImg = teenModeImg;
    this.teenOpenTxt = teenOpenTxt;
    this.teenTitleTxt = teenTitleTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogTeenModeBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result stays detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  public static DialogTeenModeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflated root is what
    // bind receives. Attachment is done separately through addView.
    View root = inflater.inflate(R.layout.dialog_teen_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogTeenModeBinding bind(View rootView) {
    // Looks up each child view in turn; the first one missing is named in the exception.
    String missingName;
    missingId: {
      missingName = "teenCloseImg";
      ImageView teenCloseImg = (ImageView) rootView.findViewById(R.id.teen_close_img);
      if (teenCloseImg == null) {
        break missingId;
      }

      missingName = "teenDescTxt";
      TextView teenDescTxt = (TextView) rootView.findViewById(R.id.teen_desc_txt);
      if (teenDescTxt == null) {
        break missingId;
      }

      missingName = "teenDismissTxt";
      TextView teenDismissTxt = (TextView) rootView.findViewById(R.id.teen_dismiss_txt);
      if (teenDismissTxt == null) {
        break missingId;
      }

      missingName = "teenModeBg";
      // No cast is applied, so this lookup can only fail by returning null.
      View teenModeBg = rootView.findViewById(R.id.teen_mode_bg);
      if (teenModeBg == null) {
        break missingId;
      }

      missingName = "teenModeImg";
      ImageView teenModeImg = (ImageView) rootView.findViewById(R.id.teen_mode_img);
      if (teenModeImg == null) {
        break missingId;
      }

      missingName = "teenOpenTxt";
      TextView teenOpenTxt = (TextView) rootView.findViewById(R.id.teen_open_txt);
      if (teenOpenTxt == null) {
        break missingId;
      }

      missingName = "teenTitleTxt";
      TextView teenTitleTxt = (TextView) rootView.findViewById(R.id.teen_title_txt);
      if (teenTitleTxt == null) {
        break missingId;
      }

      return new DialogTeenModeBinding((ConstraintLayout) rootView, teenCloseImg, teenDescTxt,
          teenDismissTxt, teenModeBg, teenModeImg, teenOpenTxt, teenTitleTxt);
    }
    // missingName holds the name set just before the failing lookup. If teen_close_img through
    // teen_mode_img are found but teen_open_txt is not, the message ends with teenOpenTxt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
