/*
 * Wraps the layout_fragment_gift_wall layout, a CoordinatorLayout tree with an AppBarLayout, a
 * ViewPager, an EmptyView, a LoadingView, images and text. inflate parses the layout and passes
 * its root to bind. bind resolves thirteen ids in a fixed nested order and calls the constructor
 * only when all are present. Otherwise it throws a NullPointerException naming the first missing
 * field. Two of the children are kept as plain View, so no narrower type is checked for them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.EmptyView;

import com.google.android.material.appbar.AppBarLayout;

public final class LayoutFragmentGiftWallBinding {
    public final AppBarLayout appBar;
    public final EmptyView emptyView;
    public final NetImageView ivAvatar;
    public final LoadingView loadView;
    /**
     * The root handed to bind, cast to CoordinatorLayout.
     */
    public final CoordinatorLayout rootView;
    /**
     * The view with id rootView, found by searching inside the tree. findViewById also checks the
     * view it is called on, so if the layout's root carries that id, this field and rootView refer
     * to the same object.
     */
    public final CoordinatorLayout rootView_;
    public final ConstraintLayout titleBar;
    public final TextView tvGiftShowWall;
    public final TextView tvGiftSuit;
    public final TextView tvLight;
    public final TextView tvNick;
    /**
     * Stored as a plain View, so its cast in bind can never fail; only its presence is checked.
     * The same holds for viewGiftSuit.
     */
    public final View viewGiftShowWall;
    public final View viewGiftSuit;
    public final ViewPager viewPager;

    public LayoutFragmentGiftWallBinding(CoordinatorLayout rootView, AppBarLayout appBar, EmptyView emptyView, NetImageView ivAvatar, LoadingView loadView, CoordinatorLayout rootView_, ConstraintLayout titleBar, TextView tvGiftShowWall, TextView tvGiftSuit, TextView tvLight, TextView tvNick, View viewGiftShowWall, View viewGiftSuit, ViewPager viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.emptyView = emptyView;
        this.ivAvatar = ivAvatar;
        this.loadView = loadView;
        this.rootView_ = rootView_;
        this.titleBar = titleBar;
        this.tvGiftShowWall = tvGiftShowWall;
        this.tvGiftSuit = tvGiftSuit;
        this.tvLight = tvLight;
        this.tvNick = tvNick;
        this.viewGiftShowWall = viewGiftShowWall;
        this.viewGiftSuit = viewGiftSuit;
        this.viewPager = viewPager;
    }

    /**
     * Returns the root parameter given to bind, not the looked-up rootView_ field.
     */
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Calls the three-argument form with a null parent and no attaching.
     */
    public static LayoutFragmentGiftWallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * false is passed to the inflater so that it returns the layout root; the optional attach then
     * goes through addView. That call throws NullPointerException when attachToParent is true and
     * parent is null.
     */
    public static LayoutFragmentGiftWallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_fragment_gift_wall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is app_bar, empty_view, iv_avatar, load_view, rootView, title_bar,
     * tv_gift_show_wall, tv_gift_suit, tv_light, tv_nick, viewGiftShowWall, viewGiftSuit, then
     * viewPager. The chain stops at the first null. For example, with tv_light absent, the message
     * ends in tvLight and the four later ids are never searched.
     */
    public static LayoutFragmentGiftWallBinding bind(View rootView) {
        String missingId;
        AppBarLayout appBar = (AppBarLayout) rootView.findViewById(R.id.app_bar);
        if (appBar != null) {
            EmptyView emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
            if (emptyView != null) {
                NetImageView ivAvatar = (NetImageView) rootView.findViewById(R.id.iv_avatar);
                if (ivAvatar != null) {
                    LoadingView loadView = (LoadingView) rootView.findViewById(R.id.load_view);
                    if (loadView != null) {
                        // This cast requires the view with id rootView to be a CoordinatorLayout;
                        // any other class throws ClassCastException here.
                        CoordinatorLayout rootView_ = (CoordinatorLayout) rootView.findViewById(R.id.rootView);
                        if (rootView_ != null) {
                            ConstraintLayout titleBar = (ConstraintLayout) rootView.findViewById(R.id.title_bar);
                            if (titleBar != null) {
                                TextView tvGiftShowWall = (TextView) rootView.findViewById(R.id.tv_gift_show_wall);
                                if (tvGiftShowWall != null) {
                                    TextView tvGiftSuit = (TextView) rootView.findViewById(R.id.tv_gift_suit);
                                    if (tvGiftSuit != null) {
                                        TextView tvLight = (TextView) rootView.findViewById(R.id.tv_light);
                                        if (tvLight != null) {
                                            TextView tvNick = (TextView) rootView.findViewById(R.id.tv_nick);
                                            if (tvNick != null) {
                                                View viewGiftShowWall = rootView.findViewById(R.id.viewGiftShowWall);
                                                if (viewGiftShowWall != null) {
                                                    View viewGiftSuit = rootView.findViewById(R.id.viewGiftSuit);
                                                    if (viewGiftSuit != null) {
                                                        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
                                                        if (viewPager != null) {
                                                            // The root is cast to CoordinatorLayout only at this
                                                            // point, after all thirteen lookups have passed.
                                                            return new LayoutFragmentGiftWallBinding((CoordinatorLayout) rootView, appBar, emptyView, ivAvatar, loadView, rootView_, titleBar, tvGiftShowWall, tvGiftSuit, tvLight, tvNick, viewGiftShowWall, viewGiftSuit, viewPager);
                                                        }
                                                        missingId = "viewPager";
                                                    } else {
                                                        missingId = "viewGiftSuit";
                                                    }
                                                } else {
                                                    missingId = "viewGiftShowWall";
                                                }
                                            } else {
                                                missingId = "tvNick";
                                            }
                                        } else {
                                            missingId = "tvLight";
                                        }
                                    } else {
                                        missingId = "tvGiftSuit";
                                    }
                                } else {
                                    missingId = "tvGiftShowWall";
                                }
                            } else {
                                missingId = "titleBar";
                            }
                        } else {
                            // The message "rootView" here refers to the inner rootView_ lookup,
                            // not to a null parameter. A null parameter would instead throw
                            // earlier, at the first findViewById call.
                            missingId = "rootView";
                        }
                    } else {
                        missingId = "loadView";
                    }
                } else {
                    missingId = "ivAvatar";
                }
            } else {
                missingId = "emptyView";
            }
        } else {
            missingId = "appBar";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
