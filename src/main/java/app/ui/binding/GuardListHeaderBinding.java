/*
 * Wraps the guard list header layout. It has three numbered slots, each with an avatar image, an
 * avatar-dress image, an intimacy text and a nickname text. It also has two guidelines, a
 * background image and an empty-state view. inflate creates the layout and calls bind. bind
 * searches the root for all sixteen children in a fixed order and builds the binding only if every
 * one exists; otherwise it throws with the name of the first one that was absent.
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
import androidx.constraintlayout.widget.Guideline;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.EmptyView;

/**
 * The public constructor copies whatever it receives; only instances made through bind are known
 * to hold sixteen non-null views.
 */
public final class GuardListHeaderBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    public final ConstraintLayout root;

    @NonNull
    public final EmptyView emptyView;

    /**
     * Guidelines are a ConstraintLayout helper that only positions other views and is not drawn.
     * The layout must still contain both ids, or bind throws.
     */
    @NonNull
    public final Guideline guideNo2;

    @NonNull
    public final Guideline guideNo3;

    @NonNull
    public final ImageView ivAvatarDressNo1;

    @NonNull
    public final ImageView ivAvatarDressNo2;

    @NonNull
    public final ImageView ivAvatarDressNo3;

    /**
     * Typed as NetImageView, so the views with these ids must be that class or a subclass;
     * anything else fails with ClassCastException when bind assigns the lookup result.
     */
    @NonNull
    public final NetImageView ivAvatarNo1;

    @NonNull
    public final NetImageView ivAvatarNo2;

    @NonNull
    public final NetImageView ivAvatarNo3;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvIntimacyNo1;

    @NonNull
    public final TextView tvIntimacyNo2;

    @NonNull
    public final TextView tvIntimacyNo3;

    @NonNull
    public final TextView tvNickNo1;

    @NonNull
    public final TextView tvNickNo2;

    @NonNull
    public final TextView tvNickNo3;

    /**
     * Parameters are positional and many share a type, such as the three TextView triplets.
     * Swapping two same-typed arguments compiles without error, so the call in bind must keep this
     * exact order.
     */
    public GuardListHeaderBinding(ConstraintLayout root, @NonNull EmptyView emptyView,
            @NonNull Guideline guideNo2, @NonNull Guideline guideNo3,
            @NonNull ImageView ivAvatarDressNo1, @NonNull ImageView ivAvatarDressNo2,
            @NonNull ImageView ivAvatarDressNo3, @NonNull NetImageView ivAvatarNo1,
            @NonNull NetImageView ivAvatarNo2, @NonNull NetImageView ivAvatarNo3,
            @NonNull ImageView ivBg, @NonNull TextView tvIntimacyNo1,
            @NonNull TextView tvIntimacyNo2, @NonNull TextView tvIntimacyNo3,
            @NonNull TextView tvNickNo1, @NonNull TextView tvNickNo2, @NonNull TextView tvNickNo3) {
        this.root = root;
        this.emptyView = emptyView;
        this.guideNo2 = guideNo2;
        this.guideNo3 = guideNo3;
        this.ivAvatarDressNo1 = ivAvatarDressNo1;
        this.ivAvatarDressNo2 = ivAvatarDressNo2;
        this.ivAvatarDressNo3 = ivAvatarDressNo3;
        this.ivAvatarNo1 = ivAvatarNo1;
        this.ivAvatarNo2 = ivAvatarNo2;
        this.ivAvatarNo3 = ivAvatarNo3;
        this.ivBg = ivBg;
        this.tvIntimacyNo1 = tvIntimacyNo1;
        this.tvIntimacyNo2 = tvIntimacyNo2;
        this.tvIntimacyNo3 = tvIntimacyNo3;
        this.tvNickNo1 = tvNickNo1;
        this.tvNickNo2 = tvNickNo2;
        this.tvNickNo3 = tvNickNo3;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GuardListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the header root comes back detached
        // and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout name is used as spelled. The inflater never attaches; with attachToParent
        // true the view is added by hand, and a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_gurad_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuardListHeaderBinding bind(@NonNull View rootView) {
        // Holds the name of the first required view that is missing.
        String missingId;
        // The lookups run in field order. If several views are absent, only the earliest in this
        // order is reported.
        missingId: {
            missingId = "emptyView";
            // This id keeps its camelCase form, unlike the snake_case ids below.
            EmptyView emptyView = rootView.findViewById(R.id.emptyView);
            if (emptyView == null) {
                break missingId;
            }

            missingId = "guideNo2";
            Guideline guideNo2 = rootView.findViewById(R.id.guide_no2);
            if (guideNo2 == null) {
                break missingId;
            }

            missingId = "guideNo3";
            Guideline guideNo3 = rootView.findViewById(R.id.guide_no3);
            if (guideNo3 == null) {
                break missingId;
            }

            missingId = "ivAvatarDressNo1";
            ImageView ivAvatarDressNo1 = rootView.findViewById(R.id.iv_avatar_dress_no1);
            if (ivAvatarDressNo1 == null) {
                break missingId;
            }

            missingId = "ivAvatarDressNo2";
            ImageView ivAvatarDressNo2 = rootView.findViewById(R.id.iv_avatar_dress_no2);
            if (ivAvatarDressNo2 == null) {
                break missingId;
            }

            missingId = "ivAvatarDressNo3";
            ImageView ivAvatarDressNo3 = rootView.findViewById(R.id.iv_avatar_dress_no3);
            if (ivAvatarDressNo3 == null) {
                break missingId;
            }

            // The avatar lookups come after all three dress lookups, not interleaved by slot, so a
            // missing dress view is reported before any missing avatar.
            missingId = "ivAvatarNo1";
            NetImageView ivAvatarNo1 = rootView.findViewById(R.id.iv_avatar_no1);
            if (ivAvatarNo1 == null) {
                break missingId;
            }

            missingId = "ivAvatarNo2";
            NetImageView ivAvatarNo2 = rootView.findViewById(R.id.iv_avatar_no2);
            if (ivAvatarNo2 == null) {
                break missingId;
            }

            missingId = "ivAvatarNo3";
            NetImageView ivAvatarNo3 = rootView.findViewById(R.id.iv_avatar_no3);
            if (ivAvatarNo3 == null) {
                break missingId;
            }

            missingId = "ivBg";
            ImageView ivBg = rootView.findViewById(R.id.iv_bg);
            if (ivBg == null) {
                break missingId;
            }

            missingId = "tvIntimacyNo1";
            TextView tvIntimacyNo1 = rootView.findViewById(R.id.tv_intimacy_no1);
            if (tvIntimacyNo1 == null) {
                break missingId;
            }

            missingId = "tvIntimacyNo2";
            TextView tvIntimacyNo2 = rootView.findViewById(R.id.tv_intimacy_no2);
            if (tvIntimacyNo2 == null) {
                break missingId;
            }

            missingId = "tvIntimacyNo3";
            TextView tvIntimacyNo3 = rootView.findViewById(R.id.tv_intimacy_no3);
            if (tvIntimacyNo3 == null) {
                break missingId;
            }

            missingId = "tvNickNo1";
            TextView tvNickNo1 = rootView.findViewById(R.id.tv_nick_no1);
            if (tvNickNo1 == null) {
                break missingId;
            }

            missingId = "tvNickNo2";
            TextView tvNickNo2 = rootView.findViewById(R.id.tv_nick_no2);
            if (tvNickNo2 == null) {
                break missingId;
            }

            missingId = "tvNickNo3";
            TextView tvNickNo3 = rootView.findViewById(R.id.tv_nick_no3);
            if (tvNickNo3 == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Same-typed neighbours
            // such as tvNickNo1 to tvNickNo3 would silently bind to the wrong fields if reordered.
            return new GuardListHeaderBinding((ConstraintLayout) rootView, emptyView, guideNo2,
                    guideNo3, ivAvatarDressNo1, ivAvatarDressNo2, ivAvatarDressNo3, ivAvatarNo1,
                    ivAvatarNo2, ivAvatarNo3, ivBg, tvIntimacyNo1, tvIntimacyNo2, tvIntimacyNo3,
                    tvNickNo1, tvNickNo2, tvNickNo3);
        }
        // Example: a layout lacking only tv_intimacy_no2 passes the first eleven checks, breaks at
        // the twelfth and reports "tvIntimacyNo2".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
