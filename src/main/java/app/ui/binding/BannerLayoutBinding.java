/*
 * Binds the single Banner child of the layout_recent_top_banner layout, whose root must be a
 * ConstraintLayout. inflate creates the layout and delegates to bind, which either returns the
 * binding or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.favo.R;

public final class BannerLayoutBinding {
    public final Banner banner;
    public final ConstraintLayout rootView;

    public BannerLayoutBinding(ConstraintLayout constraintLayout, Banner banner) {
        this.rootView = constraintLayout;
        this.banner = banner;
    }

    public static BannerLayoutBinding bind(View view) {
        // Only one view is required, so no running name is kept, and the failure message is always
        // built from the literal banner.
        Banner banner = (Banner) view.findViewById(R.id.banner);
        if (banner != null) {
            return new BannerLayoutBinding((ConstraintLayout) view, banner);
        }
        throw new NullPointerException("Missing required view with ID: ".concat("banner"));
    }

    public static BannerLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BannerLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true, viewGroup must be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.layout_recent_top_banner, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
