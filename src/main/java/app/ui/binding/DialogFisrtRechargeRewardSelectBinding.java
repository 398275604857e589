/*
 * Binds the layout named by R.layout.dialog_fisrt_recharge_reward_select, made of a title, a
 * confirm text and two image-and-text choice pairs. Either inflate overload produces the tree and
 * bind then finds six children by id in a fixed order, stopping at the first one it cannot find.
 * The constructor runs only when every lookup succeeds, so each field holds a view from the same
 * tree.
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

public final class DialogFisrtRechargeRewardSelectBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmTv;

  /**
   * select1Iv and select1Tv form the first choice pair and select2Iv and select2Tv the second;
   * within each pair the image is looked up before the text.
   */
  @NonNull
  public final NetImageView select1Iv;

  @NonNull
  public final TextView select1Tv;

  @NonNull
  public final NetImageView select2Iv;

  @NonNull
  public final TextView select2Tv;

  @NonNull
  public final TextView titleTv;

  public DialogFisrtRechargeRewardSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmTv, @NonNull NetImageView select1Iv, @NonNull TextView select1Tv,
      @NonNull NetImageView select2Iv, @NonNull TextView select2Tv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.select1Iv = select1Iv;
    this.select1Tv = select1Tv;
    this.select2Iv = select2Iv;
    this.select2Tv = select2Tv;
    this.titleTv = titleTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFisrtRechargeRewardSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * view itself when asked. When attachToParent is true the parent must be non-null, because
   * addView is called on it directly.
   */
  @NonNull
  public static DialogFisrtRechargeRewardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fisrt_recharge_reward_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFisrtRechargeRewardSelectBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each null check breaks to the shared throw below; the return is reached only when all six
    // views exist.
    missingId: {
      id = R.id.confirm_tv;
      TextView confirmTv = rootView.findViewById(id);
      if (confirmTv == null) {
        missingId = "confirmTv";
        break missingId;
      }

      id = R.id.select1_iv;
      NetImageView select1Iv = rootView.findViewById(id);
      if (select1Iv == null) {
        missingId = "select1Iv";
        break missingId;
      }

      id = R.id.select1_tv;
      TextView select1Tv = rootView.findViewById(id);
      if (select1Tv == null) {
        missingId = "select1Tv";
        break missingId;
      }

      id = R.id.select2_iv;
      NetImageView select2Iv = rootView.findViewById(id);
      if (select2Iv == null) {
        missingId = "select2Iv";
        break missingId;
      }

      id = R.id.select2_tv;
      TextView select2Tv = rootView.findViewById(id);
      if (select2Tv == null) {
        missingId = "select2Tv";
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        missingId = "titleTv";
        break missingId;
      }

      // The top of the tree must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogFisrtRechargeRewardSelectBinding((ConstraintLayout) rootView, confirmTv,
          select1Iv, select1Tv, select2Iv, select2Tv, titleTv);
    }
    // If select2_iv is absent, confirmTv, select1Iv and select1Tv are found, the fourth check
    // breaks, and the message ends in select2Iv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
