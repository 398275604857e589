/*
 * Gives typed access to the four child views of the dialog_video_chat_stop layout, plus its
 * ConstraintLayout root. inflate builds the tree and delegates to bind, which resolves the
 * children by id and rejects a layout that lacks any of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class DialogVideoChatStopBinding {

    public final ConstraintLayout root;

    public final ImageView ivClose;

    public final ImageView ivIcon;

    public final TextView tvButton;

    public final TextView tvMessage;

    /**
     * Keeps the given references unchecked; only bind ensures that none are null.
     */
    public DialogVideoChatStopBinding(ConstraintLayout rootView, ImageView ivClose,
                                      ImageView ivIcon, TextView tvButton,
                                      TextView tvMessage) {
        this.root = rootView;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.tvButton = tvButton;
        this.tvMessage = tvMessage;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogVideoChatStopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false so the inflater returns the layout root, which bind needs.
     * Attaching happens through addView instead, which requires a non-null parent when
     * attachToParent is true.
     */
    public static DialogVideoChatStopBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        final View rootView = inflater.inflate(R.layout.dialog_video_chat_stop, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * The lookup order is iv_close, iv_icon, tv_button, tv_message. The first id that findViewById
     * cannot find ends the method with a NullPointerException carrying the field's name.
     */
    public static DialogVideoChatStopBinding bind(View rootView) {
        int id;

        id = R.id.iv_close;
        final ImageView ivClose = rootView.findViewById(id);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivClose"));
        }

        id = R.id.iv_icon;
        final ImageView ivIcon = rootView.findViewById(id);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivIcon"));
        }

        id = R.id.tv_button;
        final TextView tvButton = rootView.findViewById(id);
        if (tvButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvButton"));
        }

        id = R.id.tv_message;
        final TextView tvMessage = rootView.findViewById(id);
        if (tvMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvMessage"));
        }

        // The root cast follows the lookups, so a root that is not a ConstraintLayout fails only
        // after all four children were found.
        return new DialogVideoChatStopBinding((ConstraintLayout) rootView, ivClose, ivIcon, tvButton, tvMessage);
    }
}
