/*
 * Binds the item_pool_header layout. inflate creates the tree and passes it to bind, which looks
 * up the avatar, empty view, member count and title children by ID. It fails with
 * NullPointerException naming the first one absent, and otherwise keeps the four children and the
 * root in final fields for callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.EmptyView;

public final class PoolHeaderBinding
{
    public final ConstraintLayout root;

    public final NetImageView avatarImage;

    public final EmptyView emptyView;

    public final TextView memberCountText;

    public final TextView titleText;

    public PoolHeaderBinding(ConstraintLayout rootView, NetImageView avatarImage, EmptyView emptyView, TextView memberCountText, TextView titleText) {
        this.root = rootView;
        this.avatarImage = avatarImage;
        this.emptyView = emptyView;
        this.memberCountText = memberCountText;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static PoolHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation uses parent only for layout parameters. addView then attaches the view when
     * requested, which needs a non-null parent.
     */
    public static PoolHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pool_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PoolHeaderBinding bind(View rootView) {
        // name of the view reported when it is missing
        String name;
        // Each label is set before its lookup, so a break leaves name matching the missing view.
        missingId : {
            name = "avatarIv";
            // avatar_iv must be a NetImageView and empty_view an EmptyView, or the casts throw
            // ClassCastException before any null check.
            NetImageView avatarImage = (NetImageView) rootView.findViewById(R.id.avatar_iv);
            if (avatarImage == null) {
                break missingId;
            }
            name = "emptyView";
            EmptyView emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
            if (emptyView == null) {
                break missingId;
            }
            name = "memberCountTv";
            TextView memberCountText = (TextView) rootView.findViewById(R.id.member_count_tv);
            if (memberCountText == null) {
                break missingId;
            }
            name = "titleTv";
            TextView titleText = (TextView) rootView.findViewById(R.id.title_tv);
            if (titleText == null) {
                break missingId;
            }
            return new PoolHeaderBinding((ConstraintLayout) rootView, avatarImage, emptyView, memberCountText, titleText);
        }
        // Example: if title_tv is the only absent ID, the first three lookups pass and the message
        // ends with "titleTv".
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
