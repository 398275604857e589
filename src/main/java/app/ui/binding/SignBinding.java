/*
 * Wraps the dialog_sign layout, exposing its ConstraintLayout root and six named children as final
 * typed fields. Either inflate factory builds the tree and calls bind. bind looks up the children
 * in order and constructs the binding only when all six are found; otherwise it throws with the
 * first missing field name.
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

/**
 * View binding for R.layout.dialog_sign.
 * <p>
 * All views are available as public fields; bind() throws if any of them is missing.
 */
public final class SignBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout content;

    public final ImageView ivClose;

    public final NetImageView ivReward;

    public final ImageView ivTitle;

    public final TextView tvMessage;

    public final TextView tvSign;

    public SignBinding(ConstraintLayout rootView, ConstraintLayout content, ImageView ivClose,
                       NetImageView ivReward, ImageView ivTitle, TextView tvMessage, TextView tvSign) {
        this.rootView = rootView;
        this.content = content;
        this.ivClose = ivClose;
        this.ivReward = ivReward;
        this.ivTitle = ivTitle;
        this.tvMessage = tvMessage;
        this.tvSign = tvSign;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SignBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent itself when asked, so bind sees the dialog
     * root; a non-null parent is required when attachToParent is true.
     */
    public static SignBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_sign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SignBinding bind(View rootView) {
        String missingId;
        missingId: {
            missingId = "content";
            // Searches only rootView and its descendants, so finding R.id.content depends on the
            // dialog layout declaring that id, not on where the root is later attached.
            ConstraintLayout content = rootView.findViewById(R.id.content);
            if (content == null) {
                break missingId;
            }

            missingId = "ivClose";
            ImageView ivClose = rootView.findViewById(R.id.iv_close);
            if (ivClose == null) {
                break missingId;
            }

            missingId = "ivReward";
            NetImageView ivReward = rootView.findViewById(R.id.iv_reward);
            if (ivReward == null) {
                break missingId;
            }

            missingId = "ivTitle";
            ImageView ivTitle = rootView.findViewById(R.id.iv_title);
            if (ivTitle == null) {
                break missingId;
            }

            missingId = "tvMessage";
            TextView tvMessage = rootView.findViewById(R.id.tv_message);
            if (tvMessage == null) {
                break missingId;
            }

            missingId = "tvSign";
            TextView tvSign = rootView.findViewById(R.id.tv_sign);
            if (tvSign == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all six children were found;
            // any other root type throws ClassCastException.
            return new SignBinding((ConstraintLayout) rootView, content, ivClose, ivReward, ivTitle, tvMessage,
                    tvSign);
        }
        // A layout without R.id.iv_reward, for example, fails with "Missing required view with ID:
        // ivReward".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
