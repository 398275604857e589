/*
 * Holds typed references to the child views of the layout_buy_vip layout, so callers can reach
 * them without repeated lookups. Callers either let inflate build the view tree or hand an already
 * inflated tree to bind. Both paths end in bind, which resolves each child by id and stops at the
 * first one that is absent. The resulting object cannot be changed: all sixteen fields are final
 * and are set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class BuyVipBinding {

    /**
     * The top view of the layout itself, not a child; bind gets it by casting the view it was
     * given, so it is whatever view sits at the top of the layout.
     */
    public final ConstraintLayout root;

    public final Banner banner;

    public final IconButtonTextView btnBack;

    public final TextView expirationDateTv;

    public final RecyclerView goodsRecycleView;

    public final LoadingView loadView;

    public final TextView nickTv;

    public final RecyclerView payMethodRv;

    public final TextView payTv;

    public final RecyclerView privilegesRecycleView;

    public final TextView privilegesTv;

    public final ConstraintLayout titleCs;

    public final TextView tvTitle;

    /**
     * Declared as a plain View, unlike its siblings; callers can change visibility, size or
     * background directly but need a cast for anything more specific.
     */
    public final View viewStatusBar;

    public final ConstraintLayout vipInfoCs;

    public final ImageView vipStatusIv;

    /**
     * Stores the references as given, with no null checks; bind is the path that ensures every
     * argument is non-null, so a direct call with nulls yields a binding whose fields are null.
     */
    public BuyVipBinding(ConstraintLayout rootView, Banner banner,
                         IconButtonTextView btnBack, TextView expirationDateTv,
                         RecyclerView goodsRecycleView, LoadingView loadView,
                         TextView nickTv, RecyclerView payMethodRv,
                         TextView payTv, RecyclerView privilegesRecycleView,
                         TextView privilegesTv, ConstraintLayout titleCs,
                         TextView tvTitle, View viewStatusBar,
                         ConstraintLayout vipInfoCs, ImageView vipStatusIv) {
        this.root = rootView;
        this.banner = banner;
        this.btnBack = btnBack;
        this.expirationDateTv = expirationDateTv;
        this.goodsRecycleView = goodsRecycleView;
        this.loadView = loadView;
        this.nickTv = nickTv;
        this.payMethodRv = payMethodRv;
        this.payTv = payTv;
        this.privilegesRecycleView = privilegesRecycleView;
        this.privilegesTv = privilegesTv;
        this.titleCs = titleCs;
        this.tvTitle = tvTitle;
        this.viewStatusBar = viewStatusBar;
        this.vipInfoCs = vipInfoCs;
        this.vipStatusIv = vipStatusIv;
    }

    /**
     * Returns the same object as the root field, for callers that expect an accessor rather than a
     * field.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is never
     * attached; the caller must add getRoot() to a window or view group itself.
     */
    public static BuyVipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the root's layout attributes are resolved against
     * it. attachToRoot is always false so the inflater returns the layout root, which bind needs,
     * rather than the parent. Attachment is done by the explicit addView below, so the parent must
     * be non-null whenever attachToParent is true, or addView throws NullPointerException.
     */
    public static BuyVipBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                        boolean attachToParent) {
        final View rootView = inflater.inflate(R.layout.layout_buy_vip, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Walks the ids in a fixed order and throws NullPointerException naming the first missing
     * field. For example, a layout that lacks both pay_tv and tv_title reports payTv, because
     * pay_tv is checked first. The id local only carries the current resource id into
     * findViewById. Since View.findViewById also matches the view it is called on, a child id set
     * on the root itself would resolve to the root.
     */
    public static BuyVipBinding bind(View rootView) {
        int id;

        id = R.id.banner;
        final Banner banner = rootView.findViewById(id);
        if (banner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("banner"));
        }

        id = R.id.btn_back;
        final IconButtonTextView btnBack = rootView.findViewById(id);
        if (btnBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("btnBack"));
        }

        id = R.id.expiration_date_tv;
        final TextView expirationDateTv = rootView.findViewById(id);
        if (expirationDateTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("expirationDateTv"));
        }

        id = R.id.goods_recycle_view;
        final RecyclerView goodsRecycleView = rootView.findViewById(id);
        if (goodsRecycleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("goodsRecycleView"));
        }

        id = R.id.load_view;
        final LoadingView loadView = rootView.findViewById(id);
        if (loadView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("loadView"));
        }

        id = R.id.nick_tv;
        final TextView nickTv = rootView.findViewById(id);
        if (nickTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("nickTv"));
        }

        id = R.id.pay_method_rv;
        final RecyclerView payMethodRv = rootView.findViewById(id);
        if (payMethodRv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("payMethodRv"));
        }

        id = R.id.pay_tv;
        final TextView payTv = rootView.findViewById(id);
        if (payTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("payTv"));
        }

        id = R.id.privileges_recycle_view;
        final RecyclerView privilegesRecycleView = rootView.findViewById(id);
        if (privilegesRecycleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("privilegesRecycleView"));
        }

        id = R.id.privileges_tv;
        final TextView privilegesTv = rootView.findViewById(id);
        if (privilegesTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("privilegesTv"));
        }

        id = R.id.title_cs;
        final ConstraintLayout titleCs = rootView.findViewById(id);
        if (titleCs == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("titleCs"));
        }

        id = R.id.tv_title;
        final TextView tvTitle = rootView.findViewById(id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
        }

        // Any View subclass is accepted here, because the target is typed as View.
        id = R.id.view_status_bar;
        final View viewStatusBar = rootView.findViewById(id);
        if (viewStatusBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("viewStatusBar"));
        }

        id = R.id.vip_info_cs;
        final ConstraintLayout vipInfoCs = rootView.findViewById(id);
        if (vipInfoCs == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("vipInfoCs"));
        }

        id = R.id.vip_status_iv;
        final ImageView vipStatusIv = rootView.findViewById(id);
        if (vipStatusIv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("vipStatusIv"));
        }

        // The cast runs only after every child lookup has succeeded, so a root that is not a
        // ConstraintLayout surfaces as ClassCastException rather than the missing-view message.
        return new BuyVipBinding((ConstraintLayout) rootView, banner, btnBack, expirationDateTv,
                goodsRecycleView, loadView, nickTv, payMethodRv, payTv, privilegesRecycleView,
                privilegesTv, titleCs, tvTitle, viewStatusBar, vipInfoCs, vipStatusIv);
    }
}
