/*
 * Gathers the views of the dialog_buy_vip layout into final public fields: a Banner, a content
 * LinearLayout, two RecyclerViews, a LoadingView and a pay TextView. Callers use inflate, which
 * always delegates to bind. bind fetches the six children in declaration order and returns an
 * instance only when every one exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class BuyVipDialogBinding {
  public final ConstraintLayout rootView;

  public final Banner banner;

  public final LinearLayout contentLl;

  public final RecyclerView goodsRecycleView;

  public final LoadingView loadView;

  public final RecyclerView payMethodRv;

  public final TextView payTv;

  /**
   * Assigns the arguments without null checks; bind is the path that guarantees all six views are
   * present.
   */
  public BuyVipDialogBinding(ConstraintLayout rootView, Banner banner,
      LinearLayout contentLl, RecyclerView goodsRecycleView,
      LoadingView loadView, RecyclerView payMethodRv, TextView payTv) {
    this.rootView = rootView;
    this.banner = banner;
    this.contentLl = contentLl;
    this.goodsRecycleView = goodsRecycleView;
    this.loadView = loadView;
    this.payMethodRv = payMethodRv;
    this.payTv = payTv;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BuyVipDialogBinding inflate(LayoutInflater inflater) {
    // With a null parent there are no container layout params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  public static BuyVipDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_buy_vip, parent, false);
    // Attaching after inflation means bind receives the layout root. When attachToParent is true,
    // parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BuyVipDialogBinding bind(View rootView) {
    // Every child view is required; the first one missing is reported by name.
    String missingId;
    missingId: {
      // Each typed assignment casts the found view. A view of another class under banner throws
      // ClassCastException rather than being reported missing.
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        missingId = "banner";
        break missingId;
      }

      LinearLayout contentLl = rootView.findViewById(R.id.content_ll);
      if (contentLl == null) {
        missingId = "contentLl";
        break missingId;
      }

      RecyclerView goodsRecycleView = rootView.findViewById(R.id.goods_recycle_view);
      if (goodsRecycleView == null) {
        missingId = "goodsRecycleView";
        break missingId;
      }

      LoadingView loadView = rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        missingId = "loadView";
        break missingId;
      }

      RecyclerView payMethodRv = rootView.findViewById(R.id.pay_method_rv);
      if (payMethodRv == null) {
        missingId = "payMethodRv";
        break missingId;
      }

      TextView payTv = rootView.findViewById(R.id.pay_tv);
      if (payTv == null) {
        missingId = "payTv";
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new BuyVipDialogBinding((ConstraintLayout) rootView, banner, contentLl,
          goodsRecycleView, loadView, payMethodRv, payTv);
    }
    // Example: if both pay_tv and banner are absent, the message names only banner, because its
    // check runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
