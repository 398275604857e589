/*
 * Gives typed, final references to the nineteen child views of the trade goods info dialog layout,
 * plus its ConstraintLayout root. These include containers, text views, image views (one a
 * NetImageView) and a divider. Both inflate overloads build the tree from that layout and call
 * bind. bind resolves every ID in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. Nothing is kept beyond these references, which point into the one tree that
 * was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

/**
 * Binding class for dialog_trade_goods_info.xml / TradeGoodsInfoBinding
 *
 */
public final class TradeGoodsInfoBinding {

  /**
   * The same object as the view passed to bind, cast to ConstraintLayout. getRootView returns it
   * unchanged.
   */
  public final ConstraintLayout rootView;

  /**
   * A container nested in the root. Finding it does not bind its children, which are looked up
   * from the root like every other field.
   */
  public final ConstraintLayout addPriceCs;

  /**
   * Typed as AppCompatImageView, narrower than the ImageView used for the price controls. bind
   * therefore needs close_iv to be that class or a subclass.
   */
  public final AppCompatImageView closeIv;

  /**
   * Typed LinearLayout. A view of another class under content_cs makes the assignment in bind
   * throw ClassCastException.
   */
  public final LinearLayout contentCs;

  public final ConstraintLayout currentPriceLl;

  /**
   * A plain View, so any widget class under this ID is accepted.
   */
  public final View divider;

  public final TextView goodsCurrentPriceTv;

  public final TextView goodsDateTv;

  public final NetImageView goodsImageIv;

  public final ConstraintLayout goodsInfoCs;

  public final TextView goodsNameTv;

  public final TextView goodsTypeTv;

  /**
   * Typed AppCompatTextView, unlike the other text fields, so the view under my_price_tv must be
   * that class or a subclass.
   */
  public final AppCompatTextView myPriceTv;

  public final ImageView priceDecreaseIv;

  public final ImageView priceIncreaseIv;

  public final TextView priceTipsTv;

  public final TextView tradeTitleTv;

  public final TextView tradeTv;

  public final TextView tradeTypeTv;

  public final TextView unitTv;

