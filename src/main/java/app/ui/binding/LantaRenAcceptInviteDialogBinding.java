/*
 * Provides typed references to the children of the dialog_voice_room_accept_invite layout,
 * including a NetImageView and three TextViews. Both inflate overloads end in bind. bind looks up
 * six ids beneath the root and throws NullPointerException naming the first absent one. It then
 * wraps the root, cast to ConstraintLayout, together with the found views. Every field is final,
 * so a binding stays tied to the single tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class LantaRenAcceptInviteDialogBinding {

    public final ConstraintLayout root;

    /**
     * A child ConstraintLayout found under the content id, distinct from root, which is the top of
     * the layout.
     */
    public final ConstraintLayout content;

    /**
     * Typed as NetImageView; a view of another class under iv_avatar makes bind throw
     * ClassCastException at the assignment.
     */
    public final NetImageView ivAvatar;

    public final ImageView ivClose;

    public final TextView tvAccept;

    public final TextView tvMessage;

    public final TextView tvTitle;

    /**
     * Assigns the arguments unchecked; the fields are only sure to be non-null when the object
     * comes from bind.
     */
    public LantaRenAcceptInviteDialogBinding(ConstraintLayout rootView,
                                              ConstraintLayout content,
                                              NetImageView ivAvatar,
                                              ImageView ivClose,
                                              TextView tvAccept,
                                              TextView tvMessage,
                                              TextView tvTitle) {
        this.root = rootView;
        this.content = content;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.tvAccept = tvAccept;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Without a parent, the root's layout attributes are not resolved against any container and
     * nothing is attached, so the caller must place getRoot() itself.
     */
    public static LantaRenAcceptInviteDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LantaRenAcceptInviteDialogBinding inflate(LayoutInflater inflater,
                                                             ViewGroup parent,
                                                             boolean attachToParent) {
        final View rootView = inflater.inflate(R.layout.dialog_voice_room_accept_invite, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Lookups run in field order, so if both tv_accept and tv_title are missing, the message names
     * tvAccept.
     */
    public static LantaRenAcceptInviteDialogBinding bind(View rootView) {
        int id;

        id = R.id.content;
        final ConstraintLayout content = rootView.findViewById(id);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("content"));
        }

        id = R.id.iv_avatar;
        final NetImageView ivAvatar = rootView.findViewById(id);
        if (ivAvatar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivAvatar"));
        }

        // This id is written ivClose in camel case while the others use snake case; the layout
        // must use exactly this spelling for the lookup to succeed.
        id = R.id.ivClose;
        final ImageView ivClose = rootView.findViewById(id);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivClose"));
        }

        id = R.id.tv_accept;
        final TextView tvAccept = rootView.findViewById(id);
        if (tvAccept == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvAccept"));
        }

        id = R.id.tv_message;
        final TextView tvMessage = rootView.findViewById(id);
        if (tvMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvMessage"));
        }

        id = R.id.tv_title;
        final TextView tvTitle = rootView.findViewById(id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
        }

        return new LantaRenAcceptInviteDialogBinding((ConstraintLayout) rootView, content, ivAvatar,
                ivClose, tvAccept, tvMessage, tvTitle);
    }
}
