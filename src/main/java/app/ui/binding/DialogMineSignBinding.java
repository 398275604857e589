/*
 * Binds the dialog_mine_sign layout: an inner ConstraintLayout, an avatar image and two text
 * views. inflate creates the tree and calls bind. bind requires all four ids under the root before
 * it constructs the binding; otherwise it throws and names the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class DialogMineSignBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from co_mine_sing; a missing view is reported as "coMineSing".
     */
    @NonNull
    public final ConstraintLayout mineSignLayout;

    @NonNull
    public final NetImageView avatarImg;

    @NonNull
    public final TextView acceptTxt;

    @NonNull
    public final TextView titleTxt;

    /**
     * Stores the views as given; only bind checks that they exist, so direct callers own that
     * check.
     */
    public DialogMineSignBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mineSignLayout,
            @NonNull NetImageView avatarImg, @NonNull TextView acceptTxt, @NonNull TextView titleTxt) {
        this.root = rootView;
        this.mineSignLayout = mineSignLayout;
        this.avatarImg = avatarImg;
        this.acceptTxt = acceptTxt;
        this.titleTxt = titleTxt;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogMineSignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMineSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent is used only for layout params here; attaching happens below and requires a
        // non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_mine_sign, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogMineSignBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the name of the first missing view.
        String id;
        missingId: {
            // If the root itself carries co_mine_sing, findViewById returns the root, and both
            // fields then refer to one view.
            ConstraintLayout coMineSing = rootView.findViewById(R.id.co_mine_sing);
            if (coMineSing == null) {
                id = "coMineSing";
                break missingId;
            }

            NetImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
            if (ivAvatar == null) {
                id = "ivAvatar";
                break missingId;
            }

            TextView tvAccept = rootView.findViewById(R.id.tv_accept);
            if (tvAccept == null) {
                id = "tvAccept";
                break missingId;
            }

            // tv_title is looked up only inside this rootView's subtree, so the same id in other
            // layouts does not interfere.
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                id = "tvTitle";
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new DialogMineSignBinding((ConstraintLayout) rootView, coMineSing, ivAvatar, tvAccept, tvTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
