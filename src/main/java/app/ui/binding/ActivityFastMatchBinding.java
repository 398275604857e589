/*
 * Gives typed access to the views of the fast-match screen so callers do not repeat id lookups.
 * inflate builds the R.layout.activity_fast_match tree and hands its root to bind; bind can also
 * be called directly on a tree that is already inflated. bind looks up the nine child views by id
 * in a fixed order and creates the object only when every one is found. The first missing view
 * stops the lookup with a NullPointerException naming its field. Every field is final and is set
 * once by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ActivityFastMatchBinding {
    /**
     * Top-level view of the layout. bind gets it by casting the view it was given, so it is the
     * caller's own root object and is not a child found by id.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout csRoot;

    @NonNull
    public final ImageView ivAppTag;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final ImageView tvCancelMatch;

    @NonNull
    public final TextView tvCostNotice;

    @NonNull
    public final TextView tvMatchMask;

    @NonNull
    public final TextView tvMatching;

    @NonNull
    public final TextView tvMinimize;

    @NonNull
    public final TextView tvReward;

    /**
     * Stores its arguments without checking them. Going through bind is what ensures each view
     * really exists in the tree.
     */
    public ActivityFastMatchBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout csRoot,
                                    @NonNull ImageView ivAppTag, @NonNull LottieAnimationView lottieView,
                                    @NonNull ImageView tvCancelMatch, @NonNull TextView tvCostNotice,
                                    @NonNull TextView tvMatchMask, @NonNull TextView tvMatching,
                                    @NonNull TextView tvMinimize, @NonNull TextView tvReward) {
        this.root = root;
        this.csRoot = csRoot;
        this.ivAppTag = ivAppTag;
        this.lottieView = lottieView;
        this.tvCancelMatch = tvCancelMatch;
        this.tvCostNotice = tvCostNotice;
        this.tvMatchMask = tvMatchMask;
        this.tvMatching = tvMatching;
        this.tvMinimize = tvMinimize;
        this.tvReward = tvReward;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFastMatchBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout attributes on the root element have no container to build
        // layout params from, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFastMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The attach argument is the literal false even when attachToParent is true, so inflate
        // returns the layout's own root rather than the parent. That root is the view bind casts.
        // The parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.activity_fast_match, parent, false);
        // When attachToParent is true, the parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFastMatchBinding bind(@NonNull View rootView) {
        // Each lookup records the field name reported when that view is missing.
        String missingId;
        // Any failed lookup breaks out of this labeled block and falls through to the throw; the
        // block only finishes normally through its return. For example, if tv_matching is absent,
        // missingId holds "tvMatching" at the break and the message ends with that name.
        missingId:
        {
            missingId = "csRoot";
            ConstraintLayout csRoot = rootView.findViewById(R.id.cs_root);
            if (csRoot == null) {
                break missingId;
            }

            missingId = "ivAppTag";
            ImageView ivAppTag = rootView.findViewById(R.id.iv_app_tag);
            if (ivAppTag == null) {
                break missingId;
            }

            missingId = "lottieView";
            LottieAnimationView lottieView = rootView.findViewById(R.id.lottie_view);
            if (lottieView == null) {
                break missingId;
            }

            missingId = "tvCancelMatch";
            ImageView tvCancelMatch = rootView.findViewById(R.id.tv_cancel_match);
            if (tvCancelMatch == null) {
                break missingId;
            }

            missingId = "tvCostNotice";
            TextView tvCostNotice = rootView.findViewById(R.id.tv_cost_notice);
            if (tvCostNotice == null) {
                break missingId;
            }

            missingId = "tvMatchMask";
            TextView tvMatchMask = rootView.findViewById(R.id.tv_match_mask);
            if (tvMatchMask == null) {
                break missingId;
            }

            missingId = "tvMatching";
            TextView tvMatching = rootView.findViewById(R.id.tv_matching);
            if (tvMatching == null) {
                break missingId;
            }

            missingId = "tvMinimize";
            TextView tvMinimize = rootView.findViewById(R.id.tv_minimize);
            if (tvMinimize == null) {
                break missingId;
            }

            missingId = "tvReward";
            TextView tvReward = rootView.findViewById(R.id.tv_reward);
            if (tvReward == null) {
                break missingId;
            }

            // The cast assumes the layout's top-level element is a ConstraintLayout. Any other
            // root type fails here with a ClassCastException, even after every child was found.
            return new ActivityFastMatchBinding((ConstraintLayout) rootView, csRoot, ivAppTag, lottieView,
                    tvCancelMatch, tvCostNotice, tvMatchMask, tvMatching, tvMinimize, tvReward);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
