/*
 * Binds the layout_guard_dialog layout: two inner ConstraintLayouts, three numbered images, avatar
 * and dress images, close and more images, and count, list title, ok and tip texts. inflate
 * creates the tree and calls bind. bind resolves thirteen ids in a fixed order and throws on the
 * first absent one, so every field of a built binding refers to a found view. The ids mix
 * snake_case and camelCase, and the error names follow those ids.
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

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class GuardDialogBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout csAvatar;

    @NonNull
    public final ConstraintLayout csGuardList;

    /**
     * iv1, iv2 and iv3 come from iv_1, iv_2 and iv_3 and share one type, so only their position
     * distinguishes them in the constructor call.
     */
    @NonNull
    public final NetImageView iv1;

    @NonNull
    public final NetImageView iv2;

    @NonNull
    public final NetImageView iv3;

    /**
     * Filled from the camelCase id ivClose, so a missing view is reported as "ivClose".
     */
    @NonNull
    public final ImageView closeImg;

    /**
     * From iv_guard_avatar; guardDressImg beside it is from iv_guard_dress, and both are
     * NetImageView, so an id swap in the layout would go undetected.
     */
    @NonNull
    public final NetImageView guardAvatarImg;

    @NonNull
    public final NetImageView guardDressImg;

    @NonNull
    public final ImageView moreImg;

    @NonNull
    public final TextView guardCountTxt;

    @NonNull
    public final TextView guardListTitleTxt;

    /**
     * okTxt comes from tvOk and tipTxt from tvTip, both camelCase ids.
     */
    @NonNull
    public final TextView okTxt;

    @NonNull
    public final TextView tipTxt;

    /**
     * Parameters match bind's lookup order; nothing here rejects null, so direct callers are
     * responsible for it.
     */
    public GuardDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout csAvatar, @NonNull ConstraintLayout csGuardList,
            @NonNull NetImageView iv1, @NonNull NetImageView iv2, @NonNull NetImageView iv3,
            @NonNull ImageView closeImg, @NonNull NetImageView guardAvatarImg,
            @NonNull NetImageView guardDressImg, @NonNull ImageView moreImg,
            @NonNull TextView guardCountTxt, @NonNull TextView guardListTitleTxt,
            @NonNull TextView okTxt, @NonNull TextView tipTxt) {
        this.root = rootView;
        this.csAvatar = csAvatar;
        this.csGuardList = csGuardList;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
        this.closeImg = closeImg;
        this.guardAvatarImg = guardAvatarImg;
        this.guardDressImg = guardDressImg;
        this.moreImg = moreImg;
        this.guardCountTxt = guardCountTxt;
        this.guardListTitleTxt = guardListTitleTxt;
        this.okTxt = okTxt;
        this.tipTxt = tipTxt;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GuardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuardDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params during inflation; attaching is done below and needs
        // a non-null parent.
        View view = inflater.inflate(R.layout.layout_guard_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GuardDialogBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the name of the first missing view.
        String id;
        missingId: {
            ConstraintLayout csAvatar = rootView.findViewById(R.id.cs_avatar);
            if (csAvatar == null) {
                id = "csAvatar";
                break missingId;
            }

            ConstraintLayout csGuardList = rootView.findViewById(R.id.cs_guard_list);
            if (csGuardList == null) {
                id = "csGuardList";
                break missingId;
            }

            // A view under iv_1 that is not a NetImageView throws ClassCastException at the
            // assignment, before the null check.
            NetImageView iv1 = rootView.findViewById(R.id.iv_1);
            if (iv1 == null) {
                id = "iv1";
                break missingId;
            }

            NetImageView iv2 = rootView.findViewById(R.id.iv_2);
            if (iv2 == null) {
                id = "iv2";
                break missingId;
            }

            NetImageView iv3 = rootView.findViewById(R.id.iv_3);
            if (iv3 == null) {
                id = "iv3";
                break missingId;
            }

            // The id here is R.id.ivClose, not a snake_case form such as iv_close, so renaming it
            // in the layout must be mirrored here.
            ImageView ivClose = rootView.findViewById(R.id.ivClose);
            if (ivClose == null) {
                id = "ivClose";
                break missingId;
            }

            NetImageView ivGuardAvatar = rootView.findViewById(R.id.iv_guard_avatar);
            if (ivGuardAvatar == null) {
                id = "ivGuardAvatar";
                break missingId;
            }

            NetImageView ivGuardDress = rootView.findViewById(R.id.iv_guard_dress);
            if (ivGuardDress == null) {
                id = "ivGuardDress";
                break missingId;
            }

            ImageView ivMore = rootView.findViewById(R.id.iv_more);
            if (ivMore == null) {
                id = "ivMore";
                break missingId;
            }

            TextView tvGuardCount = rootView.findViewById(R.id.tv_guard_count);
            if (tvGuardCount == null) {
                id = "tvGuardCount";
                break missingId;
            }

            TextView tvGuardListTitle = rootView.findViewById(R.id.tv_guard_list_title);
            if (tvGuardListTitle == null) {
                id = "tvGuardListTitle";
                break missingId;
            }

            TextView tvOk = rootView.findViewById(R.id.tvOk);
            if (tvOk == null) {
                id = "tvOk";
                break missingId;
            }

            TextView tvTip = rootView.findViewById(R.id.tvTip);
            if (tvTip == null) {
                id = "tvTip";
                break missingId;
            }

            // Positional arguments: the three NetImageViews iv1 to iv3 and the four trailing
            // TextViews would compile in any order, so this order must follow the constructor.
            return new GuardDialogBinding((ConstraintLayout) rootView, csAvatar, csGuardList, iv1,
                    iv2, iv3, ivClose, ivGuardAvatar, ivGuardDress, ivMore, tvGuardCount,
                    tvGuardListTitle, tvOk, tvTip);
        }
        // Reached only via a break; with tvTip missing the message ends in "tvTip".
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
