/*
 * Inflates popup_immessage_inner and bundles its ConstraintLayout root with an avatar
 * NetImageView, three text views and an inner root_cs container. Both inflate overloads end in
 * bind, which locates the five children by ID in order and builds the holder only when every one
 * is present; otherwise it throws naming the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class PopupImmessageInnerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView avatarImg;

  @NonNull
  public final TextView buttonTxt;

  @NonNull
  public final TextView contentTxt;

  @NonNull
  public final ConstraintLayout rootCs;

  @NonNull
  public final TextView titleTxt;

  /**
   * rootView is the inflated root and rootCs the view found under root_cs; findViewById also
   * matches the root itself, so the two coincide if the root carries that ID.
   */
  public PopupImmessageInnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView avatarImg, @NonNull TextView buttonTxt, @NonNull TextView contentTxt,
      @NonNull ConstraintLayout rootCs, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.buttonTxt = buttonTxt;
    this.contentTxt = contentTxt;
    this.rootCs = rootCs;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PopupImmessageInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the popup root is returned detached and with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupImmessageInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; the flag is applied below
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_immessage_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupImmessageInnerBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a break reports the first missing view.
    String missingId;
    missingId: {
      missingId = "avatarImg";
      NetImageView avatarImg = rootView.findViewById(R.id.avatar_img);
      if (avatarImg == null) {
        break missingId;
      }

      missingId = "buttonTxt";
      TextView buttonTxt = rootView.findViewById(R.id.button_txt);
      if (buttonTxt == null) {
        break missingId;
      }

      missingId = "contentTxt";
      TextView contentTxt = rootView.findViewById(R.id.content_txt);
      if (contentTxt == null) {
        break missingId;
      }

      missingId = "rootCs";
      ConstraintLayout rootCs = rootView.findViewById(R.id.root_cs);
      if (rootCs == null) {
        break missingId;
      }

      missingId = "titleTxt";
      TextView titleTxt = rootView.findViewById(R.id.title_txt);
      if (titleTxt == null) {
        break missingId;
      }

      return new PopupImmessageInnerBinding((ConstraintLayout) rootView, avatarImg, buttonTxt,
          contentTxt, rootCs, titleTxt);
    }
    // E.g. a layout lacking content_txt and title_txt stops at contentTxt, the third lookup, and
    // the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
