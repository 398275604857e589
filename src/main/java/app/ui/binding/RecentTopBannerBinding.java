/*
 * Binds a layout whose ConstraintLayout root contains a Banner under id banner, either by
 * inflating layout_recent_top_banner2 or by wrapping an existing view. Both paths end in bind,
 * which throws NullPointerException if the banner is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.favo.R;

public final class RecentTopBannerBinding {
    public final ConstraintLayout root;

    public final Banner banner;

    public RecentTopBannerBinding(ConstraintLayout rootView, Banner banner) {
        this.root = rootView;
        this.banner = banner;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecentTopBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecentTopBannerBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that the returned view is the layout's own root, not
        // parent, and attaching is then done by addView. With attachToParent true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_recent_top_banner2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecentTopBannerBinding bind(View rootView) {
        Banner banner = rootView.findViewById(R.id.banner);
        if (banner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("banner"));
        }
        return new RecentTopBannerBinding((ConstraintLayout) rootView, banner);
    }
}
