/*
 * Binds the trend tab fragment layout: a tab header ConstraintLayout, a MagicIndicator, a post
 * text, a ViewPager and a plain status bar view. inflate builds the layout and hands its root to
 * bind, which looks up the five children in order and throws NullPointerException naming the first
 * one missing. Nothing here links the indicator to the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.favo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TrendTabBinding {
    public final ConstraintLayout root;

    public final ConstraintLayout clTabLayout;

    public final MagicIndicator indicator;

    public final TextView tvPost;

    public final ViewPager viewPager;

    /**
     * Held as a plain View, so any view type with id view_status_bar is accepted.
     */
    public final View viewStatusBar;

    public TrendTabBinding(ConstraintLayout root, ConstraintLayout clTabLayout,
                           MagicIndicator indicator, TextView tvPost, ViewPager viewPager,
                           View viewStatusBar) {
        this.root = root;
        this.clTabLayout = clTabLayout;
        this.indicator = indicator;
        this.tvPost = tvPost;
        this.viewPager = viewPager;
        this.viewStatusBar = viewStatusBar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static TrendTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TrendTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root; addView then attaches it
        // when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_trend_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TrendTabBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            missingId = "clTabLayout";
            ConstraintLayout clTabLayout = rootView.findViewById(R.id.cl_tab_layout);
            if (clTabLayout == null) {
                break missingId;
            }

            missingId = "indicator";
            MagicIndicator indicator = rootView.findViewById(R.id.indicator);
            if (indicator == null) {
                break missingId;
            }

            missingId = "tvPost";
            TextView tvPost = rootView.findViewById(R.id.tv_post);
            if (tvPost == null) {
                break missingId;
            }

            missingId = "viewPager";
            ViewPager viewPager = rootView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                break missingId;
            }

            missingId = "viewStatusBar";
            View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
            if (viewStatusBar == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only here, after all five lookups succeed, so a
            // root of another type throws ClassCastException.
            return new TrendTabBinding((ConstraintLayout) rootView, clTabLayout, indicator, tvPost,
                    viewPager, viewStatusBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
