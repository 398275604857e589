/*
 * Binds the quick match tip dialog layout, dialog_quick_match_tip, to a close icon and four text
 * views. inflate creates the tree and bind resolves each child by id before constructing the
 * holder. Binding stops at the first absent id with a NullPointerException that names it, so a
 * returned object never has an unset field.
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

import cn.lannenia.favo.R;

/**
 * <p>
 * <b>Description:</b> <br>
 * 快速匹配提示/Quick Match Tips <br>
 * <p>
 */
public final class DialogQuickMatchTipBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipSetting;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order matches the order in which bind finds the views: close icon, ok, tip, tip
   * setting, title.
   */
  public DialogQuickMatchTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvOk, @NonNull TextView tvTip, @NonNull TextView tvTipSetting,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvOk = tvOk;
    this.tvTip = tvTip;
    this.tvTipSetting = tvTipSetting;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickMatchTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickMatchTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout parameters; the view is added to it only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_quick_match_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickMatchTipBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run iv_close, tv_ok, tv_tip, tv_tip_setting, tv_title. If tv_tip and tv_title are
    // both absent, the message names tvTip.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        missingId = "ivClose";
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        missingId = "tvOk";
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        missingId = "tvTip";
        break missingId;
      }

      id = R.id.tv_tip_setting;
      TextView tvTipSetting = (TextView) rootView.findViewById(id);
      if (tvTipSetting == null) {
        missingId = "tvTipSetting";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException here.
      return new DialogQuickMatchTipBinding((ConstraintLayout) rootView, ivClose, tvOk, tvTip,
          tvTipSetting, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
