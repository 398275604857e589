/*
 * Gives typed access to the sixteen child views of the dialog_fisrt_recharge_guide layout, holding
 * them with the root in public final fields. The two inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by ID in a fixed order and either constructs the
 * binding or throws on the first absent view. The multi* views, the RadioGroup and its two
 * RadioButtons are all resolved independently of one another.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class FirstRechargeGuideBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView bgImg;

  @NonNull
  public final ImageView closeBottomImg;

  @NonNull
  public final ImageView closeTopImg;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final NetImageView goodsImageIv;

  @NonNull
  public final LinearLayout goodsTabLl;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView multiDateTxt;

  @NonNull
  public final ConstraintLayout multiGoodsCs;

  @NonNull
  public final ConstraintLayout multiRechargeCs;

  @NonNull
  public final NetImageView multiRechargeImg;

  @NonNull
  public final RadioGroup payMethodRg;

  /**
   * rbAlipay and rbWechat are looked up from the root, not through payMethodRg, so bind does not
   * check that they sit inside that group.
   */
  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbWechat;

  @NonNull
  public final NetImageView rechargeImg;

  /**
   * Found by R.id.root_view. findViewById also tests the view it is called on, so this is the same
   * object as rootView if the root itself carries that ID; otherwise it is a descendant.
   */
  @NonNull
  public final ConstraintLayout rootChildView;

  public FirstRechargeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView bgImg, @NonNull ImageView closeBottomImg,
      @NonNull ImageView closeTopImg, @NonNull TextView dateTxt,
      @NonNull NetImageView goodsImageIv, @NonNull LinearLayout goodsTabLl,
      @NonNull LoadingView loadingView, @NonNull TextView multiDateTxt,
      @NonNull ConstraintLayout multiGoodsCs, @NonNull ConstraintLayout multiRechargeCs,
      @NonNull NetImageView multiRechargeImg, @NonNull RadioGroup payMethodRg,
      @NonNull RadioButton rbAlipay, @NonNull RadioButton rbWechat,
      @NonNull NetImageView rechargeImg, @NonNull ConstraintLayout rootChildView) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.closeBottomImg = closeBottomImg;
    this.closeTopImg = closeTopImg;
    this.dateTxt = dateTxt;
    this.goodsImageIv = goodsImageIv;
    this.goodsTabLl = goodsTabLl;
    this.loadingView = loadingView;
    this.multiDateTxt = multiDateTxt;
    this.multiGoodsCs = multiGoodsCs;
    this.multiRechargeCs = multiRechargeCs;
    this.multiRechargeImg = multiRechargeImg;
    this.payMethodRg = payMethodRg;
    this.rbAlipay = rbAlipay;
    this.rbWechat = rbWechat;
    this.rechargeImg = rechargeImg;
    this.rootChildView = rootChildView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root with no parent-derived layout params; the caller attaches it.
   */
  @NonNull
  public static FirstRechargeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstRechargeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attachToRoot false, followed by a conditional addView, adds the tree at most
    // once. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fisrt_recharge_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstRechargeGuideBinding bind(@NonNull View rootView) {
    // Each lookup names its view first, so a missing one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "bgImg";
      NetImageView bgImg = rootView.findViewById(R.id.bg_img);
      if (bgImg == null) {
        break missingId;
      }

      missingId = "closeBottomImg";
      ImageView closeBottomImg = rootView.findViewById(R.id.close_bottom_img);
      if (closeBottomImg == null) {
        break missingId;
      }

      missingId = "closeTopImg";
      ImageView closeTopImg = rootView.findViewById(R.id.close_top_img);
      if (closeTopImg == null) {
        break missingId;
      }

      missingId = "dateTxt";
      TextView dateTxt = rootView.findViewById(R.id.date_txt);
      if (dateTxt == null) {
        break missingId;
      }

      missingId = "goodsImageIv";
      NetImageView goodsImageIv = rootView.findViewById(R.id.goods_image_iv);
      if (goodsImageIv == null) {
        break missingId;
      }

      missingId = "goodsTabLl";
      LinearLayout goodsTabLl = rootView.findViewById(R.id.goods_tab_ll);
      if (goodsTabLl == null) {
        break missingId;
      }

      missingId = "loadingView";
      // The reported name is the camel-case form of each ID. Here the ID is already loadingView,
      // so both read the same.
      LoadingView loadingView = rootView.findViewById(R.id.loadingView);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "multiDateTxt";
      TextView multiDateTxt = rootView.findViewById(R.id.multi_date_txt);
      if (multiDateTxt == null) {
        break missingId;
      }

      missingId = "multiGoodsCs";
      ConstraintLayout multiGoodsCs = rootView.findViewById(R.id.multi_goods_cs);
      if (multiGoodsCs == null) {
        break missingId;
      }

      missingId = "multiRechargeCs";
      ConstraintLayout multiRechargeCs = rootView.findViewById(R.id.multi_recharge_cs);
      if (multiRechargeCs == null) {
        break missingId;
      }

      missingId = "multiRechargeImg";
      NetImageView multiRechargeImg = rootView.findViewById(R.id.multi_recharge_img);
      if (multiRechargeImg == null) {
        break missingId;
      }

      missingId = "payMethodRg";
      RadioGroup payMethodRg = rootView.findViewById(R.id.pay_method_rg);
      if (payMethodRg == null) {
        break missingId;
      }

      missingId = "rbAlipay";
      RadioButton rbAlipay = rootView.findViewById(R.id.rb_alipay);
      if (rbAlipay == null) {
        break missingId;
      }

      missingId = "rbWechat";
      RadioButton rbWechat = rootView.findViewById(R.id.rb_wechat);
      if (rbWechat == null) {
        break missingId;
      }

      missingId = "rechargeImg";
      NetImageView rechargeImg = rootView.findViewById(R.id.recharge_img);
      if (rechargeImg == null) {
        break missingId;
      }

      // The reported name follows the ID root_view, not the field. A missing root_view therefore
      // produces "Missing required view with ID: rootView" even though the field is rootChildView.
      missingId = "rootView";
      ConstraintLayout rootChildView = rootView.findViewById(R.id.root_view);
      if (rootChildView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order.
      // Swapping two same-typed ones, such as closeBottomImg and closeTopImg, would still compile
      // but bind the wrong views.
      return new FirstRechargeGuideBinding((ConstraintLayout) rootView, bgImg, closeBottomImg,
          closeTopImg, dateTxt, goodsImageIv, goodsTabLl, loadingView, multiDateTxt, multiGoodsCs,
          multiRechargeCs, multiRechargeImg, payMethodRg, rbAlipay, rbWechat, rechargeImg,
          rootChildView);
    }
    // Only a break reaches here, so missingId holds the name set just before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
