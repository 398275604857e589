/*
 * Binds the dialog_recharge_diamond layout, whose FrameLayout root holds a coupon ViewStub, two
 * RecyclerViews, two LoadingViews, a close image and four TextViews. inflate creates the tree and
 * calls bind, which looks up all ten IDs in order and returns the holder only if each one
 * resolves. Several IDs here are camelCase, such as ivClose and rvShopList, and for those the
 * reported missingId equals the ID. The ViewStub must still be in the tree when bind runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class RechargeDiamondDialogBinding {
  /**
   * The FrameLayout that is the layout's top view and the value getRoot returns.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * The ID of this view is coupon_view_stub
   */
  @NonNull
  public final ViewStub couponViewStub;

  /**
   * The ID of this view is ivClose
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * The ID of this view is loadingView
   */
  @NonNull
  public final LoadingView loadingView;

  /**
   * The ID of this view is pay_method_rv
   */
  @NonNull
  public final RecyclerView payMethodRv;

  /**
   * The ID of this view is payment_loading_view
   */
  @NonNull
  public final LoadingView paymentLoadingView;

  /**
   * The ID of this view is rvShopList
   */
  @NonNull
  public final RecyclerView rvShopList;

  /**
   * The ID of this view is tvDiamondCount
   */
  @NonNull
  public final TextView tvDiamondCount;

  /**
   * The ID of this view is tvDiamondCountTitle
   */
  @NonNull
  public final TextView tvDiamondCountTitle;

  /**
   * The ID of this view is tvRecharge
   */
  @NonNull
  public final TextView tvRecharge;

  /**
   * The ID of this view is tvRechargePrivacy
   */
  @NonNull
  public final TextView tvRechargePrivacy;

  /**
   * Takes the eleven views in the order bind resolves them. Swapping the two LoadingView arguments
   * or the two RecyclerView arguments would still compile but would bind the wrong views.
   */
  public RechargeDiamondDialogBinding(@NonNull FrameLayout root,
      @NonNull ViewStub couponViewStub, @NonNull ImageView ivClose,
      @NonNull LoadingView loadingView, @NonNull RecyclerView payMethodRv,
      @NonNull LoadingView paymentLoadingView, @NonNull RecyclerView rvShopList,
      @NonNull TextView tvDiamondCount, @NonNull TextView tvDiamondCountTitle,
      @NonNull TextView tvRecharge, @NonNull TextView tvRechargePrivacy) {
    this.root = root;
    this.couponViewStub = couponViewStub;
    this.ivClose = ivClose;
    this.loadingView = loadingView;
    this.payMethodRv = payMethodRv;
    this.paymentLoadingView = paymentLoadingView;
    this.rvShopList = rvShopList;
    this.tvDiamondCount = tvDiamondCount;
    this.tvDiamondCountTitle = tvDiamondCountTitle;
    this.tvRecharge = tvRecharge;
    this.tvRechargePrivacy = tvRechargePrivacy;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RechargeDiamondDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeDiamondDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take the parent's layout params without
    // being attached. attachToParent true then adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_recharge_diamond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeDiamondDialogBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name for the error message.
    String missingId;
    missingId: {
      missingId = "couponViewStub";
      // findViewById finds a ViewStub only before it is inflated, because inflation replaces the
      // stub in the hierarchy. Binding a tree whose stub was already inflated therefore fails
      // here, reporting couponViewStub.
      ViewStub couponViewStub = rootView.findViewById(R.id.coupon_view_stub);
      if (couponViewStub == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "loadingView";
      // This LoadingView and payment_loading_view are separate instances; this one uses the
      // camelCase ID loadingView.
      LoadingView loadingView = rootView.findViewById(R.id.loadingView);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "payMethodRv";
      RecyclerView payMethodRv = rootView.findViewById(R.id.pay_method_rv);
      if (payMethodRv == null) {
        break missingId;
      }

      missingId = "paymentLoadingView";
      LoadingView paymentLoadingView = rootView.findViewById(R.id.payment_loading_view);
      if (paymentLoadingView == null) {
        break missingId;
      }

      missingId = "rvShopList";
      RecyclerView rvShopList = rootView.findViewById(R.id.rvShopList);
      if (rvShopList == null) {
        break missingId;
      }

      missingId = "tvDiamondCount";
      TextView tvDiamondCount = rootView.findViewById(R.id.tvDiamondCount);
      if (tvDiamondCount == null) {
        break missingId;
      }

      missingId = "tvDiamondCountTitle";
      TextView tvDiamondCountTitle = rootView.findViewById(R.id.tvDiamondCountTitle);
      if (tvDiamondCountTitle == null) {
        break missingId;
      }

      missingId = "tvRecharge";
      TextView tvRecharge = rootView.findViewById(R.id.tvRecharge);
      if (tvRecharge == null) {
        break missingId;
      }

      missingId = "tvRechargePrivacy";
      TextView tvRechargePrivacy = rootView.findViewById(R.id.tvRechargePrivacy);
      if (tvRechargePrivacy == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout top view. Any other type throws ClassCastException,
      // and only after all ten lookups have succeeded.
      return new RechargeDiamondDialogBinding((FrameLayout) rootView, couponViewStub, ivClose,
          loadingView, payMethodRv, paymentLoadingView, rvShopList, tvDiamondCount,
          tvDiamondCountTitle, tvRecharge, tvRechargePrivacy);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
