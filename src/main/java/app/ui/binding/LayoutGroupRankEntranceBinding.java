/*
 * Gives typed access to the two network image views of the group rank entrance layout. inflate
 * builds R.layout.layout_group_rank_entrance and passes the root to bind. bind looks up the avatar
 * border image first and then the avatar image. It builds the binding only when both are found,
 * and otherwise throws a NullPointerException naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class LayoutGroupRankEntranceBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Found by id avatar_border_img and looked up before avatarImg, so it is the one reported when
     * both are absent.
     */
    @NonNull
    public final NetImageView avatarBorderImg;

    @NonNull
    public final NetImageView avatarImg;

    public LayoutGroupRankEntranceBinding(@NonNull ConstraintLayout root,
                                          @NonNull NetImageView avatarBorderImg,
                                          @NonNull NetImageView avatarImg) {
        this.root = root;
        this.avatarBorderImg = avatarBorderImg;
        this.avatarImg = avatarImg;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutGroupRankEntranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGroupRankEntranceBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is this layout's root; addView performs any
        // attaching afterwards. attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_group_rank_entrance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGroupRankEntranceBinding bind(@NonNull View rootView) {
        // Each lookup records the field name reported when that view is missing.
        String missingId;
        // If avatar_border_img is missing, the break happens with missingId "avatarBorderImg" and
        // avatar_img is never searched for. Only when both ids resolve does the block reach its
        // return.
        missingId:
        {
            missingId = "avatarBorderImg";
            NetImageView avatarBorderImg = rootView.findViewById(R.id.avatar_border_img);
            if (avatarBorderImg == null) {
                break missingId;
            }

            missingId = "avatarImg";
            NetImageView avatarImg = rootView.findViewById(R.id.avatar_img);
            if (avatarImg == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException
            // is raised here.
            return new LayoutGroupRankEntranceBinding((ConstraintLayout) rootView, avatarBorderImg,
                    avatarImg);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
