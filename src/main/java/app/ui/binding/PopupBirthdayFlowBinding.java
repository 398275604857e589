/*
 * Wraps the popup_birthday_flow layout, a ConstraintLayout root holding an avatar image and an
 * SVGA animation view, in typed fields. inflate builds the tree from that layout and passes its
 * root to bind. bind finds both children by ID and throws NullPointerException naming the first
 * one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class PopupBirthdayFlowBinding {
    public final ConstraintLayout rootView;

    public final ImageView avatarImg;

    public final SVGAImageView flowSvga;

    public PopupBirthdayFlowBinding(ConstraintLayout rootView, ImageView avatarImg,
            SVGAImageView flowSvga) {
        this.rootView = rootView;
        this.avatarImg = avatarImg;
        this.flowSvga = flowSvga;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PopupBirthdayFlowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupBirthdayFlowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_birthday_flow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupBirthdayFlowBinding bind(View rootView) {
        String missingId;
        // The two lookups run in order: with avatar_img present and flow_svga missing, the message
        // ends in "flowSvga". A view of the wrong class under either ID throws ClassCastException
        // instead.
        missingId: {
            missingId = "avatarImg";
            ImageView avatarImg = rootView.findViewById(R.id.avatar_img);
            if (avatarImg == null) {
                break missingId;
            }

            missingId = "flowSvga";
            SVGAImageView flowSvga = rootView.findViewById(R.id.flow_svga);
            if (flowSvga == null) {
                break missingId;
            }

            return new PopupBirthdayFlowBinding((ConstraintLayout) rootView, avatarImg, flowSvga);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