  /**
   * Takes twenty arguments, many of them adjacent TextViews, so a swapped pair still compiles and
   * silently binds the wrong view. bind passes them in field declaration order, and direct callers
   * must match that order exactly.
   */
  public TradeGoodsInfoBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ConstraintLayout addPriceCs, @NonNull AppCompatImageView closeIv,
                                @NonNull LinearLayout contentCs, @NonNull ConstraintLayout currentPriceLl,
                                @NonNull View divider, @NonNull TextView goodsCurrentPriceTv,
                                @NonNull TextView goodsDateTv, @NonNull NetImageView goodsImageIv,
                                @NonNull ConstraintLayout goodsInfoCs, @NonNull TextView goodsNameTv,
                                @NonNull TextView goodsTypeTv, @NonNull AppCompatTextView myPriceTv,
                                @NonNull ImageView priceDecreaseIv, @NonNull ImageView priceIncreaseIv,
                                @NonNull TextView priceTipsTv, @NonNull TextView tradeTitleTv,
                                @NonNull TextView tradeTv, @NonNull TextView tradeTypeTv,
                                @NonNull TextView unitTv) {
    this.rootView = rootView;
    this.addPriceCs = addPriceCs;
    this.closeIv = closeIv;
    this.contentCs = contentCs;
    this.currentPriceLl = currentPriceLl;
    this.divider = divider;
    this.goodsCurrentPriceTv = goodsCurrentPriceTv;
    this.goodsDateTv = goodsDateTv;
    this.goodsImageIv = goodsImageIv;
    this.goodsInfoCs = goodsInfoCs;
    this.goodsNameTv = goodsNameTv;
    this.goodsTypeTv = goodsTypeTv;
    this.myPriceTv = myPriceTv;
    this.priceDecreaseIv = priceDecreaseIv;
    this.priceIncreaseIv = priceIncreaseIv;
    this.priceTipsTv = priceTipsTv;
    this.tradeTitleTv = tradeTitleTv;
    this.tradeTv = tradeTv;
    this.tradeTypeTv = tradeTypeTv;
    this.unitTv = unitTv;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TradeGoodsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeGoodsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. The addView below attaches it and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_trade_goods_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeGoodsInfoBinding bind(@NonNull View rootView) {
    String missingId;
    // All nineteen lookups share this block, and each assigns missingId first, so a break carries
    // the name of the view that failed. If goods_image_iv is missing, the exception message ends
    // with goodsImageIv and the ten later lookups are skipped.
    missingId: {
      missingId = "addPriceCs";
      // findViewById searches the root and all of its descendants, so this finds the view at any
      // depth, not only among the root's direct children.
      ConstraintLayout addPriceCs = rootView.findViewById(R.id.add_price_cs);
      if (addPriceCs == null) {
        break missingId;
      }

      missingId = "closeIv";
      AppCompatImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "contentCs";
      LinearLayout contentCs = rootView.findViewById(R.id.content_cs);
      if (contentCs == null) {
        break missingId;
      }

      missingId = "currentPriceLl";
      ConstraintLayout currentPriceLl = rootView.findViewById(R.id.current_price_ll);
      if (currentPriceLl == null) {
        break missingId;
      }

      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      missingId = "goodsCurrentPriceTv";
      // Like every typed lookup here, a view of an incompatible class under this ID throws
      // ClassCastException at the assignment, not the missing-view exception.
      TextView goodsCurrentPriceTv = rootView.findViewById(R.id.goods_current_price_tv);
      if (goodsCurrentPriceTv == null) {
        break missingId;
      }

      missingId = "goodsDateTv";
      TextView goodsDateTv = rootView.findViewById(R.id.goods_date_tv);
      if (goodsDateTv == null) {
        break missingId;
      }

      missingId = "goodsImageIv";
      NetImageView goodsImageIv = rootView.findViewById(R.id.goods_image_iv);
      if (goodsImageIv == null) {
        break missingId;
      }

      missingId = "goodsInfoCs";
      ConstraintLayout goodsInfoCs = rootView.findViewById(R.id.goods_info_cs);
      if (goodsInfoCs == null) {
        break missingId;
      }

      missingId = "goodsNameTv";
      TextView goodsNameTv = rootView.findViewById(R.id.goods_name_tv);
      if (goodsNameTv == null) {
        break missingId;
      }

      missingId = "goodsTypeTv";
      TextView goodsTypeTv = rootView.findViewById(R.id.goods_type_tv);
      if (goodsTypeTv == null) {
        break missingId;
      }

      missingId = "myPriceTv";
      AppCompatTextView myPriceTv = rootView.findViewById(R.id.my_price_tv);
      if (myPriceTv == null) {
        break missingId;
      }

      missingId = "priceDecreaseIv";
      ImageView priceDecreaseIv = rootView.findViewById(R.id.price_decrease_iv);
      if (priceDecreaseIv == null) {
        break missingId;
      }

      missingId = "priceIncreaseIv";
      ImageView priceIncreaseIv = rootView.findViewById(R.id.price_increase_iv);
      if (priceIncreaseIv == null) {
        break missingId;
      }

      missingId = "priceTipsTv";
      TextView priceTipsTv = rootView.findViewById(R.id.price_tips_tv);
      if (priceTipsTv == null) {
        break missingId;
      }

      missingId = "tradeTitleTv";
      TextView tradeTitleTv = rootView.findViewById(R.id.trade_title_tv);
      if (tradeTitleTv == null) {
        break missingId;
      }

      // trade_tv, trade_title_tv and trade_type_tv are three distinct IDs, each resolved and
      // checked on its own.
      missingId = "tradeTv";
      TextView tradeTv = rootView.findViewById(R.id.trade_tv);
      if (tradeTv == null) {
        break missingId;
      }

      missingId = "tradeTypeTv";
      TextView tradeTypeTv = rootView.findViewById(R.id.trade_type_tv);
      if (tradeTypeTv == null) {
        break missingId;
      }

      missingId = "unitTv";
      TextView unitTv = rootView.findViewById(R.id.unit_tv);
      if (unitTv == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups return non-null. The root must be a
      // ConstraintLayout or the cast throws.
      return new TradeGoodsInfoBinding((ConstraintLayout) rootView, addPriceCs, closeIv, contentCs,
          currentPriceLl, divider, goodsCurrentPriceTv, goodsDateTv, goodsImageIv, goodsInfoCs,
          goodsNameTv, goodsTypeTv, myPriceTv, priceDecreaseIv, priceIncreaseIv, priceTipsTv,
          tradeTitleTv, tradeTv, tradeTypeTv, unitTv);
    }
    // Runs only after a break, since the block's last statement returns. missingId always holds
    // the name assigned just before the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
