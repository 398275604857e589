/*
 * Binds the include_group_voice_room_entry layout into a holder of typed references, among them a
 * LottieAnimationView and two ImageViews. inflate creates the tree and calls bind. bind looks up
 * each child by id under the given root and throws on the first absent one before building the
 * instance. Field names and resource ids do not always match, so the lookups in bind show which id
 * feeds which field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class GroupLantaRenEntryBinding {

    public final ConstraintLayout root;

    public final ImageView broadcastBgIv;

    public final ConstraintLayout csRoot;

    /**
     * Filled from the join_voice_room_tv id, not from an id spelled like the field.
     */
    public final TextView joinLantaRenTv;

    /**
     * Typed as LottieAnimationView, so that library's animation methods can be called directly. If
     * the view under the lottie id is of another class, the assignment in bind throws
     * ClassCastException.
     */
    public final LottieAnimationView lottie;

    public final TextView titleTv;

    public final ImageView volumeStatusIv;

    /**
     * No argument is validated here; bind is what ensures the references are non-null.
     */
    public GroupLantaRenEntryBinding(ConstraintLayout rootView, ImageView broadcastBgIv,
                                      ConstraintLayout csRoot, TextView joinLantaRenTv,
                                      LottieAnimationView lottie, TextView titleTv,
                                      ImageView volumeStatusIv) {
        this.root = rootView;
        this.broadcastBgIv = broadcastBgIv;
        this.csRoot = csRoot;
        this.joinLantaRenTv = joinLantaRenTv;
        this.lottie = lottie;
        this.titleTv = titleTv;
        this.volumeStatusIv = volumeStatusIv;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static GroupLantaRenEntryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes the parent only so layout parameters can be resolved. The view is attached
     * separately, so bind always receives the layout root. A null parent with attachToParent true
     * fails in addView.
     */
    public static GroupLantaRenEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        final View rootView = inflater.inflate(R.layout.include_group_voice_room_entry, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Checks six ids in a fixed order and reports the first missing one by field name, so a
     * missing join_voice_room_tv appears as joinLantaRenTv in the message.
     */
    public static GroupLantaRenEntryBinding bind(View rootView) {
        int id;

        id = R.id.broadcast_bg_iv;
        final ImageView broadcastBgIv = rootView.findViewById(id);
        if (broadcastBgIv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("broadcastBgIv"));
        }

        id = R.id.cs_root;
        final ConstraintLayout csRoot = rootView.findViewById(id);
        if (csRoot == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("csRoot"));
        }

        id = R.id.join_voice_room_tv;
        final TextView joinLantaRenTv = rootView.findViewById(id);
        if (joinLantaRenTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("joinLantaRenTv"));
        }

        id = R.id.lottie;
        final LottieAnimationView lottie = rootView.findViewById(id);
        if (lottie == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("lottie"));
        }

        id = R.id.title_tv;
        final TextView titleTv = rootView.findViewById(id);
        if (titleTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("titleTv"));
        }

        id = R.id.volume_status_iv;
        final ImageView volumeStatusIv = rootView.findViewById(id);
        if (volumeStatusIv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("volumeStatusIv"));
        }

        // The root cast comes last, so a root of another class throws ClassCastException only
        // after every child was found.
        return new GroupLantaRenEntryBinding((ConstraintLayout) rootView, broadcastBgIv, csRoot, joinLantaRenTv,
                lottie, titleTv, volumeStatusIv);
    }
}
