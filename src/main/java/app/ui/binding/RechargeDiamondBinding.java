/*
 * Binds the diamond recharge layout, whose root is a FrameLayout rather than a ConstraintLayout,
 * to fourteen child fields. These include a Banner, a LoadingView, a ViewStub, a RecyclerView and
 * seven TextViews. The inflate overloads build the tree from layout_recharge_diamond and pass it
 * to bind, which resolves every child by ID in field order and then constructs the binding.
 * Callers that already have the tree call bind directly, and getRoot returns that same
 * FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class RechargeDiamondBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Holds the stub as found at bind time. After ViewStub.inflate the stub leaves the hierarchy, so
   * inflated content must be reached through the view that inflate returns.
   */
  @NonNull
  public final ViewStub couponViewStub;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final LoadingView loadView;

  @NonNull
  public final RecyclerView rvShopList;

  @NonNull
  public final ImageView topViewIv;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvDiamondCount;

  @NonNull
  public final TextView tvDiamondCountTitle;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvRechargePrivacy;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipBold;

  @NonNull
  public final View viewBg;

  /**
   * Fourteen child parameters follow the root, many of them TextViews. Same-typed neighbours can
   * be swapped without a compile error, so keep the order aligned with bind.
   */
  public RechargeDiamondBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull ViewStub couponViewStub, @NonNull LinearLayout llTip, @NonNull LoadingView loadView,
      @NonNull RecyclerView rvShopList, @NonNull ImageView topViewIv, @NonNull TextView tvCountDown,
      @NonNull TextView tvDiamondCount, @NonNull TextView tvDiamondCountTitle,
      @NonNull TextView tvRecharge, @NonNull TextView tvRechargePrivacy, @NonNull TextView tvTip,
      @NonNull TextView tvTipBold, @NonNull View viewBg) {
    this.rootView = rootView;
    this.banner = banner;
    this.couponViewStub = couponViewStub;
    this.llTip = llTip;
    this.loadView = loadView;
    this.rvShopList = rvShopList;
    this.topViewIv = topViewIv;
    this.tvCountDown = tvCountDown;
    this.tvDiamondCount = tvDiamondCount;
    this.tvDiamondCountTitle = tvDiamondCountTitle;
    this.tvRecharge = tvRecharge;
    this.tvRechargePrivacy = tvRechargePrivacy;
    this.tvTip = tvTip;
    this.tvTipBold = tvTipBold;
    this.viewBg = viewBg;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeDiamondBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the FrameLayout root gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the FrameLayout root itself; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_recharge_diamond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeDiamondBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String name;
    missingId: {
      name = "banner";
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      name = "couponViewStub";
      ViewStub couponViewStub = rootView.findViewById(R.id.coupon_view_stub);
      if (couponViewStub == null) {
        break missingId;
      }

      name = "llTip";
      LinearLayout llTip = rootView.findViewById(R.id.ll_tip);
      if (llTip == null) {
        break missingId;
      }

      name = "loadView";
      LoadingView loadView = rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      name = "rvShopList";
      // This ID is camel-case, like tvDiamondCount, tvDiamondCountTitle, tvRecharge and
      // tvRechargePrivacy below, while the rest are snake_case. Renaming one in the layout means
      // changing its R.id reference here.
      RecyclerView rvShopList = rootView.findViewById(R.id.rvShopList);
      if (rvShopList == null) {
        break missingId;
      }

      name = "topViewIv";
      ImageView topViewIv = rootView.findViewById(R.id.top_view_iv);
      if (topViewIv == null) {
        break missingId;
      }

      name = "tvCountDown";
      TextView tvCountDown = rootView.findViewById(R.id.tv_count_down);
      if (tvCountDown == null) {
        break missingId;
      }

      name = "tvDiamondCount";
      TextView tvDiamondCount = rootView.findViewById(R.id.tvDiamondCount);
      if (tvDiamondCount == null) {
        break missingId;
      }

      name = "tvDiamondCountTitle";
      TextView tvDiamondCountTitle = rootView.findViewById(R.id.tvDiamondCountTitle);
      if (tvDiamondCountTitle == null) {
        break missingId;
      }

      name = "tvRecharge";
      TextView tvRecharge = rootView.findViewById(R.id.tvRecharge);
      if (tvRecharge == null) {
        break missingId;
      }

      name = "tvRechargePrivacy";
      TextView tvRechargePrivacy = rootView.findViewById(R.id.tvRechargePrivacy);
      if (tvRechargePrivacy == null) {
        break missingId;
      }

      name = "tvTip";
      TextView tvTip = rootView.findViewById(R.id.tv_tip);
      if (tvTip == null) {
        break missingId;
      }

      name = "tvTipBold";
      TextView tvTipBold = rootView.findViewById(R.id.tv_tip_bold);
      if (tvTipBold == null) {
        break missingId;
      }

      name = "viewBg";
      // viewBg is typed as a plain View, so any widget carrying view_bg passes this check.
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // Passes the root as a FrameLayout. If the layout's root changes type, this still compiles
      // but throws ClassCastException here, after all fourteen lookups pass.
      return new RechargeDiamondBinding((FrameLayout) rootView, banner, couponViewStub, llTip,
          loadView, rvShopList, topViewIv, tvCountDown, tvDiamondCount, tvDiamondCountTitle,
          tvRecharge, tvRechargePrivacy, tvTip, tvTipBold, viewBg);
    }
    // With fourteen checks, the reported name points at the earliest missing one in field order:
    // if both ll_tip and view_bg were absent, the message would end in llTip.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
