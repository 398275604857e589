/*
 * Binds the layout named by R.layout.dialog_recharge_av_chat: a goods list, two loading
 * indicators, a payment-method radio group with two buttons, and several text views. Either
 * inflate overload builds the tree and bind finds ten children by id in a fixed order. The first
 * failed lookup stops the process with a NullPointerException naming the field. The constructor
 * runs only when all ten are present, so each field refers to a view in the same tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class DialogRechargeAvChatBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView downTimeTxt;

  @NonNull
  public final TextView goodsMoreTxt;

  @NonNull
  public final RecyclerView goodsRv;

  /**
   * Two LoadingView fields exist: this one is found under the id loadingView and
   * paymentLoadingView under payment_loading_view, so they are separate views.
   */
  @NonNull
  public final LoadingView loadingView;

  /**
   * The group and its two buttons are each found by id from the root. This class does not check
   * that rbAlipay and rbWechat sit inside payWayRg.
   */
  @NonNull
  public final RadioGroup payWayRg;

  @NonNull
  public final LoadingView paymentLoadingView;

  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbWechat;

  @NonNull
  public final TextView rechargePrivacyTxt;

  @NonNull
  public final TextView rechargeTxt;

  public DialogRechargeAvChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downTimeTxt, @NonNull TextView goodsMoreTxt, @NonNull RecyclerView goodsRv,
      @NonNull LoadingView loadingView, @NonNull RadioGroup payWayRg,
      @NonNull LoadingView paymentLoadingView, @NonNull RadioButton rbAlipay,
      @NonNull RadioButton rbWechat, @NonNull TextView rechargePrivacyTxt,
      @NonNull TextView rechargeTxt) {
    this.rootView = rootView;
    this.downTimeTxt = downTimeTxt;
    this.goodsMoreTxt = goodsMoreTxt;
    this.goodsRv = goodsRv;
    this.loadingView = loadingView;
    this.payWayRg = payWayRg;
    this.paymentLoadingView = paymentLoadingView;
    this.rbAlipay = rbAlipay;
    this.rbWechat = rbWechat;
    this.rechargePrivacyTxt = rechargePrivacyTxt;
    this.rechargeTxt = rechargeTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeAvChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * view itself when asked. When attachToParent is true the parent must be non-null, because
   * addView is called on it directly.
   */
  @NonNull
  public static DialogRechargeAvChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_recharge_av_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeAvChatBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each of the ten null checks breaks to the single throw below; falling through to the return
    // means every view was found.
    missingId: {
      id = R.id.down_time_txt;
      TextView downTimeTxt = rootView.findViewById(id);
      if (downTimeTxt == null) {
        missingId = "downTimeTxt";
        break missingId;
      }

      id = R.id.goods_more_txt;
      TextView goodsMoreTxt = rootView.findViewById(id);
      if (goodsMoreTxt == null) {
        missingId = "goodsMoreTxt";
        break missingId;
      }

      id = R.id.goods_rv;
      RecyclerView goodsRv = rootView.findViewById(id);
      if (goodsRv == null) {
        missingId = "goodsRv";
        break missingId;
      }

      // This id is written in camel case, unlike most ids in this method; renaming it in the
      // layout changes the lookup target.
      id = R.id.loadingView;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        missingId = "loadingView";
        break missingId;
      }

      id = R.id.pay_way_rg;
      RadioGroup payWayRg = rootView.findViewById(id);
      if (payWayRg == null) {
        missingId = "payWayRg";
        break missingId;
      }

      id = R.id.payment_loading_view;
      LoadingView paymentLoadingView = rootView.findViewById(id);
      if (paymentLoadingView == null) {
        missingId = "paymentLoadingView";
        break missingId;
      }

      id = R.id.rb_alipay;
      RadioButton rbAlipay = rootView.findViewById(id);
      if (rbAlipay == null) {
        missingId = "rbAlipay";
        break missingId;
      }

      // The two radio buttons are looked up one after the other, Alipay first, so if both are
      // absent the message names rbAlipay.
      id = R.id.rb_wechat;
      RadioButton rbWechat = rootView.findViewById(id);
      if (rbWechat == null) {
        missingId = "rbWechat";
        break missingId;
      }

      id = R.id.recharge_privacy_txt;
      TextView rechargePrivacyTxt = rootView.findViewById(id);
      if (rechargePrivacyTxt == null) {
        missingId = "rechargePrivacyTxt";
        break missingId;
      }

      id = R.id.recharge_txt;
      TextView rechargeTxt = rootView.findViewById(id);
      if (rechargeTxt == null) {
        missingId = "rechargeTxt";
        break missingId;
      }

      // The cast requires the top of the tree to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new DialogRechargeAvChatBinding((ConstraintLayout) rootView, downTimeTxt,
          goodsMoreTxt, goodsRv, loadingView, payWayRg, paymentLoadingView, rbAlipay, rbWechat,
          rechargePrivacyTxt, rechargeTxt);
    }
    // If pay_way_rg is absent, the first four lookups succeed, the fifth breaks, and the message
    // ends in payWayRg.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
