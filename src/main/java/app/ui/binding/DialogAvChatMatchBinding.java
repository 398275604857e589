/*
 * Keeps typed references to the views of the dialog_av_chat_match layout: two Lottie animation
 * views, two images, three text views and an inner ConstraintLayout. inflate builds the tree and
 * hands it to bind, which looks up each id, stops at the first absent one and otherwise passes all
 * views to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class DialogAvChatMatchBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout csRoot;

  public final ImageView ivAppTag;

  public final ImageView ivRefuse;

  public final LottieAnimationView lottieAccept;

  public final LottieAnimationView lottieView;

  public final TextView tvCharge;

  public final TextView tvRemindTip;

  public final TextView tvSubRemindTip;

  /**
   * Stores the arguments unchecked; bind is the route that checks for null first.
   */
  public DialogAvChatMatchBinding(ConstraintLayout rootView,
      ConstraintLayout csRoot, ImageView ivAppTag, ImageView ivRefuse,
      LottieAnimationView lottieAccept, LottieAnimationView lottieView,
      TextView tvCharge, TextView tvRemindTip,
      TextView tvSubRemindTip) {
    this.rootView = rootView;
    this.csRoot = csRoot;
    this.ivAppTag = ivAppTag;
    this.ivRefuse = ivRefuse;
    this.lottieAccept = lottieAccept;
    this.lottieView = lottieView;
    this.tvCharge = tvCharge;
    this.tvRemindTip = tvRemindTip;
    this.tvSubRemindTip = tvSubRemindTip;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogAvChatMatchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAvChatMatchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true; attaching happens through addView,
    // which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_av_chat_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order; a view of the wrong class under an id raises ClassCastException
   * rather than the missing-view exception.
   */
  public static DialogAvChatMatchBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is named in the exception.
    String missingId;
    missingId: {
      // If the root itself carries the id cs_root, findViewById returns the root, and csRoot and
      // rootView then hold the same view.
      missingId = "csRoot";
      ConstraintLayout csRoot = (ConstraintLayout) rootView.findViewById(R.id.cs_root);
      if (csRoot == null) {
        break missingId;
      }

      missingId = "ivAppTag";
      ImageView ivAppTag = (ImageView) rootView.findViewById(R.id.iv_app_tag);
      if (ivAppTag == null) {
        break missingId;
      }

      missingId = "ivRefuse";
      ImageView ivRefuse = (ImageView) rootView.findViewById(R.id.iv_refuse);
      if (ivRefuse == null) {
        break missingId;
      }

      missingId = "lottieAccept";
      LottieAnimationView lottieAccept = (LottieAnimationView) rootView.findViewById(R.id.lottie_accept);
      if (lottieAccept == null) {
        break missingId;
      }

      missingId = "lottieView";
      LottieAnimationView lottieView = (LottieAnimationView) rootView.findViewById(R.id.lottie_view);
      if (lottieView == null) {
        break missingId;
      }

      missingId = "tvCharge";
      TextView tvCharge = (TextView) rootView.findViewById(R.id.tv_charge);
      if (tvCharge == null) {
        break missingId;
      }

      missingId = "tvRemindTip";
      TextView tvRemindTip = (TextView) rootView.findViewById(R.id.tv_remind_tip);
      if (tvRemindTip == null) {
        break missingId;
      }

      missingId = "tvSubRemindTip";
      TextView tvSubRemindTip = (TextView) rootView.findViewById(R.id.tv_sub_remind_tip);
      if (tvSubRemindTip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eight lookups have succeeded.
      return new DialogAvChatMatchBinding((ConstraintLayout) rootView, csRoot, ivAppTag, ivRefuse,
          lottieAccept, lottieView, tvCharge, tvRemindTip, tvSubRemindTip);
    }
    // Names the first absent view by field name; for example, a layout without lottie_accept gives
    // Missing required view with ID: lottieAccept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
