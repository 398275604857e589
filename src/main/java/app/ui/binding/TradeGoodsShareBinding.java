/*
 * Holds typed references to the eight child views of the dialog_trade_goods_share layout. Either
 * inflate overload builds the tree and hands its root to bind. bind resolves each child by ID in
 * field order and passes them, with the root cast to ConstraintLayout, to the constructor. The
 * first missing child ends the lookups with a NullPointerException naming it, so a binding from
 * bind or inflate has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class TradeGoodsShareBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgGoodsIv;

  /**
   * Looked up as AppCompatImageView, a narrower type than the plain ImageView fields, so the view
   * with ID close_iv must be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView closeIv;

  /**
   * An inner ConstraintLayout separate from rootView, found by ID like the other children.
   */
  @NonNull
  public final ConstraintLayout contentCs;

  @NonNull
  public final NetImageView goodsIv;

  @NonNull
  public final TextView goodsNameTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final ImageView titleIv;

  /**
   * Argument order must match the call in bind; several neighbours share the type TextView or
   * ImageView, so a swap would still compile.
   */
  public TradeGoodsShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgGoodsIv, @NonNull AppCompatImageView closeIv,
      @NonNull ConstraintLayout contentCs, @NonNull NetImageView goodsIv,
      @NonNull TextView goodsNameTv, @NonNull TextView priceTv, @NonNull TextView shareTv,
      @NonNull ImageView titleIv) {
    this.rootView = rootView;
    this.bgGoodsIv = bgGoodsIv;
    this.closeIv = closeIv;
    this.contentCs = contentCs;
    this.goodsIv = goodsIv;
    this.goodsNameTv = goodsNameTv;
    this.priceTv = priceTv;
    this.shareTv = shareTv;
    this.titleIv = titleIv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeGoodsShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root stays detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeGoodsShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater, which keeps the returned view as the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.dialog_trade_goods_share, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeGoodsShareBinding bind(@NonNull View rootView) {
    // The first required view that is not found is reported by its field name.
    String missingId;
    missingId: {
      missingId = "bgGoodsIv";
      ImageView bgGoodsIv = rootView.findViewById(R.id.bg_goods_iv);
      if (bgGoodsIv == null) {
        break missingId;
      }

      missingId = "closeIv";
      AppCompatImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "contentCs";
      ConstraintLayout contentCs = rootView.findViewById(R.id.content_cs);
      if (contentCs == null) {
        break missingId;
      }

      missingId = "goodsIv";
      NetImageView goodsIv = rootView.findViewById(R.id.goods_iv);
      if (goodsIv == null) {
        break missingId;
      }

      missingId = "goodsNameTv";
      TextView goodsNameTv = rootView.findViewById(R.id.goods_name_tv);
      if (goodsNameTv == null) {
        break missingId;
      }

      missingId = "priceTv";
      TextView priceTv = rootView.findViewById(R.id.price_tv);
      if (priceTv == null) {
        break missingId;
      }

      missingId = "shareTv";
      TextView shareTv = rootView.findViewById(R.id.share_tv);
      if (shareTv == null) {
        break missingId;
      }

      missingId = "titleIv";
      ImageView titleIv = rootView.findViewById(R.id.title_iv);
      if (titleIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new TradeGoodsShareBinding((ConstraintLayout) rootView, bgGoodsIv, closeIv, contentCs,
          goodsIv, goodsNameTv, priceTv, shareTv, titleIv);
    }
    // missingId holds the last label set before the break; with bg_goods_iv through goods_name_tv
    // found but price_tv missing, it is priceTv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
