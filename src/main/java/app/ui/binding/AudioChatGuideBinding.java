/*
 * Wraps the view tree of the dialog_audio_chat_guide layout in one object whose final fields point
 * at the root and its seventeen named child views. Callers can build it in two ways. They can use
 * one of the two inflate factories, which both end in bind. Or they can pass an already inflated
 * root straight to bind. bind looks up each child by resource id in alphabetical field order and
 * constructs the object only once every lookup has succeeded. A binding that comes from bind
 * therefore never holds a null field, while the public constructor does no checking of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * View binding for R.layout.dialog_audio_chat_guide.
 * <p>
 * All views are available as public fields; bind() throws if any of them is missing.
 */
public final class AudioChatGuideBinding {
    /**
     * The inflated root itself, typed as ConstraintLayout because bind casts the passed view to
     * that type; getRoot returns this same reference.
     */
    public final ConstraintLayout rootView;

    public final LinearLayout acceptLl;

    public final TextView acceptTv;

    public final ImageView bottomCoverIv;

    public final ConstraintLayout csContent;

    public final ImageView ivClose;

    public final NetImageView ivCover;

    public final NetImageView ivIconHintText;

    public final LinearLayout pickUpLl;

    public final SVGAImageView pickUpSiv;

    public final TextView pickUpTv;

    public final NetImageView realAuthIv;

    public final VideoView surfaceView;

    public final ConstraintLayout tipsCs;

    public final ImageView topCoverIv;

    public final TextView tvConnecting;

    public final TextView tvNick;

    public final TextView tvTips;

    /**
     * Stores the given views as they are, with no null checks; only the bind path guarantees that
     * every argument was actually found.
     */
    public AudioChatGuideBinding(ConstraintLayout rootView, LinearLayout acceptLl, TextView acceptTv,
                                 ImageView bottomCoverIv, ConstraintLayout csContent, ImageView ivClose,
                                 NetImageView ivCover, NetImageView ivIconHintText, LinearLayout pickUpLl,
                                 SVGAImageView pickUpSiv, TextView pickUpTv, NetImageView realAuthIv,
                                 VideoView surfaceView, ConstraintLayout tipsCs, ImageView topCoverIv,
                                 TextView tvConnecting, TextView tvNick, TextView tvTips) {
        this.rootView = rootView;
        this.acceptLl = acceptLl;
        this.acceptTv = acceptTv;
        this.bottomCoverIv = bottomCoverIv;
        this.csContent = csContent;
        this.ivClose = ivClose;
        this.ivCover = ivCover;
        this.ivIconHintText = ivIconHintText;
        this.pickUpLl = pickUpLl;
        this.pickUpSiv = pickUpSiv;
        this.pickUpTv = pickUpTv;
        this.realAuthIv = realAuthIv;
        this.surfaceView = surfaceView;
        this.tipsCs = tipsCs;
        this.topCoverIv = topCoverIv;
        this.tvConnecting = tvConnecting;
        this.tvNick = tvNick;
        this.tvTips = tvTips;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container until the caller adds it somewhere.
     */
    public static AudioChatGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand afterwards. Asked to attach,
     * the inflater would return parent, and bind would then search and cast the parent instead of
     * the layout root. A non-null parent still lets the inflater build the root's layout params
     * for that container.
     */
    public static AudioChatGuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_audio_chat_guide, parent, false);
        // Passing true together with a null parent fails here with a NullPointerException before
        // any binding is made.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds the expected ids, not only on one made by inflate; the
     * root must be a ConstraintLayout or the final cast throws ClassCastException.
     */
    public static AudioChatGuideBinding bind(View rootView) {
        String missingId;
        // missingId is set to a field name just before each lookup, and a break out of this block,
        // which shares that name as its label, leaves it naming the view that was not found;
        // labels and variables live in separate namespaces in Java, so the shared name does not
        // clash.
        missingId: {
            // The recorded text is the Java field name, not the layout id, so the error "Missing
            // required view with ID: acceptLl" points at R.id.accept_ll.
            missingId = "acceptLl";
            // findViewById is inferred to the declared type, so if this id belongs to a view of
            // another class the assignment throws ClassCastException rather than reaching the
            // missing-view error.
            LinearLayout acceptLl = rootView.findViewById(R.id.accept_ll);
            if (acceptLl == null) {
                // When several views are absent, only the earliest in this alphabetical order is
                // reported, because the first break skips every later lookup.
                break missingId;
            }

            missingId = "acceptTv";
            TextView acceptTv = rootView.findViewById(R.id.accept_tv);
            if (acceptTv == null) {
                break missingId;
            }

            missingId = "bottomCoverIv";
            ImageView bottomCoverIv = rootView.findViewById(R.id.bottom_cover_iv);
            if (bottomCoverIv == null) {
                break missingId;
            }

            missingId = "csContent";
            ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
            if (csContent == null) {
                break missingId;
            }

            missingId = "ivClose";
            ImageView ivClose = rootView.findViewById(R.id.iv_close);
            if (ivClose == null) {
                break missingId;
            }

            missingId = "ivCover";
            NetImageView ivCover = rootView.findViewById(R.id.iv_cover);
            if (ivCover == null) {
                break missingId;
            }

            missingId = "ivIconHintText";
            NetImageView ivIconHintText = rootView.findViewById(R.id.iv_icon_hint_text);
            if (ivIconHintText == null) {
                break missingId;
            }

            missingId = "pickUpLl";
            LinearLayout pickUpLl = rootView.findViewById(R.id.pick_up_ll);
            if (pickUpLl == null) {
                break missingId;
            }

            missingId = "pickUpSiv";
            SVGAImageView pickUpSiv = rootView.findViewById(R.id.pick_up_siv);
            if (pickUpSiv == null) {
                break missingId;
            }

            missingId = "pickUpTv";
            TextView pickUpTv = rootView.findViewById(R.id.pick_up_tv);
            if (pickUpTv == null) {
                break missingId;
            }

            missingId = "realAuthIv";
            NetImageView realAuthIv = rootView.findViewById(R.id.real_auth_iv);
            if (realAuthIv == null) {
                break missingId;
            }

            missingId = "surfaceView";
            VideoView surfaceView = rootView.findViewById(R.id.surface_view);
            if (surfaceView == null) {
                break missingId;
            }

            missingId = "tipsCs";
            ConstraintLayout tipsCs = rootView.findViewById(R.id.tips_cs);
            if (tipsCs == null) {
                break missingId;
            }

            missingId = "topCoverIv";
            ImageView topCoverIv = rootView.findViewById(R.id.top_cover_iv);
            if (topCoverIv == null) {
                break missingId;
            }

            missingId = "tvConnecting";
            TextView tvConnecting = rootView.findViewById(R.id.tv_connecting);
            if (tvConnecting == null) {
                break missingId;
            }

            missingId = "tvNick";
            TextView tvNick = rootView.findViewById(R.id.tv_nick);
            if (tvNick == null) {
                break missingId;
            }

            missingId = "tvTips";
            TextView tvTips = rootView.findViewById(R.id.tv_tips);
            if (tvTips == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned non-null; the root cast comes after
            // the children, so a wrong root type surfaces only once every child has been found.
            return new AudioChatGuideBinding((ConstraintLayout) rootView, acceptLl, acceptTv, bottomCoverIv, csContent,
                    ivClose, ivCover, ivIconHintText, pickUpLl, pickUpSiv, pickUpTv, realAuthIv, surfaceView, tipsCs,
                    topCoverIv, tvConnecting, tvNick, tvTips);
        }
        // Reached only through one of the breaks; throwing here, rather than returning null, means
        // callers never receive a half-filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
