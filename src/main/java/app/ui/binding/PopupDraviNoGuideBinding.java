/*
 * Gives typed access to the fourteen views of the call guide popup layout
 * R.layout.popup_av_call_guide. These include audio and video call rows with their labels, cover
 * and verification images, nickname and tip texts, top and bottom cover images, and a constraint
 * barrier. inflate builds the tree and passes its root to bind. bind looks up the thirteen
 * children by id in a fixed order and builds the binding only if all are present. It throws a
 * NullPointerException naming the first missing field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class PopupDraviNoGuideBinding {
    /**
     * Popup's top-level view, obtained by casting the view given to bind rather than by id.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * A ConstraintLayout helper, not a visible control. It is still required like the other views,
     * so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView bottomCoverIv;

    @NonNull
    public final LinearLayout callAudioLl;

    @NonNull
    public final TextView callAudioTxt;

    @NonNull
    public final LinearLayout callVideoLl;

    @NonNull
    public final TextView callVideoTxt;

    @NonNull
    public final ImageView closeImg;

    @NonNull
    public final NetImageView coverImg;

    @NonNull
    public final ConstraintLayout csContent;

    @NonNull
    public final TextView nickTxt;

    @NonNull
    public final NetImageView realAuthImg;

    @NonNull
    public final TextView tipTxt;

    @NonNull
    public final ImageView topCoverIv;

    /**
     * Assigns all fourteen arguments without checks, in the same order bind passes them.
     */
    public PopupDraviNoGuideBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
                                   @NonNull ImageView bottomCoverIv, @NonNull LinearLayout callAudioLl,
                                   @NonNull TextView callAudioTxt, @NonNull LinearLayout callVideoLl,
                                   @NonNull TextView callVideoTxt, @NonNull ImageView closeImg,
                                   @NonNull NetImageView coverImg, @NonNull ConstraintLayout csContent,
                                   @NonNull TextView nickTxt, @NonNull NetImageView realAuthImg,
                                   @NonNull TextView tipTxt, @NonNull ImageView topCoverIv) {
        this.root = root;
        this.barrier = barrier;
        this.bottomCoverIv = bottomCoverIv;
        this.callAudioLl = callAudioLl;
        this.callAudioTxt = callAudioTxt;
        this.callVideoLl = callVideoLl;
        this.callVideoTxt = callVideoTxt;
        this.closeImg = closeImg;
        this.coverImg = coverImg;
        this.csContent = csContent;
        this.nickTxt = nickTxt;
        this.realAuthImg = realAuthImg;
        this.tipTxt = tipTxt;
        this.topCoverIv = topCoverIv;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupDraviNoGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to build layout params from the root's layout
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupDraviNoGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Attach is false so the returned view is the popup root that bind casts. The parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.popup_av_call_guide, parent, false);
        // attachToParent true with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupDraviNoGuideBinding bind(@NonNull View rootView) {
        // Each lookup records the field name reported when that view is missing.
        String missingId;
        // The lookups run in field order, and the first missing view stops the rest. For example,
        // if both call_video_txt and tip_txt are absent, the break at callVideoTxt wins and the
        // message ends in "callVideoTxt".
        missingId:
        {
            missingId = "barrier";
            Barrier barrier = rootView.findViewById(R.id.barrier);
            if (barrier == null) {
                break missingId;
            }

            missingId = "bottomCoverIv";
            ImageView bottomCoverIv = rootView.findViewById(R.id.bottom_cover_iv);
            if (bottomCoverIv == null) {
                break missingId;
            }

            missingId = "callAudioLl";
            LinearLayout callAudioLl = rootView.findViewById(R.id.call_audio_ll);
            if (callAudioLl == null) {
                break missingId;
            }

            missingId = "callAudioTxt";
            TextView callAudioTxt = rootView.findViewById(R.id.call_audio_txt);
            if (callAudioTxt == null) {
                break missingId;
            }

            missingId = "callVideoLl";
            LinearLayout callVideoLl = rootView.findViewById(R.id.call_video_ll);
            if (callVideoLl == null) {
                break missingId;
            }

            missingId = "callVideoTxt";
            TextView callVideoTxt = rootView.findViewById(R.id.call_video_txt);
            if (callVideoTxt == null) {
                break missingId;
            }

            missingId = "closeImg";
            ImageView closeImg = rootView.findViewById(R.id.close_img);
            if (closeImg == null) {
                break missingId;
            }

            missingId = "coverImg";
            NetImageView coverImg = rootView.findViewById(R.id.cover_img);
            if (coverImg == null) {
                break missingId;
            }

            missingId = "csContent";
            ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
            if (csContent == null) {
                break missingId;
            }

            missingId = "nickTxt";
            TextView nickTxt = rootView.findViewById(R.id.nick_txt);
            if (nickTxt == null) {
                break missingId;
            }

            missingId = "realAuthImg";
            NetImageView realAuthImg = rootView.findViewById(R.id.real_auth_img);
            if (realAuthImg == null) {
                break missingId;
            }

            missingId = "tipTxt";
            TextView tipTxt = rootView.findViewById(R.id.tip_txt);
            if (tipTxt == null) {
                break missingId;
            }

            missingId = "topCoverIv";
            ImageView topCoverIv = rootView.findViewById(R.id.top_cover_iv);
            if (topCoverIv == null) {
                break missingId;
            }

            // The cast requires the popup's top-level element to be a ConstraintLayout, or a
            // ClassCastException is raised. The arguments must match the constructor's parameter
            // order, because several neighbouring parameters share a type.
            return new PopupDraviNoGuideBinding((ConstraintLayout) rootView, barrier, bottomCoverIv,
                    callAudioLl, callAudioTxt, callVideoLl, callVideoTxt, closeImg, coverImg,
                    csContent, nickTxt, realAuthImg, tipTxt, topCoverIv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
