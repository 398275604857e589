/*
 * Holds the avatar image, close image, confirm text and name text of the mystery person dialog
 * under a ConstraintLayout root. Both inflate overloads end in bind. bind checks the four children
 * in order and either returns a complete instance or throws an exception naming the first child
 * that is absent.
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

public final class DialogMysteryPeopleOpenBinding {
  public final ConstraintLayout rootView;

  public final NetImageView avatarImg;

  public final ImageView closeImg;

  public final TextView confirmTxt;

  public final TextView nameTxt;

  public DialogMysteryPeopleOpenBinding(ConstraintLayout rootView,
      NetImageView avatarImg, ImageView closeImg, TextView confirmTxt,
      TextView nameTxt) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.closeImg = closeImg;
    this.confirmTxt = confirmTxt;
    this.nameTxt = nameTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogMysteryPeopleOpenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only shapes the layout params during inflation. The view is added to
   * it afterwards and only if attachToParent is true, which then requires a non-null parent.
   */
  public static DialogMysteryPeopleOpenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mystery_people_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go avatar, close, confirm, name. A missing earlier view hides any later gaps, because
   * the method stops at the first null.
   */
  public static DialogMysteryPeopleOpenBinding bind(View rootView) {
    // Keeps the field name of the view being looked up so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "avatarImg";
      NetImageView avatarImg = (NetImageView) rootView.findViewById(R.id.avatar_img);
      if (avatarImg == null) {
        break missingId;
      }

      missingId = "closeImg";
      ImageView closeImg = (ImageView) rootView.findViewById(R.id.close_img);
      if (closeImg == null) {
        break missingId;
      }

      missingId = "confirmTxt";
      TextView confirmTxt = (TextView) rootView.findViewById(R.id.confirm_txt);
      if (confirmTxt == null) {
        break missingId;
      }

      missingId = "nameTxt";
      TextView nameTxt = (TextView) rootView.findViewById(R.id.name_txt);
      if (nameTxt == null) {
        break missingId;
      }

      return new DialogMysteryPeopleOpenBinding((ConstraintLayout) rootView, avatarImg, closeImg,
          confirmTxt, nameTxt);
    }
    // For example, with name_txt absent but the other three present, the message reads "Missing
    // required view with ID: nameTxt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
