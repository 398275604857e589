/*
 * Binds the dialog_game_share layout, whose children are two NetImageViews and six TextViews under
 * a ConstraintLayout root. inflate creates the tree, and bind fills the fields by id in a fixed
 * order. The constructor is reached only when all eight children are present. The fields are
 * public and final, so the caller reads the views directly and cannot swap them out.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class DialogGameShareBinding {
    /**
     * NetImageView found by id avatar_iv; imageIv below is a second, separate NetImageView with id
     * image_iv.
     */
    public final NetImageView avatarIv;
    public final TextView cancelTv;
    public final NetImageView imageIv;
    public final TextView messageTv;
    public final TextView nickTv;
    public final ConstraintLayout rootView;
    public final TextView shareTitleTv;
    public final TextView shareTv;
    public final TextView titleTv;

    public DialogGameShareBinding(ConstraintLayout rootView, NetImageView avatarIv, TextView cancelTv, NetImageView imageIv, TextView messageTv, TextView nickTv, TextView shareTitleTv, TextView shareTv, TextView titleTv) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.cancelTv = cancelTv;
        this.imageIv = imageIv;
        this.messageTv = messageTv;
        this.nickTv = nickTv;
        this.shareTitleTv = shareTitleTv;
        this.shareTv = shareTv;
        this.titleTv = titleTv;
    }

    /**
     * Returns the root passed to bind, not a freshly looked-up view.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogGameShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so that the layout's own root is returned, then adds it to
     * the parent only when asked. A null parent with attachToParent true throws
     * NullPointerException at addView.
     */
    public static DialogGameShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_game_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up avatar_iv, cancel_tv, image_iv, message_tv, nick_tv, share_title_tv, share_tv and
     * title_tv, in that order. The first null stops the chain. For example, if share_tv is
     * missing, title_tv is never searched and the message ends in shareTv.
     */
    public static DialogGameShareBinding bind(View rootView) {
        String missingId;
        NetImageView avatarIv = (NetImageView) rootView.findViewById(R.id.avatar_iv);
        if (avatarIv != null) {
            TextView cancelTv = (TextView) rootView.findViewById(R.id.cancel_tv);
            if (cancelTv != null) {
                NetImageView imageIv = (NetImageView) rootView.findViewById(R.id.image_iv);
                if (imageIv != null) {
                    TextView messageTv = (TextView) rootView.findViewById(R.id.message_tv);
                    if (messageTv != null) {
                        TextView nickTv = (TextView) rootView.findViewById(R.id.nick_tv);
                        if (nickTv != null) {
                            TextView shareTitleTv = (TextView) rootView.findViewById(R.id.share_title_tv);
                            if (shareTitleTv != null) {
                                TextView shareTv = (TextView) rootView.findViewById(R.id.share_tv);
                                if (shareTv != null) {
                                    TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
                                    if (titleTv != null) {
                                        // The root is cast only here, so a root that is not a
                                        // ConstraintLayout passes every lookup and then fails with
                                        // ClassCastException.
                                        return new DialogGameShareBinding((ConstraintLayout) rootView, avatarIv, cancelTv, imageIv, messageTv, nickTv, shareTitleTv, shareTv, titleTv);
                                    }
                                    missingId = "titleTv";
                                } else {
                                    missingId = "shareTv";
                                }
                            } else {
                                missingId = "shareTitleTv";
                            }
                        } else {
                            missingId = "nickTv";
                        }
                    } else {
                        missingId = "messageTv";
                    }
                } else {
                    missingId = "imageIv";
                }
            } else {
                missingId = "cancelTv";
            }
        } else {
            missingId = "avatarIv";
        }
        // The message names the field, such as shareTitleTv, rather than the XML id
        // share_title_tv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
