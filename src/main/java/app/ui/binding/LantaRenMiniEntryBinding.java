/*
 * Binds the seven children of the layout_voice_room_mini_entry layout to final fields of one
 * object: an entry container, Lottie and plain images, a close icon, a network photo and a cover
 * view. inflate builds the tree without attaching it, optionally adds it to the parent, then
 * passes the root to bind. bind checks each child by ID in turn and throws on the first one
 * missing, so a binding returned by bind has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class LantaRenMiniEntryBinding {

  public final ConstraintLayout rootView;

  public final ConstraintLayout csEntry;

  public final LottieAnimationView ivAnimation;

  public final ImageView ivBgAnimation;

  public final ImageView ivClickGuide;

  public final ImageView ivClose;

  public final NetImageView ivPhoto;

  /**
   * Typed as plain View, so a view of any class carrying photo_cover_iv satisfies the lookup.
   */
  public final View photoCoverIv;

  /**
   * Assigns the views unchecked; only bind enforces that each one exists.
   */
  public LantaRenMiniEntryBinding(ConstraintLayout rootView, ConstraintLayout csEntry,
      LottieAnimationView ivAnimation, ImageView ivBgAnimation, ImageView ivClickGuide,
      ImageView ivClose, NetImageView ivPhoto, View photoCoverIv) {
    this.rootView = rootView;
    this.csEntry = csEntry;
    this.ivAnimation = ivAnimation;
    this.ivBgAnimation = ivBgAnimation;
    this.ivClickGuide = ivClickGuide;
    this.ivClose = ivClose;
    this.ivPhoto = ivPhoto;
    this.photoCoverIv = photoCoverIv;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LantaRenMiniEntryBinding inflate(LayoutInflater inflater) {
    // The root is inflated with no parent, so it carries no container layout params.
    return inflate(inflater, null, false);
  }

  public static LantaRenMiniEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets the inflater size layout params for it without attaching.
    // The attach itself is the addView below, which needs a non-null parent and happens before
    // bind can throw.
    View root = inflater.inflate(R.layout.layout_voice_room_mini_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LantaRenMiniEntryBinding bind(View rootView) {
    int id;
    // Name of the first required view that is missing, used in the exception message
    String missingId;
    // Lookups run in field order, and each sets missingId before findViewById, so the break leaves
    // the name of the first missing child. For example, with ivClose absent the message ends in
    // "ivClose" even if ivPhoto is also absent.
    missingId: {
      id = R.id.cs_entry;
      missingId = "csEntry";
      ConstraintLayout csEntry = rootView.findViewById(id);
      if (csEntry == null) {
        break missingId;
      }

      id = R.id.iv_animation;
      missingId = "ivAnimation";
      // Assigning to a LottieAnimationView casts the result, so a different class under
      // iv_animation throws ClassCastException, not the missing-view NullPointerException.
      LottieAnimationView ivAnimation = rootView.findViewById(id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.iv_bg_animation;
      missingId = "ivBgAnimation";
      ImageView ivBgAnimation = rootView.findViewById(id);
      if (ivBgAnimation == null) {
        break missingId;
      }

      id = R.id.iv_click_guide;
      missingId = "ivClickGuide";
      ImageView ivClickGuide = rootView.findViewById(id);
      if (ivClickGuide == null) {
        break missingId;
      }

      id = R.id.iv_close;
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      missingId = "ivPhoto";
      NetImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.photo_cover_iv;
      missingId = "photoCoverIv";
      View photoCoverIv = rootView.findViewById(id);
      if (photoCoverIv == null) {
        break missingId;
      }

      // Reached only after all seven checks pass; the root cast requires a ConstraintLayout at the
      // top of the layout.
      return new LantaRenMiniEntryBinding((ConstraintLayout) rootView, csEntry, ivAnimation,
          ivBgAnimation, ivClickGuide, ivClose, ivPhoto, photoCoverIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
