/*
 * Binds the unlock dialog layout, which holds a PAG animation view and a video view under a
 * ConstraintLayout root. Both inflate methods lead into bind, and callers can also call bind on a
 * root they already have. bind resolves both children before it builds the object, so a returned
 * binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import org.libpag.PAGView;

public final class DialogGameUnlockBinding {
    public final ConstraintLayout rootView;

    public final PAGView pagView;

    public final VideoView videoView;

    public DialogGameUnlockBinding(ConstraintLayout rootView, PAGView pagView,
            VideoView videoView) {
        this.rootView = rootView;
        this.pagView = pagView;
        this.videoView = videoView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogGameUnlockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogGameUnlockBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the parent shape the root's layout params
        // without adding it. Attaching happens separately below, and a null parent with
        // attachToParent true throws there.
        View root = inflater.inflate(R.layout.dialog_game_unlock_animator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogGameUnlockBinding bind(View rootView) {
        // Looks up every required child view; the first one missing is reported by name.
        String missingId;
        missingId: {
            PAGView pagView = rootView.findViewById(R.id.pag_view);
            if (pagView == null) {
                missingId = "pagView";
                break missingId;
            }

            VideoView videoView = rootView.findViewById(R.id.video_view);
            if (videoView == null) {
                missingId = "videoView";
                break missingId;
            }

            return new DialogGameUnlockBinding((ConstraintLayout) rootView, pagView, videoView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
