/*
 * Holds typed references to the views of the create-transaction screen and builds them from an
 * inflated view tree. Both inflate overloads inflate the layout unattached, optionally add its
 * root to the parent, then hand off to bind. bind looks up each required view by ID in a fixed
 * order and wraps the included title bar in its own binding. If a lookup returns null it throws,
 * naming the first missing view; otherwise the constructor stores every reference in a final
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

/**
 * An instance built through bind or inflate has every view field non-null, because bind returns
 * only after all lookups succeed.
 */
public final class CreateTransactionBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView coinTv;

  @NonNull
  public final TextView createTransactionTv;

  @NonNull
  public final TextView descTitleTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final View divider;

  @NonNull
  public final NetImageView goodsIv;

  @NonNull
  public final ConstraintLayout goodsSelectCs;

  /**
   * This is a nested binding for the included title bar layout rather than a raw view, so the
   * title bar's own views are reached through it.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final EditText priceInputEt;

  @NonNull
  public final TextView priceTipsTv;

  @NonNull
  public final TextView retrySelectTv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final LinearLayout typeLl;

  /**
   * Stores the references exactly as given, with no checks of its own; the non-null guarantee
   * comes from bind.
   */
  public CreateTransactionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView coinTv,
      @NonNull TextView createTransactionTv, @NonNull TextView descTitleTv,
      @NonNull TextView descTv, @NonNull View divider, @NonNull NetImageView goodsIv,
      @NonNull ConstraintLayout goodsSelectCs, @NonNull TitleBarBinding includeTitleBar,
      @NonNull EditText priceInputEt, @NonNull TextView priceTipsTv,
      @NonNull TextView retrySelectTv, @NonNull ImageView selectIv,
      @NonNull LinearLayout typeLl) {
    this.rootView = rootView;
    this.coinTv = coinTv;
    this.createTransactionTv = createTransactionTv;
    this.descTitleTv = descTitleTv;
    this.descTv = descTv;
    this.divider = divider;
    this.goodsIv = goodsIv;
    this.goodsSelectCs = goodsSelectCs;
    this.includeTitleBar = includeTitleBar;
    this.priceInputEt = priceInputEt;
    this.priceTipsTv = priceTipsTv;
    this.retrySelectTv = retrySelectTv;
    this.selectIv = selectIv;
    this.typeLl = typeLl;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that was passed to bind, cast to the layout's root type.
    return rootView;
  }

  @NonNull
  public static CreateTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached to any parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, and attaching happens on the next
    // lines. This way the root returned here is the layout's own root, not the parent. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTransactionBinding bind(@NonNull View rootView) {
    // Name of the view that was not found, reported in the exception below
    String missingId;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw with missingId holding the name set just before it. For example, if coin_tv is found
    // but create_transaction_tv is not, the exception message ends with createTransactionTv.
    missingId: {
      missingId = "coinTv";
      TextView coinTv = rootView.findViewById(R.id.coin_tv);
      if (coinTv == null) {
        break missingId;
      }

      missingId = "createTransactionTv";
      TextView createTransactionTv = rootView.findViewById(R.id.create_transaction_tv);
      if (createTransactionTv == null) {
        break missingId;
      }

      missingId = "descTitleTv";
      TextView descTitleTv = rootView.findViewById(R.id.desc_title_tv);
      if (descTitleTv == null) {
        break missingId;
      }

      missingId = "descTv";
      TextView descTv = rootView.findViewById(R.id.desc_tv);
      if (descTv == null) {
        break missingId;
      }

      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      missingId = "goodsIv";
      NetImageView goodsIv = rootView.findViewById(R.id.goods_iv);
      if (goodsIv == null) {
        break missingId;
      }

      missingId = "goodsSelectCs";
      ConstraintLayout goodsSelectCs = rootView.findViewById(R.id.goods_select_cs);
      if (goodsSelectCs == null) {
        break missingId;
      }

      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The include is found by its include ID, and its root is wrapped by the title bar binding
      // before the remaining lookups continue.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      missingId = "priceInputEt";
      EditText priceInputEt = rootView.findViewById(R.id.price_input_et);
      if (priceInputEt == null) {
        break missingId;
      }

      missingId = "priceTipsTv";
      TextView priceTipsTv = rootView.findViewById(R.id.price_tips_tv);
      if (priceTipsTv == null) {
        break missingId;
      }

      missingId = "retrySelectTv";
      TextView retrySelectTv = rootView.findViewById(R.id.retry_select_tv);
      if (retrySelectTv == null) {
        break missingId;
      }

      missingId = "selectIv";
      ImageView selectIv = rootView.findViewById(R.id.select_iv);
      if (selectIv == null) {
        break missingId;
      }

      missingId = "typeLl";
      LinearLayout typeLl = rootView.findViewById(R.id.type_ll);
      if (typeLl == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new CreateTransactionBinding((ConstraintLayout) rootView, coinTv, createTransactionTv,
          descTitleTv, descTv, divider, goodsIv, goodsSelectCs, binding_includeTitleBar,
          priceInputEt, priceTipsTv, retrySelectTv, selectIv, typeLl);
    }
    // Reached only through a break, so missingId always names the first view whose lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
