/*
 * Gives typed references to the views of the activity_couples_match layout so callers can use them
 * as fields. A caller either uses an inflate overload, which builds the hierarchy and passes its
 * root to bind, or calls bind on a root it already has. bind finds fifteen child views by id in a
 * fixed order. If all of them exist, it stores them with the root in a new instance of final
 * fields. The first absent id ends the search with a NullPointerException naming that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * <p>Class couples-match.
 * 类 - 情侣匹配
 */
public final class CouplesMatchBinding {
    /**
     * Every other field lives under this view. bind casts whatever root it receives to
     * ConstraintLayout, so a layout whose top element is another class fails with
     * ClassCastException instead of the missing-view error.
     */
    public final ConstraintLayout rootView;

    public final IconButtonTextView backIv;

    public final ImageView circleIv;

    public final TextView couplesMatchTitleTv;

    public final ImageView leftAvatarDressIv;

    /**
     * The class of the view in the layout must match the declared type here, NetImageView.
     * Otherwise the generic findViewById result fails with ClassCastException when bind assigns
     * it.
     */
    public final NetImageView leftAvatarIv;

    public final LottieAnimationView loveIv;

    public final TextView matchingDotTv;

    public final TextView matchingTv;

    public final ImageView rightAvatarDressIv;

    public final NetImageView rightAvatarIv;

    public final NetImageView rightAvatarShadowIv;

    public final TextView tipsTv;

    public final ConstraintLayout titleCs;

    public final TextView titleTv;

    /**
     * Declared only as View, so callers must cast it themselves to reach a more specific API.
     */
    public final View viewStatusBar;

    /**
     * Copies each reference as passed, with no null checks. bind is the path that guarantees every
     * argument is non-null, so calling this directly leaves that guarantee to the caller.
     */
    public CouplesMatchBinding(ConstraintLayout rootView, IconButtonTextView backIv,
                               ImageView circleIv, TextView couplesMatchTitleTv,
                               ImageView leftAvatarDressIv, NetImageView leftAvatarIv,
                               LottieAnimationView loveIv, TextView matchingDotTv,
                               TextView matchingTv, ImageView rightAvatarDressIv,
                               NetImageView rightAvatarIv, NetImageView rightAvatarShadowIv,
                               TextView tipsTv, ConstraintLayout titleCs,
                               TextView titleTv, View viewStatusBar) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.circleIv = circleIv;
        this.couplesMatchTitleTv = couplesMatchTitleTv;
        this.leftAvatarDressIv = leftAvatarDressIv;
        this.leftAvatarIv = leftAvatarIv;
        this.loveIv = loveIv;
        this.matchingDotTv = matchingDotTv;
        this.matchingTv = matchingTv;
        this.rightAvatarDressIv = rightAvatarDressIv;
        this.rightAvatarIv = rightAvatarIv;
        this.rightAvatarShadowIv = rightAvatarShadowIv;
        this.tipsTv = tipsTv;
        this.titleCs = titleCs;
        this.titleTv = titleTv;
        this.viewStatusBar = viewStatusBar;
    }

    /**
     * Returns the same view bind received, which is what a caller attaches to a window or
     * container.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment. The root is therefore inflated without a parent to
     * resolve its layout parameters against, and it is left detached for the caller to place.
     */
    public static CouplesMatchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CouplesMatchBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true, because inflating with
        // attachment would return the parent instead of the layout root. Adding the root
        // afterwards keeps bind working on the layout's own root. When attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_couples_match, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches rootView and its descendants for each id. The labeled block lets a failed lookup
     * jump past the constructor call to the single throw, carrying the name of the missing view.
     * Once one lookup fails no later lookup runs, so only the first absent view is reported.
     */
    public static CouplesMatchBinding bind(View rootView) {
        int id;
        String missingId;
        missingId : {
            id = R.id.back_iv;
            IconButtonTextView backIv = rootView.findViewById(id);
            if (backIv == null) {
                missingId = "backIv";
                break missingId;
            }

            // Example: if back_iv is found but circle_iv is not, missingId becomes circleIv. The
            // break skips the remaining thirteen lookups, and the method throws "Missing required
            // view with ID: circleIv".
            id = R.id.circle_iv;
            ImageView circleIv = rootView.findViewById(id);
            if (circleIv == null) {
                missingId = "circleIv";
                break missingId;
            }

            id = R.id.couples_match_title_tv;
            TextView couplesMatchTitleTv = rootView.findViewById(id);
            if (couplesMatchTitleTv == null) {
                missingId = "couplesMatchTitleTv";
                break missingId;
            }

            id = R.id.left_avatar_dress_iv;
            ImageView leftAvatarDressIv = rootView.findViewById(id);
            if (leftAvatarDressIv == null) {
                missingId = "leftAvatarDressIv";
                break missingId;
            }

            id = R.id.left_avatar_iv;
            NetImageView leftAvatarIv = rootView.findViewById(id);
            if (leftAvatarIv == null) {
                missingId = "leftAvatarIv";
                break missingId;
            }

            id = R.id.love_iv;
            LottieAnimationView loveIv = rootView.findViewById(id);
            if (loveIv == null) {
                missingId = "loveIv";
                break missingId;
            }

            id = R.id.matching_dot_tv;
            TextView matchingDotTv = rootView.findViewById(id);
            if (matchingDotTv == null) {
                missingId = "matchingDotTv";
                break missingId;
            }

            id = R.id.matching_tv;
            TextView matchingTv = rootView.findViewById(id);
            if (matchingTv == null) {
                missingId = "matchingTv";
                break missingId;
            }

            id = R.id.right_avatar_dress_iv;
            ImageView rightAvatarDressIv = rootView.findViewById(id);
            if (rightAvatarDressIv == null) {
                missingId = "rightAvatarDressIv";
                break missingId;
            }

            id = R.id.right_avatar_iv;
            NetImageView rightAvatarIv = rootView.findViewById(id);
            if (rightAvatarIv == null) {
                missingId = "rightAvatarIv";
                break missingId;
            }

            id = R.id.right_avatar_shadow_iv;
            NetImageView rightAvatarShadowIv = rootView.findViewById(id);
            if (rightAvatarShadowIv == null) {
                missingId = "rightAvatarShadowIv";
                break missingId;
            }

            id = R.id.tips_tv;
            TextView tipsTv = rootView.findViewById(id);
            if (tipsTv == null) {
                missingId = "tipsTv";
                break missingId;
            }

            id = R.id.title_cs;
            ConstraintLayout titleCs = rootView.findViewById(id);
            if (titleCs == null) {
                missingId = "titleCs";
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                missingId = "titleTv";
                break missingId;
            }

            id = R.id.view_status_bar;
            View viewStatusBar = rootView.findViewById(id);
            if (viewStatusBar == null) {
                missingId = "viewStatusBar";
                break missingId;
            }

            // Reached only when every lookup returned a view, so all fifteen child arguments are
            // non-null here.
            return new CouplesMatchBinding((ConstraintLayout) rootView, backIv, circleIv, couplesMatchTitleTv,
                    leftAvatarDressIv, leftAvatarIv, loveIv, matchingDotTv, matchingTv, rightAvatarDressIv,
                    rightAvatarIv, rightAvatarShadowIv, tipsTv, titleCs, titleTv, viewStatusBar);
        }
        // Reachable only through a break, and each break follows an assignment, so missingId is
        // always set. The message uses the field-style name, not the numeric resource id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
