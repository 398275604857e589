/*
 * Binds the layout_truth_or_dare_game_option layout, a NetImageView and a TextView under a
 * ConstraintLayout root. Unlike the other bindings, it offers no single-argument inflate and no
 * getRoot, so callers pass a parent and read the public rootView field directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class LayoutTruthOrDareGameOptionBinding {
    public final NetImageView optionIv;
    public final TextView optionTv;
    public final ConstraintLayout rootView;

    public LayoutTruthOrDareGameOptionBinding(ConstraintLayout rootView, NetImageView optionIv, TextView optionTv) {
        this.rootView = rootView;
        this.optionIv = optionIv;
        this.optionTv = optionTv;
    }

    /**
     * Returns the layout root because attachToRoot is false; addView attaches it only on request.
     * With a null parent, attachToParent must be false, or addView throws NullPointerException.
     */
    public static LayoutTruthOrDareGameOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_truth_or_dare_game_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks option_iv before option_tv. If both are missing, only optionIv is reported. The root
     * is cast to ConstraintLayout only after both views are found.
     */
    public static LayoutTruthOrDareGameOptionBinding bind(View rootView) {
        String missingId;
        NetImageView optionIv = (NetImageView) rootView.findViewById(R.id.option_iv);
        if (optionIv != null) {
            TextView optionTv = (TextView) rootView.findViewById(R.id.option_tv);
            if (optionTv != null) {
                return new LayoutTruthOrDareGameOptionBinding((ConstraintLayout) rootView, optionIv, optionTv);
            }
            missingId = "optionTv";
        } else {
            missingId = "optionIv";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
