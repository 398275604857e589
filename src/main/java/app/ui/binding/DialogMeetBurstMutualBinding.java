/*
 * Gathers the nine child views of the dialog_meet_burst_mutual layout, together with its
 * ConstraintLayout root, into one object of final fields. inflate creates the hierarchy and
 * forwards its root to bind; bind alone serves a root inflated elsewhere. bind checks each id in
 * declaration order. It builds the instance once every view is found, or throws a
 * NullPointerException naming the first one missing. The two avatars are NetImageView, the name,
 * pair and tip texts are TextView, and the remaining pictures are plain ImageView.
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
 * <p>Class meet-burst-mutual.
 * 类 - 偶遇 - Burst互选
 */
public final class DialogMeetBurstMutualBinding {
    public final ConstraintLayout rootView;

    public final NetImageView burstAvatarLeftImg;

    public final NetImageView burstAvatarRightImg;

    public final ImageView burstMutualImg;

    public final TextView burstNameLeftTxt;

    public final TextView burstNameRightTxt;

    public final TextView burstPairTxt;

    public final ImageView burstTipImg;

    public final TextView burstTipTxt;

    public final ImageView closeImg;

    /**
     * Assigns each argument unchanged. Only bind ensures none is null, so direct construction
     * leaves that to the caller.
     */
    public DialogMeetBurstMutualBinding(ConstraintLayout rootView,
            NetImageView burstAvatarLeftImg, NetImageView burstAvatarRightImg,
            ImageView burstMutualImg, TextView burstNameLeftTxt,
            TextView burstNameRightTxt, TextView burstPairTxt, ImageView burstTipImg,
            TextView burstTipTxt, ImageView closeImg) {
        this.rootView = rootView;
        this.burstAvatarLeftImg = burstAvatarLeftImg;
        this.burstAvatarRightImg = burstAvatarRightImg;
        this.burstMutualImg = burstMutualImg;
        this.burstNameLeftTxt = burstNameLeftTxt;
        this.burstNameRightTxt = burstNameRightTxt;
        this.burstPairTxt = burstPairTxt;
        this.burstTipImg = burstTipImg;
        this.burstTipTxt = burstTipTxt;
        this.closeImg = closeImg;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with a null parent and no attachment, so the returned root has no
     * parent yet.
     */
    public static DialogMeetBurstMutualBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogMeetBurstMutualBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns the layout root itself. The
        // conditional addView then does any attachment, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_meet_burst_mutual, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: with every view present except burst_tip_img, the first six lookups succeed and
     * missingId is set to burstTipImg. burst_tip_txt and close_img are never searched, and the
     * caller receives "Missing required view with ID: burstTipImg".
     */
    public static DialogMeetBurstMutualBinding bind(View rootView) {
        int id;
        String missingId;
        missingId : {
            id = R.id.burst_avatar_left_img;
            NetImageView burstAvatarLeftImg = rootView.findViewById(id);
            if (burstAvatarLeftImg == null) {
                missingId = "burstAvatarLeftImg";
                break missingId;
            }

            id = R.id.burst_avatar_right_img;
            NetImageView burstAvatarRightImg = rootView.findViewById(id);
            if (burstAvatarRightImg == null) {
                missingId = "burstAvatarRightImg";
                break missingId;
            }

            id = R.id.burst_mutual_img;
            ImageView burstMutualImg = rootView.findViewById(id);
            if (burstMutualImg == null) {
                missingId = "burstMutualImg";
                break missingId;
            }

            id = R.id.burst_name_left_txt;
            TextView burstNameLeftTxt = rootView.findViewById(id);
            if (burstNameLeftTxt == null) {
                missingId = "burstNameLeftTxt";
                break missingId;
            }

            id = R.id.burst_name_right_txt;
            TextView burstNameRightTxt = rootView.findViewById(id);
            if (burstNameRightTxt == null) {
                missingId = "burstNameRightTxt";
                break missingId;
            }

            id = R.id.burst_pair_txt;
            TextView burstPairTxt = rootView.findViewById(id);
            if (burstPairTxt == null) {
                missingId = "burstPairTxt";
                break missingId;
            }

            id = R.id.burst_tip_img;
            ImageView burstTipImg = rootView.findViewById(id);
            if (burstTipImg == null) {
                missingId = "burstTipImg";
                break missingId;
            }

            id = R.id.burst_tip_txt;
            TextView burstTipTxt = rootView.findViewById(id);
            if (burstTipTxt == null) {
                missingId = "burstTipTxt";
                break missingId;
            }

            id = R.id.close_img;
            ImageView closeImg = rootView.findViewById(id);
            if (closeImg == null) {
                missingId = "closeImg";
                break missingId;
            }

            // The root passed in must be a ConstraintLayout. Any other class throws
            // ClassCastException here, even though every child was found.
            return new DialogMeetBurstMutualBinding((ConstraintLayout) rootView, burstAvatarLeftImg,
                    burstAvatarRightImg, burstMutualImg, burstNameLeftTxt, burstNameRightTxt, burstPairTxt,
                    burstTipImg, burstTipTxt, closeImg);
        }
        // Reachable only through a break, so missingId is always assigned and names exactly one
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
