/*
 * Holds typed references to the views of the pay-method selection dialog layout, so callers reach
 * the close icon, method list and text views without repeated lookups. Both inflate overloads end
 * in bind, and bind can also be given an existing root view directly; it resolves every child once
 * and returns a holder whose fields never change.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

public final class DialogSelectPayMethodBinding {
  /**
   * Top-level view of the layout. bind casts the given root to ConstraintLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView payMethodRv;

  @NonNull
  public final TextView tvDiamondDesc;

  @NonNull
  public final TextView tvMethodTitle;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvRechargeTip;

  @NonNull
  public final TextView tvTitle;

  public DialogSelectPayMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView payMethodRv,
      @NonNull TextView tvDiamondDesc, @NonNull TextView tvMethodTitle,
      @NonNull TextView tvRecharge, @NonNull TextView tvRechargeTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.payMethodRv = payMethodRv;
    this.tvDiamondDesc = tvDiamondDesc;
    this.tvMethodTitle = tvMethodTitle;
    this.tvRecharge = tvRecharge;
    this.tvRechargeTip = tvRechargeTip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPayMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPayMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout's own root rather than parent,
    // which bind needs; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_select_pay_method, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPayMethodBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by name.
    String missingId;
    // Each failed lookup breaks out of this block, skips the return and reaches the throw with
    // missingId naming the view just tried. If ivClose and tvTitle are both absent, the message
    // names ivClose, since lookups run in this order.
    missingId: {
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "payMethodRv";
      RecyclerView payMethodRv = rootView.findViewById(R.id.pay_method_rv);
      if (payMethodRv == null) {
        break missingId;
      }

      missingId = "tvDiamondDesc";
      TextView tvDiamondDesc = rootView.findViewById(R.id.tvDiamondDesc);
      if (tvDiamondDesc == null) {
        break missingId;
      }

      missingId = "tvMethodTitle";
      TextView tvMethodTitle = rootView.findViewById(R.id.tvMethodTitle);
      if (tvMethodTitle == null) {
        break missingId;
      }

      missingId = "tvRecharge";
      TextView tvRecharge = rootView.findViewById(R.id.tvRecharge);
      if (tvRecharge == null) {
        break missingId;
      }

      missingId = "tvRechargeTip";
      TextView tvRechargeTip = rootView.findViewById(R.id.tvRechargeTip);
      if (tvRechargeTip == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new DialogSelectPayMethodBinding((ConstraintLayout) rootView, ivClose, payMethodRv,
          tvDiamondDesc, tvMethodTitle, tvRecharge, tvRechargeTip, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
