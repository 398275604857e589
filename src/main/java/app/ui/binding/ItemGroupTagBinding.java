/*
 * Binds the item_group_tag layout: an inner ConstraintLayout, a description text and an icon
 * image. inflate builds the tree and passes it to bind. bind checks the three ids and constructs
 * the binding only when each is found.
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

public final class ItemGroupTagBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * If the inflated root itself has the cs_root id, findViewById returns the root, and root and
     * csRoot refer to the same view.
     */
    @NonNull
    public final ConstraintLayout csRoot;

    @NonNull
    public final TextView descTxt;

    @NonNull
    public final NetImageView iconImg;

    /**
     * Stores the three views without checks; bind is the path that ensures they are non-null.
     */
    public ItemGroupTagBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout csRoot,
            @NonNull TextView descTxt, @NonNull NetImageView iconImg) {
        this.root = rootView;
        this.csRoot = csRoot;
        this.descTxt = descTxt;
        this.iconImg = iconImg;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemGroupTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent only supplies layout params; attaching is done below and needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.item_group_tag, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemGroupTagBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the name of the first missing view.
        String id;
        missingId: {
            ConstraintLayout csRoot = rootView.findViewById(R.id.cs_root);
            if (csRoot == null) {
                id = "csRoot";
                break missingId;
            }

            TextView tagDescTxt = rootView.findViewById(R.id.tag_desc_txt);
            if (tagDescTxt == null) {
                id = "tagDescTxt";
                break missingId;
            }

            NetImageView tagIconImg = rootView.findViewById(R.id.tag_icon_img);
            if (tagIconImg == null) {
                id = "tagIconImg";
                break missingId;
            }

            // Fields take names other than the ids: tag_desc_txt fills descTxt and tag_icon_img
            // fills iconImg; the cast fails if the root is not a ConstraintLayout.
            return new ItemGroupTagBinding((ConstraintLayout) rootView, csRoot, tagDescTxt, tagIconImg);
        }
        // Reached only via a break; a missing tag_icon_img gives "Missing required view with ID:
        // tagIconImg".
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
